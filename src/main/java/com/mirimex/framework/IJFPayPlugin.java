/*
 * Declares a plugin contract of type 8 with a single pay operation taking a CustomData.
 */
package com.mirimex.framework;

public interface IJFPayPlugin extends IPlugin {
	
	public final static int PLUGIN_TYPE = 8;
	
	public void pay( CustomData params );
}
