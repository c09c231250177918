/*
 * Lists the activity lifecycle hooks that a framework component can receive. onActivityResult,
 * onDestroy, onNewIntent, onPause, onRestart, onResume and onStop must be implemented, while the
 * other six do nothing by default, so subclasses override only what they need.
 */
package com.mirimex.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public abstract class DxActivityCallback {

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public void onBackPressed() { }

	public abstract void onDestroy();

	public void onConfigurationChanged(Configuration newConfig) { }

	public abstract void onNewIntent(Intent intent);

	public abstract void onPause();

	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) { }

	public abstract void onRestart();

	public void onRestoreInstanceState(Bundle savedInstanceState) { }

	public abstract void onResume();

	public void onSaveInstanceState(Bundle outState) { }

	public void onStart() { }

	public abstract void onStop();

}
