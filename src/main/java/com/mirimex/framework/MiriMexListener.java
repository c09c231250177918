package com.mirimex.framework;

/**
 * What the game sets on a Dx wrapper to get that wrapper's results.
 */
public interface MiriMexListener {

	public void onResult(int resultType, int result, String msg, CustomData customData);
}
