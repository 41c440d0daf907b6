package com.ralnoro.ssn; public class DynamicDialogs { }
