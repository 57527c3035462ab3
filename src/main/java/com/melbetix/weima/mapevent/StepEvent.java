/*
 * Mutable event holding a step count and the distance derived from it; both start at zero and are
 * set through plain setters without checks.
 */
package com.melbetix.weima.mapevent;

/**
 * 当前的步数和距离转换成的实时跑动距离
 */
public class StepEvent extends BaseMapEvent {

    private int step;// 步数
    private double stepDistance;// 步数转换为距离

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public double getStepDistance() {
        return stepDistance;
    }

    public void setStepDistance(double stepDistance) {
        this.stepDistance = stepDistance;
    }
}
