package com.ralnoro.ssn; public class SASManifest { }
