package com.ralnoro.tools.installs.it.schema.mvsdsdata;

/**
 * Class that allows subclassing DSTable objects
 * 
 */
@SuppressWarnings("serial")
public class DSTable extends com.ralnoro.tools.installs.it.schema.mvsdsdata.gen.DSTable {

}
