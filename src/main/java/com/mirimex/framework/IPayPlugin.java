/*
 * Declares a payment plugin contract of type 2 whose pay operation takes a CustomData.
 */
package com.mirimex.framework;

public interface IPayPlugin extends IPlugin {

	public final static int PLUGIN_TYPE = 2;
	
	public void pay( CustomData params );
}
