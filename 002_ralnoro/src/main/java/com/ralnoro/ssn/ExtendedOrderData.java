package com.ralnoro.ssn; public class ExtendedOrderData { }
