/*
 * Declares a share plugin contract of type 3 with one share operation taking a CustomData.
 */
package com.mirimex.framework;

public interface ISharePlugin extends IPlugin {

	public final static int PLUGIN_TYPE = 3;
	
	public void share( CustomData params );
}
