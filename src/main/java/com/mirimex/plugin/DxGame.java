/*
 * Facade for the game plugin's two exit calls; exitGame still ends the process when that plugin
 * isn't loaded.
 */
package com.mirimex.plugin;

import com.mirimex.framework.DxConstants;

/**
 * @Title: DxGame.java
 * @Package com.mirimex.plugin
 * @Description: 游戏模块
 */
public class DxGame extends DxBase {

	/* Singleton */
	private static DxGame instance;

	public static DxGame getInstance() {
		if (instance == null) {
			instance = new DxGame();
			instance.initPlugin(DxConstants.PLUGIN_TYPE_GAME);
		}
		return instance;
	}

	private DxGame() {

	}

	/* exit */
	public void exit() {
		// No fallback here: without the plugin, exit does nothing.
		if (isPluginInited()) {
			invokeMethod("exit");
		}
	}

	/* exitGame */
	public void exitGame() {
		if (isPluginInited()) {
			invokeMethod("exitGame");
		} else {
			System.exit(0);
		}
	}

}
