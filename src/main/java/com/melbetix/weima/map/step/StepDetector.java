/*
 * Counts steps from raw accelerometer samples. Each sample goes into 50-slot rings whose averages
 * estimate gravity. The sample's component along that gravity direction, minus gravity's
 * magnitude, gives a vertical acceleration. The last 10 of these are summed into a velocity
 * estimate. A step fires when that estimate rises through 4, more than 0.5 s after the previous
 * step, while the service is not paused. setup must be called before onSample, since onSample
 * dereferences both the service and the listener.
 */
package com.melbetix.weima.map.step;

import com.melbetix.weima.map.SportService;

/**
 * The methods to deal with the accelerate sensor's data for the users's step counted.
 */
public class StepDetector {

	private static final int ACCEL_RING_SIZE = 50;
	private static final int VEL_RING_SIZE = 10;

	// change this threshold according to your sensitivity preferences
	private static final float STEP_THRESHOLD = 4f;

	private static final int STEP_DELAY_NS = 500000000;

	private float[] accelRingX = new float[ACCEL_RING_SIZE];
	private float[] accelRingY = new float[ACCEL_RING_SIZE];
	private float[] accelRingZ = new float[ACCEL_RING_SIZE];
	private int velRingCounter = 0;
	private float[] velRing = new float[VEL_RING_SIZE];
	private long lastStepTimeNs = 0;
	private float oldVelocityEstimate = 0;

	private StepListener listener;
	private SportService service;

	public void setup(SportService service, StepListener listener) {
		this.listener = listener;
		this.service = service;
	}

	private int stepCount = 0;
	private int sampleCount = 0;

	public void onSample(long timeNs, float x, float y, float z) {
		float[] sample = new float[] { x, y, z };
		sampleCount++;
		// The counter is incremented before indexing, so slot 0 is first written on the 50th
		// sample; unwritten slots stay 0.
		accelRingX[sampleCount % ACCEL_RING_SIZE] = sample[0];
		accelRingY[sampleCount % ACCEL_RING_SIZE] = sample[1];
		accelRingZ[sampleCount % ACCEL_RING_SIZE] = sample[2];

		// Dividing by min(sampleCount, 50) averages only the filled slots during warm-up; after 3
		// samples the sum of three values is divided by 3.
		float[] currentGravityEstimate = new float[] {
				VectorMath.sum(accelRingX) / Math.min(sampleCount, ACCEL_RING_SIZE),
				VectorMath.sum(accelRingY) / Math.min(sampleCount, ACCEL_RING_SIZE),
				VectorMath.sum(accelRingZ) / Math.min(sampleCount, ACCEL_RING_SIZE) };
		float currentGravityEstimateNorm = VectorMath.norm(currentGravityEstimate);
		currentGravityEstimate[0] = currentGravityEstimate[0] / currentGravityEstimateNorm;
		currentGravityEstimate[1] = currentGravityEstimate[1] / currentGravityEstimateNorm;
		currentGravityEstimate[2] = currentGravityEstimate[2] / currentGravityEstimateNorm;
		// The dot product with the unit gravity vector projects the sample onto gravity.
		// Subtracting the norm removes gravity itself, so holding still gives about 0.
		float verticalAccel = VectorMath.dot(currentGravityEstimate, sample) - currentGravityEstimateNorm;

		velRingCounter++;
		velRing[velRingCounter % VEL_RING_SIZE] = verticalAccel;
		// Summing the last 10 vertical accelerations integrates them into a rough velocity, with
		// no time factor.
		float velocityEstimate = VectorMath.sum(velRing);

		// Requiring the previous estimate to be at or below 4 fires only on an upward crossing,
		// not on every sample above the threshold.
		if (velocityEstimate > STEP_THRESHOLD &&
				oldVelocityEstimate <= STEP_THRESHOLD &&
				(timeNs - lastStepTimeNs > STEP_DELAY_NS)) {
			// While paused, a crossing is still used up through oldVelocityEstimate, but it
			// neither counts a step nor resets the delay timer.
			if (!service.isPaused()) {
				stepCount++;
				listener.onStep(stepCount);
				lastStepTimeNs = timeNs;
			}
		}
		// This is updated on every sample, counted or not, so the next crossing test compares
		// against this sample.
		oldVelocityEstimate = velocityEstimate;
	}
}
