package com.ralnoro.ssn; public class PanelLocaleSetupManagerFinish { }
