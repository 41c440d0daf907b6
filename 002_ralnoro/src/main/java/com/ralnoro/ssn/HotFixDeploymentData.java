package com.ralnoro.ssn; public class HotFixDeploymentData { }
