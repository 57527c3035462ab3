package com.melbetix.weima.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

	public static int getErrorCode(String s){
		int j=1;
		JSONObject jsonobject = null;
		try {
			jsonobject = new JSONObject(s);
			j = jsonobject.getInt("errorCode");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return j;
	}
	public static String getData(String s){
		String data=null;
		JSONObject jsonobject = null;
		try {
			jsonobject = new JSONObject(s);
			data = jsonobject.getString("data");
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		return data;
	}
	public static JSONArray getDataArray(String jsonStr){
		JSONArray jAry = null;
		
		String data =getData(jsonStr);
		if(!TextUtils.isEmpty(data)){
			try {
				jAry = new JSONArray(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return jAry;
	}
	public static String getErrorMessage(String s){
		String str="无法连接到服务器,请检查连接后再试!";
		JSONObject jsonobject = null;
		try {
			jsonobject = new JSONObject(s);
			str = jsonobject.getString("errorMessage");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	public static boolean isSuccess(String s){
		boolean isSuccess=false;
		JSONObject jsonobject = null;
		try {
			jsonobject = new JSONObject(s);
			isSuccess = jsonobject.getBoolean("success");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}
	
	public static JSONArray getJsonArray(JSONObject jObj, String key){
		JSONArray jArray = null;
		
		try {
			jArray = jObj.getJSONArray(key);
		} catch (Exception e) {}
		
		return jArray;
	}
	
	public static double getDoubleValue(JSONObject jObj, String key){
		double res = 0;
		try {
			res = jObj.getDouble(key);
		} catch (Exception e) {}
		
		return res;
	}
	
	public static String getStringValue(JSONObject jObj, String key){
		String res = null;
		try {
			res = jObj.getString(key);
		} catch (Exception e) {}
		
		return res;
	}
	
	public static JSONObject parseJsonObject(String resStr){
		JSONObject jObj=null;
		try {
			jObj=new JSONObject(resStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObj;
	}
	
	public static String getFirstUrl(String s){
		String Url="";
		if(s==null) return null;
		JSONObject jObj=null;
		try {
			jObj=new JSONObject(s);
			boolean flad =jObj.getBoolean("success");
			if(flad){
				JSONArray jArray = jObj.getJSONArray("data");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject dataObject = (JSONObject) jArray.get(i);
					Url = dataObject.getString("url");
				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return Url;
	}

	
}
