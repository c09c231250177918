/*
 * Singleton that forwards the game's tracking events to the track-type plugin through DxBase. Both
 * public methods pack the event id and its data into one CustomData. They then call the plugin
 * method of the same name, but only once that plugin reports it is inited.
 */
package com.mirimex.plugin;

import com.mirimex.framework.CustomData;
import com.mirimex.framework.DxConstants;

/**
 * @Title: DxTrack.java
 * @Package com.mirimex.plugin
 * @Description: 数据统计模块
 */
public class DxTrack extends DxBase {

	/* Singleton */
	private static DxTrack instance;

	public static DxTrack getInstance() {
		if (instance == null) {
			instance = new DxTrack();
			instance.initPlugin(DxConstants.PLUGIN_TYPE_TRACK);
		}
		return instance;
	}

	private DxTrack() {
	}

	/* onStartEvent */
	public void onStartEvent(int eventId, CustomData eventData) {
		track("onStartEvent", eventId, eventData);
	}

	/* onEvent */
	public void onEvent(int eventId, CustomData eventData) {
		track("onEvent", eventId, eventData);
	}

	private void track(String method, int eventId, CustomData eventData) {
		// Without a track plugin the event is dropped.
		if (isPluginInited()) {
			CustomData data = new CustomData();
			data.put("eventId", eventId);
			// A null eventData removes the key (CustomData.put), so the plugin then finds only
			// eventId.
			data.put("data", eventData);
			invokeMethod(method, data);
		}
	}
}
