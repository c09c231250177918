/*
 * Holds a platform user's profile as public string fields and builds one from a CustomData, either
 * by taking a stored DxUserInfo object or by copying same-named string entries into the fields
 * through reflection.
 */
package com.mirimex.framework;

import java.lang.reflect.Field;

public class DxUserInfo extends BaseInfo{

	/** 平台用户id */
	public String userId;
	/**平台用户token*/
	public String userToken;
	/**平台用户来源*/
	public String userfrom;
    public String nickname;
    public String portrait; // 头像
    public String sex; // 性别
    public String city;
    public String province;
    public String country;
    public String birthdate; // 生日
	
	public static final String INFO_KEY = "dx_user_info";
	
	/**
	 * Returns null for null input. getFields also lists the static INFO_KEY, which is skipped so
	 * the constant is never written; any key missing from the data leaves its field null.
	 */
	public static DxUserInfo fromCustomData(CustomData customData){
		DxUserInfo userInfo = null;
		if( customData != null ){
			if( customData.contains(INFO_KEY) ){
				userInfo = (DxUserInfo) customData.get(INFO_KEY);
			}else{				
				userInfo = new DxUserInfo();
				Field[] fields = userInfo.getClass().getFields();
				for( Field f : fields ){
					try {
						String fieldName = f.getName();
						if(!fieldName.equals("INFO_KEY") && customData.contains(fieldName) ){
							f.set(userInfo, customData.getString(fieldName));
						}
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					
				}
			}
		}
		return userInfo;
	}
	
	@Override
	public String toString(){
		// Null fields print as the word null, e.g. userId:null.
		String result = "{";
		result += "userId:" + userId;
		result += ",userToken:" + userToken;
		result += ",userfrom:" + userfrom;
		result += ",nickname:" + nickname;
		result += ",portrait:" + portrait;
		result += ",sex:" + sex;
		result += ",city:" + city;
		result += ",province:" + province;
		result += ",country:" + country;
		result += ",birthdate:" + birthdate + "}";
		return result;
	}
			
}
