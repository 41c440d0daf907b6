package com.ralnoro.ssn; public class HotFixesWithConfiguration { }
