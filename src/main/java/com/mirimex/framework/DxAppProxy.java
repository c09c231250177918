package com.mirimex.framework;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application events for a plugin, created by MiriMex from the manifest's
 * DX_APPLICATION_PROXY_NAME.
 */
public interface DxAppProxy {

	public void onProxyCreate();

	public void onProxyConfigurationChanged(Configuration newConfig);

	public void onProxyAttachBaseContext(Context base);
}
