/*
 * Declares a plugin contract for login, logout, account switch, payment and extra-data submission,
 * each taking a CustomData of parameters.
 */
package com.mirimex.framework;

public interface IDefaultPlugin extends IPlugin {
	public final static int PLUGIN_TYPE = 0;
	
	public void login( CustomData params );
	public void logout( CustomData params );
	public void switchAccount( CustomData params );
	public void pay( CustomData params );
	public void submitExtraData( CustomData params );
}
