package com.ralnoro.ssn; public class HotFix { }
