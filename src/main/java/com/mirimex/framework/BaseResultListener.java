/*
 * Callback passed to MiriMex.setBaseResultListener; it receives each BaseResult.
 */
package com.mirimex.framework;

public interface BaseResultListener {

	public void onBaseResult(BaseResult result);
}
