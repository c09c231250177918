/*
 * Declares a plugin contract with two exit operations that each take a CustomData.
 */
package com.mirimex.framework;

public interface IGamePlugin extends IPlugin {
	public final static int PLUGIN_TYPE = 7;
	
	public void exitGame( CustomData params );
	
	public void exit( CustomData params );
}
