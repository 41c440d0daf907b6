package com.ralnoro.ssn; public class PickList { }
