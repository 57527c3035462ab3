package com.melbetix.weima.mapevent;

/**
 * 当前的步数和距离转换成的实时跑动距离
 */
public class StepEvent extends BaseMapEvent {

    /**
     * Both fields stay 0 until set; the event carries whatever the sender stores.
     */
    private int step;// 步数
    private double step_distance;// 步数转换为距离

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public double getStep_distance() {
        return step_distance;
    }

    public void setStep_distance(double step_distance) {
        this.step_distance = step_distance;
    }
}
