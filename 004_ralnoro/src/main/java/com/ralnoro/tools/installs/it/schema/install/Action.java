/*
 * Empty subclass of gen Action, returned by ObjectFactoryEx.createAction.
 */
package com.ralnoro.tools.installs.it.schema.install;

public class Action extends com.ralnoro.tools.installs.it.schema.install.gen.Action {

}
