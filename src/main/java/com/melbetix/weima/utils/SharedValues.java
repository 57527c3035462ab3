/*
 * Three public static doubles and a lock object, shared process-wide.
 */
package com.melbetix.weima.utils;

public class SharedValues {
	public static double valueOne	= 0;
	public static double valueTwo	= 0;
	public static double valueThree	= 0;
	
	public static Object lock		= new Object();
}
