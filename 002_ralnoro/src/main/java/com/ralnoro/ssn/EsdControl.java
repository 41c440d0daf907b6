package com.ralnoro.ssn; public class EsdControl { }
