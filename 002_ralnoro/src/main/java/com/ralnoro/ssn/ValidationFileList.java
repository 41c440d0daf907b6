package com.ralnoro.ssn; public class ValidationFileList { }
