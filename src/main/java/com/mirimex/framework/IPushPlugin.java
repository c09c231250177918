/*
 * Declares the push plugin contract: start and stop push, schedule a notification, and add or
 * remove tags and aliases, each given a CustomData.
 */
package com.mirimex.framework;

public interface IPushPlugin extends IPlugin {

	public final static int PLUGIN_TYPE = 4;
	
	public void startPush( CustomData params );
	
	public void stopPush( CustomData params );
	
	public void scheduleNotification( CustomData params );
	
	public void addTag( CustomData params );
	
	public void removeTag( CustomData params );
	
	public void addAlias( CustomData params );
	
	public void removeAlias( CustomData params );
	
}
