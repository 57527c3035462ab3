/*
 * Reads the success, errorCode, errorMessage and data fields of a JSON response, and single values
 * from any JSONObject. Every parse or lookup failure becomes a default value instead of an
 * exception. Each getter parses the whole string again.
 */
package com.melbetix.weima.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

	public static int getErrorCode(String json){
		// Defaults to 1 when the text is not JSON or has no integer errorCode.
		int errorCode=1;
		JSONObject jsonobject = null;
		try {
			jsonobject = new JSONObject(json);
			errorCode = jsonobject.getInt("errorCode");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return errorCode;
	}
	public static String getData(String json){
		String data=null;
		JSONObject jsonobject = null;
		try {
			jsonobject = new JSONObject(json);
			// getString coerces non-string values, so a data array comes back as its JSON text,
			// which getDataArray parses again.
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
	public static String getErrorMessage(String json){
		// Returned for null, unparsable text or a missing errorMessage.
		String errorMessage="无法连接到服务器,请检查连接后再试!";
		JSONObject jsonobject = null;
		try {
			jsonobject = new JSONObject(json);
			errorMessage = jsonobject.getString("errorMessage");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return errorMessage;
	}
	public static boolean isSuccess(String json){
		boolean isSuccess=false;
		JSONObject jsonobject = null;
		try {
			jsonobject = new JSONObject(json);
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
			// A missing key or non-numeric value leaves 0, indistinguishable from a real 0.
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
	
	public static String getFirstUrl(String json){
		String url="";
		if(json==null) return null;
		JSONObject jObj=null;
		try {
			jObj=new JSONObject(json);
			boolean success =jObj.getBoolean("success");
			if(success){
				JSONArray jArray = jObj.getJSONArray("data");
				// Each pass overwrites url, so the last element's url is returned; false success
				// or an empty array gives "", and null input gives null.
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject dataObject = (JSONObject) jArray.get(i);
					url = dataObject.getString("url");
				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return url;
	}

	
}
