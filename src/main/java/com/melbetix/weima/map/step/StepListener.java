package com.melbetix.weima.map.step;

/**
 * The callback of the accelerate sensor's data for the users's step counted.
 */
public interface StepListener {

	/**
	 * Calls when the step is detected.
	 * @param count
	 * 	Counted step value.
	 */
	public void onStep(int count);
}
