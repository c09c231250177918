/*
 * Declares a user plugin contract of type 1 whose login takes a CustomData.
 */
package com.mirimex.framework;

public interface IUserPlugin extends IPlugin {

	public final static int PLUGIN_TYPE = 1;
	
	public void login( CustomData params );
}
