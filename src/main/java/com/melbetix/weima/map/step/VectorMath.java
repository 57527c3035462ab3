package com.melbetix.weima.map.step;

/**
 * The basic methods to apply for the calculation of the data.
 */
public class VectorMath {

	/**
	 * An empty array gives 0.
	 */
	public static float sum(float[] values) {
		float sum = 0;
		for(int n=0; n<values.length; n++) {
			sum += values[n];
		}
		return sum;
	}
	
	/**
	 * Euclidean length of the vector.
	 */
	public static float norm(float[] values) {
		float sum = 0;
		for(int n=0; n<values.length; n++) {
			sum += values[n]*values[n];
		}
		return (float) Math.sqrt(sum);
	}
	
	/**
	 * Reads only the first three elements, so both arrays need at least three.
	 */
	public static float dot(float[] v1, float[] v2) {
		float sum = 0;
		for(int n=0; n<3; n++) {
			sum += v1[n]*v2[n];
		}
		return sum;
	}
}
