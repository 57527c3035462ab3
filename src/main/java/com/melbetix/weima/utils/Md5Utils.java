/*
 * Computes the lowercase 32-character hex MD5 digest of a string; returns an empty string if MD5
 * is unavailable.
 */
package com.melbetix.weima.utils;

import java.security.MessageDigest;

public class Md5Utils {

	
	public static String md5(String s){
		MessageDigest md= null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} 
		char[] chars = s.toCharArray();
		byte[] bytes = new byte[chars.length];
		
		for (int i = 0; i < chars.length; i++) {
			// Each char is narrowed to its low 8 bits before hashing.
			bytes[i] = (byte) chars[i];
		}
		byte[] md5Bytes = md.digest(bytes);
		StringBuffer hexValue = new StringBuffer();
		for(int i=0;i<md5Bytes.length;i++){
			int val = md5Bytes[i] & 0xff;
			// A leading zero keeps every byte at two hex digits.
			if(val <16){
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}
	
	
}
