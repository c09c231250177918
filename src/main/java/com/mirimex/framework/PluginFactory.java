/*
 * Keeps two tables keyed by plugin type: class names read from the dx_plugin_config.xml asset, and
 * the plugin instances created from those names by reflection. loadPluginInfo must run before
 * initPlugin or initAllPlugins, because only types in the name table get loaded. Lookups return
 * null for absent types, and one shared instance serves all callers.
 */
package com.mirimex.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("UseSparseArrays")
public class PluginFactory {

	private static PluginFactory instance;
	// 支持的插件
	private Map<Integer, ArrayList<String>> supportedPlugins;
	// 已加载的插件
	private Map<Integer, ArrayList<IPlugin>> loadedPlugins;
	
	private PluginFactory(){
		supportedPlugins = new HashMap<Integer, ArrayList<String>>();
		loadedPlugins = new HashMap<Integer, ArrayList<IPlugin>>();
	};
	
	public static PluginFactory getInstance() {
		if (instance == null) {
			instance = new PluginFactory();
		}

		return instance;
	}

	public boolean isSupportPlugin(int pluginType) {
		return supportedPlugins.containsKey(pluginType);
	}

	public boolean isLoadedPlugin(int pluginType) {
		return loadedPlugins.containsKey(pluginType);
	}

	public ArrayList<String> getPluginNameList(int pluginType) {
		return supportedPlugins.containsKey(pluginType) ? supportedPlugins.get(pluginType) : null;
	}
	
	public ArrayList<IPlugin> getPluginList(int pluginType){
		return loadedPlugins.containsKey(pluginType) ? loadedPlugins.get(pluginType) : null;
	}

	/**
	 * 将特定类型的插件加载到内存中
	 * @param pluginType 类型
	 * */
	public void initPlugin(int pluginType) {
		if( !isSupportPlugin(pluginType) ){
			Log.e("MiriMex", "The config of the MiriMex is not support plugin type:" + pluginType );
		}else if( isLoadedPlugin(pluginType) ){
			Log.e("MiriMex", "The plugin type:" + pluginType + " has loaded");
		}else{
			ArrayList<String> names = getPluginNameList(pluginType);
			if( names == null ){
				Log.e("MiriMex", "The plugin type:" + pluginType + " has no plugin added");
			}else{
				ArrayList<IPlugin> instances = new ArrayList<IPlugin>();
				// A missing class or a failed instantiation, such as no no-arg constructor or a
				// class that is not an IPlugin, is logged and that name is skipped; e.g. names [A,
				// B] with A absent yield one instance of B.
				for(String name : names ){
					// add plugin to list
					Class<?> c = null;
					try {
						c = Class.forName(name);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
						continue;
					}
					try {
						IPlugin ip = (IPlugin) c.newInstance();
						instances.add(ip);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				loadedPlugins.put(pluginType, instances);
			}
		}
	}

	/**
	 * 将所有支持的插件加入到内存中
	 * */
	public void initAllPlugins(){
		// HashMap key order decides which type loads first.
		for( int pluginType : supportedPlugins.keySet() ){
			initPlugin(pluginType);
		}
	}

	/**
	 * 读取插件信息
	 * */
	public void loadPluginInfo(Context context) {
		// Each call appends to the lists already present. A missing asset is logged and the method
		// returns, leaving the tables as they were.
		String xmlDocument = SDKTools.getAssetConfigs(context, "dx_plugin_config.xml");
		if (xmlDocument == null) {
			Log.e("MiriMex", "fail to load plugin_config.xml");
			return;
		}
		XmlPullParser parser = Xml.newPullParser();

		try {
			parser.setInput(new StringReader(xmlDocument));
			// 获得当前的事件
			int eventType = parser.getEventType();

			String tag = null;

			// 只要文档没有结束 就循环判别处理
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					tag = parser.getName();
					if ("plugin".equals(tag)) { // 解析插件属性
						// Attributes are read by position, not by name: the first is the class
						// name and the second the type, e.g. <plugin name="a.B" type="2"/> adds
						// a.B under type 2. A non-numeric type makes Integer.parseInt throw
						// NumberFormatException, which propagates out of this method.
						String pluginName = parser.getAttributeValue(0);
						int pluginType = Integer.parseInt(parser.getAttributeValue(1));
						
						Log.d("MiriMex", "Add Supported Plugin type:" + pluginType + ", name:" + pluginName);
						
						ArrayList<String> list = supportedPlugins.get(pluginType); 
						if( list == null ){
							list = new ArrayList<String>();
							supportedPlugins.put(pluginType, list);
						}
						
						list.add(pluginName);
					}
					break;
				default:
					break;
				}
				eventType = parser.next(); // 接着读下一个事件
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
