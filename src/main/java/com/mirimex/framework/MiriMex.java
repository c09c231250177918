/*
 * Acts as the process-wide hub between the host app and its plugins. onAppAttachBaseContext must
 * run first: it reads the plugin list, the Base64-encoded developer properties, the pay JSON and
 * the manifest meta-data, starts a background fetch of server config, and creates the application
 * proxies named in the meta-data. onAppCreate and onAppConfigurationChanged then forward to those
 * proxies, init(Activity) instantiates the configured plugins, and invokePluginMethod dispatches
 * calls to them. Activity lifecycle calls fan out to registered callbacks, results fan out to
 * result listeners, and authCheck stores a token fetched in the background.
 */
package com.mirimex.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mirimex.utils.Base64;
import com.mirimex.utils.DeviceUtil;
import com.mirimex.utils.HttpUtils;
import com.mirimex.verify.DxToken;
import com.mirimex.verify.DxVerify;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MiriMex {
	
	/**
	 * Created lazily by getInstance and never reset, so all callers share one configuration.
	 */
	private static MiriMex instance;
	
	/**
	 * The Activity passed to init; until then getContext returns null.
	 */
	private Activity context;
	
	/**
	 * Assigned on LoadServerConfigTask's worker thread. It stays null until that request succeeds,
	 * and also when the URL or the response is empty or the response is not valid JSON.
	 */
	private CustomData serverConfig;			// 服务器配置
	/**
	 * Set during onAppAttachBaseContext; before that, the key-based getters below see null and
	 * return their defaults.
	 */
	private CustomData developInfo;				// 开发者配置信息
	/**
	 * Null when the pay JSON asset is empty or cannot be parsed.
	 */
	private CustomData payConfig;				// 支付配置参数
	/**
	 * Never null after onAppAttachBaseContext, because loadMetaData falls back to an empty Bundle.
	 */
	private Bundle metaData;					// Android清单文件中的 MetaData 信息
	
	/**
	 * Replaced by each AuthTask that finishes, even with a null result; null until the first one
	 * completes.
	 */
	private DxToken tokenData = null;					// Token信息
	
	/**
	 * Bound to the main Looper at construction, so runOnMainThread works even before init supplies
	 * an Activity.
	 */
	private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
	/**
	 * onBaseResult calls these in registration order; setBaseResultListener keeps out null and
	 * duplicates.
	 */
	private List<BaseResultListener> resultListeners = new ArrayList<BaseResultListener>();
	private List<DxActivityCallback> activityCallbacks = new ArrayList<DxActivityCallback>(1);
	/**
	 * Rebuilt by each onAppAttachBaseContext call from the DX_APPLICATION_PROXY_NAME meta-data.
	 */
	private List<DxAppProxy> applicationListeners = new ArrayList<DxAppProxy>(2);
	private Application application;
	
	private MiriMex(){
	};
	
	public static MiriMex getInstance(){
		if( instance == null ){
			instance = new MiriMex();
		}
		return instance;
	}
	
	public CustomData getServerConfig(){
		return serverConfig;
	}

	/**
	 * 获取开发者配置，包含SDK所需的所有参数
	 * */
	public CustomData getSDKParams() {
		return developInfo;
	}
	
	/**
	 * 获取开发者配置，包含SDK所需的所有参数
	 * */
	public CustomData getDevelopInfo(){
		return developInfo;
	}
	
	/**
	 * 获取注册的支付信息
	 * {
	 *     "payments":{
	 *     		"1":{"id":"<APP_ID>", ...},
	 *     		"2":{"id":"<APP_ID>", ...},
	 *     		"3":{"id":"<APP_ID>", ...}
	 *     }
	 * }
	 * */
	public CustomData getPayConfig(){
		return payConfig;
	}
	
	/**
	 * 返回AndroidManifest.xml的MetaData信息
	 * */
	public Bundle getMetaData(){
		return metaData;
	}
	
	/**
	 * 获取当前的渠道
	 * */
	public int getCurrChannel(){
		int channel = 0;
		if( metaData != null && metaData.containsKey("DX_CHANNEL")){
			// Concatenating with an empty string turns whatever type the meta-data holds into
			// text, e.g. an Integer 12 becomes "12" and then 12.
			String ch = "" + metaData.get("DX_CHANNEL");
			channel = Integer.valueOf(ch);
		}else if( developInfo != null && developInfo.contains("DX_CHANNEL") ){
			channel = developInfo.getInteger("DX_CHANNEL");
		}
		
		return channel;
	}
	
	/**
	 * 返回appId, 没有返回0
	 * */
	public int getAppID(){
		int appId = 0;
		if( developInfo != null && developInfo.contains("DX_APPID") ){
			appId = developInfo.getInteger("DX_APPID");
		}
		return appId;
	}
	
	/**
	 * 返回appKey, 没有返回"";
	 * */
	public String getAppKey(){
		String appKey = "";
		if( developInfo != null && developInfo.contains("DX_APPKEY") ){
			appKey = developInfo.getString("DX_APPKEY");
		}
		return appKey;
	}
	
	/**
	 * 是否开启了审核
	 * */
	public boolean isAuth(){
		return getAuthURL() != null;
	}
	
	/**
	 * 获取认证的URL地址，没有返回null
	 * */
	public String getAuthURL(){
		String authURL = null;
		if( developInfo != null && developInfo.contains("DX_AUTH_URL")){
			authURL = developInfo.getString("DX_AUTH_URL");
		}
		
		return authURL;
	}
	
	public DxToken getTokenData(){
		return tokenData;
	}
	
	/**
	 * Returns an empty string, not null, when the key is absent or the developer config is not
	 * loaded yet.
	 */
	public String getSDKVersionCode(){
		String versionCode = "";
		if( developInfo != null && developInfo.contains("DX_SDK_VERSION_CODE") ){
			versionCode = developInfo.getString("DX_SDK_VERSION_CODE");
		}
		
		return versionCode;
	}
	
	public String getSDKVersionName(){
		String versionName = "";
		if( developInfo != null && developInfo.contains("DX_SDK_VERSION_NAME") ){
			versionName = developInfo.getString("DX_SDK_VERSION_NAME");
		}
		return versionName;
	}
	
	public void setBaseResultListener(BaseResultListener l){
		// contains compares with equals, so adding the same listener again does nothing.
		if(!resultListeners.contains(l) && l != null ){
			resultListeners.add(l);
		}
	}
	
	public void setActivityCallback(DxActivityCallback callback){
		if(!activityCallbacks.contains(callback) && callback != null ){
			activityCallbacks.add(callback);
		}
	}
	
	public Application getApplication(){
		return this.application;
	}
	
	/*==============================Application 相关方法代理 BEGIN ========================*/
	public void onAppCreate(Application app){
		this.application = app;
		for( DxAppProxy l : applicationListeners ){
			l.onProxyCreate();
		}
	}
	
	/**
	 * The order of steps matters. developInfo and metaData must be set before the server-config
	 * task starts, because its background code reads both through getAppID, getAppKey and
	 * getCurrChannel. Proxies are attached only after every name has been tried.
	 */
	public void onAppAttachBaseContext(Application app, Context base){
		// The server-config task below reads getApplication(), so it is set here already.
		this.application = app;
		// Clearing first lets a repeated call rebuild the proxy list instead of adding the same
		// proxies twice.
		applicationListeners.clear();
		// Fills PluginFactory's supported-plugin table, which init later instantiates.
		PluginFactory.getInstance().loadPluginInfo(base);
		
		developInfo = loadDeveloperConfig(base);
		
		payConfig = loadPayConfig(base);
		
		metaData = loadMetaData(base);
		
		// Returns immediately, and serverConfig arrives later, so getServerConfig can still return
		// null right after startup.
		new LoadServerConfigTask().execute();
		
		if( metaData.containsKey("DX_APPLICATION_PROXY_NAME") ){
			String proxyStr = metaData.getString("DX_APPLICATION_PROXY_NAME");
			// Names are comma-separated and not trimmed, and empty pieces are skipped, e.g.
			// "a.B,,.C" yields a.B and com.mirimex.plugin.C.
			for( String proxyName : proxyStr.split(",")){
				if( !TextUtils.isEmpty(proxyName)){
					Log.e("MiriMex", "add a new application listener:" + proxyName);
					DxAppProxy l = newApplicationProxyInstance(app, proxyName);
					// A name that fails to load gives null and is left out instead of stopping the
					// loop.
					if( l != null ){
						applicationListeners.add(l);
					}
				}
			}
		}
		
		// Each proxy gets onProxyAttachBaseContext in list order, only after all names are
		// processed.
		for( DxAppProxy l : applicationListeners ){
			l.onProxyAttachBaseContext(base);
		}
	}
	
	/**
	 * Asks the PackageManager for this package's meta-data. An empty Bundle stands in for a
	 * missing block or a failed lookup, so callers need no null check.
	 */
	private Bundle loadMetaData(Context context){
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if( ai != null && ai.metaData != null ){
				return ai.metaData;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return new Bundle();
	}
	
	/**
	 * Keys are kept as they are; each value is decoded and rebuilt with new String, which uses the
	 * platform default charset.
	 */
	private CustomData loadDeveloperConfig(Context base){
		Map<String, String> m = SDKTools.getAssetPropConfig(base, "dx_developer_config.properties");
		// 配置值均为 Base64 编码，逐个解码
		if( m != null ){
			for( String key : m.keySet() ){
				String value = m.get(key);
				String decodeStr = new String(Base64.decode(value));
				m.put(key, decodeStr);
			}
		}
		return new CustomData(m);
	}
	
	/**
	 * Parses the JSON asset into a CustomData, or returns null when the asset is empty or invalid.
	 */
	private CustomData loadPayConfig(Context base){
		CustomData customData = null;
		String assetConfigs = SDKTools.getAssetConfigs(base, "dx_pay_config.json");
		if( !TextUtils.isEmpty(assetConfigs) ){
			try {
				JSONObject jObj = new JSONObject(assetConfigs);					
				customData = new CustomData(jObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return customData;
	}
	
	public void onAppConfigurationChanged(Application app, Configuration newConfig){
		for( DxAppProxy l : applicationListeners ){
			l.onProxyConfigurationChanged(newConfig);
		}
	}
	/*==============================Application 相关方法代理 END========================*/
	
	
	private DxAppProxy newApplicationProxyInstance(Application app, String proxyAppName){
		DxAppProxy instance = null;
		if( proxyAppName != null && !SDKTools.isNullOrEmpty(proxyAppName) ){
			
			// A leading dot is relative to com.mirimex.plugin, so ".Foo" becomes
			// "com.mirimex.plugin.Foo". The class needs an accessible no-arg constructor. Any
			// failure is logged and null is returned.
			String newClassName = proxyAppName.startsWith(".") ? "com.mirimex.plugin" + proxyAppName : proxyAppName;
			
			try {
				// Class.forName resolves the name with the class loader that loaded MiriMex.
				Class<?> c = Class.forName(newClassName);
				instance = (DxAppProxy) c.newInstance();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return instance;
	}
	
	/**
	 * Must follow onAppAttachBaseContext, since plugins are created only for the types read by
	 * loadPluginInfo. A second call only replaces the Activity, because types that are already
	 * loaded are skipped.
	 */
	public void init(Activity context){
		this.context = context;
		PluginFactory.getInstance().initAllPlugins();
	}
	
	public ArrayList<IPlugin> getPluginList(int pluginType){
		// Returns null when the type was never loaded, including before init.
		return PluginFactory.getInstance().getPluginList(pluginType);
	}
	
	public boolean isSupportPlugin(int pluginType){
		return PluginFactory.getInstance().isSupportPlugin(pluginType);
	}
	
	public boolean isLoadedPlugin(int pluginType){
		return PluginFactory.getInstance().isLoadedPlugin(pluginType);
	}
	
	public boolean isSupportPluginMethod(int pluginType, String methodName) {
		// True if any loaded plugin of the type reports the method; false for a type that is not
		// loaded.
		ArrayList<IPlugin> plugins = getPluginList(pluginType);
		if( plugins != null ){
			for (IPlugin p : plugins) {
				if( p.isSupportMethod(methodName) ){
					return true;
				}
			}
		}
		return false;
	}

	public Object invokePluginMethod(int pluginType, String methodName){
		// Same as the three-argument form with null params.
		return invokePluginMethod(pluginType, methodName, null);
	}
	
	/**
	 * 调用当前插件类型的特定方法
	 * @param pluginType 类型
	 * @param methodName 方法名
	 * @param params 自定义参数
	 * @return 方法调用的结果
	 * */
	public Object invokePluginMethod(int pluginType, String methodName, CustomData params){
		// Only the first plugin in config order that supports methodName is invoked; e.g. if two
		// pay plugins both support pay, only the one listed first runs. Null is returned both when
		// no plugin supports the method and when the method itself returns null.
		ArrayList<IPlugin> plugins = getPluginList(pluginType);
		if( plugins != null ){
			for (IPlugin p : plugins) {
				if( p.isSupportMethod(methodName) ){
					return p.invokeMethod(methodName, params);
				}
			}
		}
		return null;
	}
	
	public void runOnMainThread(Runnable runnable){
		// Handler.post always queues the runnable, so it runs later even when called from the main
		// thread; the Activity fallback applies only if the handler is null.
		if( mainThreadHandler != null ){
			mainThreadHandler.post(runnable);
		}else{
			if( context != null ){
				context.runOnUiThread(runnable);
			}
		}
	}
	
	public Activity getContext(){
		return context;
	}

	public void onBaseResult(BaseResult result){
		// Calls each listener synchronously on the caller's thread, in registration order.
		for( BaseResultListener listener : resultListeners ){
			listener.onBaseResult(result);
		}
	}
	
	/*==============================DxActivity相关监听器 BEGIN========================*/
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This method and the lifecycle forwards below pass their arguments unchanged to every
		// callback added through setActivityCallback, in registration order, on the caller's
		// thread.
		if( activityCallbacks != null ){
			for( DxActivityCallback callback : activityCallbacks ){
				callback.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	
	public void onBackPressed() {
		if( activityCallbacks != null ){
			for( DxActivityCallback callback : activityCallbacks ){
				callback.onBackPressed();
			}
		}
	}

	public void onStart() {
		if( activityCallbacks != null ){
			for( DxActivityCallback callback : activityCallbacks ){
				callback.onStart();
			}
		}
	}
	
	public void onPause(){
		if( activityCallbacks != null ){
			for( DxActivityCallback callback : activityCallbacks ){
				callback.onPause();
			}
		}
	}
	
	public void onResume(){
		if( activityCallbacks != null ){
			for( DxActivityCallback callback : activityCallbacks ){
				callback.onResume();
			}
		}
	}

	public void onNewIntent( Intent newIntent) {
		if( activityCallbacks != null ){
			for( DxActivityCallback callback : activityCallbacks ){
				callback.onNewIntent(newIntent);
			}
		}
	}

	public void onStop() {
		if( activityCallbacks != null ){
			for( DxActivityCallback callback : activityCallbacks ){
				callback.onStop();
			}
		}
	}

	public void onDestroy() {
		if( activityCallbacks != null ){
			for( DxActivityCallback callback : activityCallbacks ){
				callback.onDestroy();
			}
		}
	}

	public void onRestart() {
		if( activityCallbacks != null ){
			for( DxActivityCallback callback : activityCallbacks ){
				callback.onRestart();
			}
		}
	}

	public void onConfigurationChanged( Configuration newConfig ) {
		if( activityCallbacks != null ){
			for( DxActivityCallback callback : activityCallbacks ){
				callback.onConfigurationChanged(newConfig);
			}
		}
	}

	public void onRequestPermissionsResult( int requestCode,  String[] permissions,  int[] grantResults) {
		if( activityCallbacks != null ){
			for( DxActivityCallback callback : activityCallbacks ){
				callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}
	
	public void onRestoreInstanceState( Bundle savedInstanceState) {
		if( activityCallbacks != null ){
			for( DxActivityCallback callback : activityCallbacks ){
				callback.onRestoreInstanceState(savedInstanceState);
			}
		}
	}
	
	public void onSaveInstanceState( Bundle outState) {
		if( activityCallbacks != null ){
			for( DxActivityCallback callback : activityCallbacks ){
				callback.onSaveInstanceState(outState);
			}
		}
	}
	/*==============================DxActivity相关监听器 END========================*/
	
	
	public void authCheck(String... jsonData) {
		// Does nothing without an auth URL. AuthTask reads only the first string, so at least one
		// argument is needed.
		if( isAuth() ){
			AuthTask task = new AuthTask();
			task.execute(jsonData);
		}
	}
	
	/**
	 * 加载服务器动态配置信息
	 * */
	class LoadServerConfigTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			// Reads developInfo without a null check, relying on onAppAttachBaseContext having set
			// it before execute.
			String url = developInfo.getString("DX_SDK_SERVER_CONFIG_URL");
			if(!TextUtils.isEmpty(url)){
				// Sends the app id, key, package name, app version code and name, and the channel,
				// each turned into text with String.valueOf.
				Map<String, String> p = new HashMap<String, String>();
				p.put("appId", String.valueOf(getAppID()));
				p.put("appKey", String.valueOf(getAppKey()));
				p.put("pkgName", String.valueOf(getApplication().getPackageName()));
				p.put("verCode", String.valueOf(DeviceUtil.getAppVersionCode(getApplication())));
				p.put("verName", String.valueOf(DeviceUtil.getAppVersionName(getApplication())));
				p.put("cnlId", String.valueOf(getCurrChannel()));
				String httpGet = HttpUtils.httpGet(url, p);
				
				// An empty response or a JSONException leaves serverConfig unchanged.
				if(!TextUtils.isEmpty(httpGet)){
					try {
						JSONObject jo = new JSONObject(httpGet);
						serverConfig = new CustomData(jo);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// The return value goes unused; the task's only effect is the serverConfig assignment.
			return null;
		}
		
	}
	
	/**
	 * 审核请求的异步调用
	 * */
	class AuthTask extends AsyncTask<String, Void, DxToken>{

		@Override
		protected DxToken doInBackground(String... params) {
			// Runs DxVerify.auth off the main thread, using only the first argument.
			return DxVerify.auth(params[0]);
		}

		@Override
		protected void onPostExecute(DxToken result) {
			// onPostExecute runs on the main thread; when tasks overlap, whichever finishes last
			// sets tokenData.
			tokenData = result;
		}
	}
	
}
