package com.ralnoro.ssn; public class DatabaseAccess { }
