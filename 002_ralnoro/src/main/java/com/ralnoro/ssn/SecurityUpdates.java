package com.ralnoro.ssn; public class SecurityUpdates { }
