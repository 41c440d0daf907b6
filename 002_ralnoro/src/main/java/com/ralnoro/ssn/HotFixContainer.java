package com.ralnoro.ssn; public class HotFixContainer { }
