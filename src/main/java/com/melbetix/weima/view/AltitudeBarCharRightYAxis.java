/*
 * Draws only the tick labels of a vertical axis for elevation data. It repeats AltitudeBarChar's
 * layout, maximum, tick count and step rounding on its own barValues and height. It then writes
 * averageStep times 1 through tickCount at tickSpacing intervals above the baseline. Given the
 * same values and height as the chart, each label sits at the height the bars use for that value.
 * Its scale fields are static and shared by every instance of this class, separately from
 * AltitudeBarChar's fields.
 */
package com.melbetix.weima.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.List;

/**
 * 右边Y竖
 * 全程跑道高度变化柱状图
 */
public class AltitudeBarCharRightYAxis extends View {

    private List<Double> barValues;

    private static Paint drawPaint;
    public static float baselineY = 300;//坐标原点高度
    public static float dataMax = 2500;  //数据中的最大值
    public static float yMaxLength = 250;
    public static float viewWidth =600;//View的总大小
    private static float originX = 0;  //原点横坐标
    private static float originY = 0;  //原点纵坐标
    public static float valuePerPixel = 1f;
     // 刻度分为n份
    public static int tickCount = 1;
     // 刻度之只前的间隔
    public static float tickSpacing = 80;
    public static int averageStep = 40;


    public AltitudeBarCharRightYAxis(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AltitudeBarCharRightYAxis(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AltitudeBarCharRightYAxis(Context context) {
        super(context);
    }

    public List<Double> getBarValues() {
        return barValues;
    }

    public void setBarValues(List<Double> barValues) {
        this.barValues = barValues;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // As in the chart, baselineY is 20px above the bottom and originY is 30px below the top
        // padding.
        computeLayout();
        // 从数据中查询得到最大值
        computeDataMax();
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        // 计算Y轴值
        computeTickCount();
        computeYLabel(dataMax);
        computeValuePerPixel();
        // 绘制坐标轴上刻度
        drawTickLabels(canvas);

    }
    public void drawTickLabels(Canvas canvas) {
        drawPaint.setTextSize(40);
        // Tick i is labelled averageStep × i and placed tickSpacing × i above the baseline. With
        // step 500, spacing 80 and baseline 500, the labels 500 and 1000 sit at y 420 and 340.
        for (int i = 1; i < tickCount+1; i++) {
            drawPaint.setColor(Color.BLACK);
            float labelY = baselineY-tickSpacing * i;
            canvas.drawText(String.valueOf(averageStep * i), 5, labelY, drawPaint);
        }
    }
    public void computeValuePerPixel(){
        valuePerPixel =(float)averageStep/tickSpacing;
        Log.v("msg","xp ="+String.valueOf(valuePerPixel));
    }
    /**
     * Null or empty values keep the previous dataMax; null entries are skipped.
     */
    public void computeDataMax(){
            if(barValues!=null && barValues.size()>0){
            double max = 0;
            if(barValues.get(0)!=null){
                max = barValues.get(0);
            }
            for (int i = 1; i < barValues.size(); i++) {
                if(barValues.get(i)!=null && max < barValues.get(i)){
                    max = barValues.get(i);
                }
            }
            dataMax =(float) max;
        }
    }

    private void computeLayout(){
        originX = 40  + getPaddingLeft();  //原点横坐标
        originY = 30  + getPaddingTop();  //原点纵坐标
        viewWidth = this.getWidth();  //View宽度
        baselineY = this.getHeight()-20; //基线位于View底部上方20像素处
    }
    public void computeTickCount(){
        // Counts the whole tickSpacing steps between baselineY and 10px below originY; a height of
        // 520 with no padding gives 5.
        float ticks = (baselineY-originY-10)%tickSpacing ==0 ? (baselineY-originY-10)/tickSpacing : (baselineY-originY-10)/tickSpacing ;
        tickCount = (int)ticks;
    }
    public String computeYLabel(double maxValue ){
        // Same rounding as the chart: a maximum of 2350 over 5 ticks gives a step of 500, while 23
        // gives 5.
        int perTick = (int) (maxValue / tickCount);
        int magnitude = Integer.valueOf(powerOfTenString(String.valueOf(perTick).length()));
        String yMax = "1";
        if(magnitude==1){
            yMax = (int) (maxValue % tickCount) == 0 ? String.valueOf((int) (maxValue / tickCount)) : String.valueOf((int) (maxValue / tickCount)+1);

        }else{

            yMax = String.valueOf(perTick%magnitude==0? (perTick/magnitude)*magnitude : ((perTick/magnitude)+1)*magnitude);
        }

        averageStep=Integer.valueOf( yMax );
        Log.v("msg","average = "+ String.valueOf(averageStep)+" YMAXLENGTH = "+ String.valueOf(this.yMaxLength));
        return  yMax;
    }
    public String powerOfTenString(int lengthNum){
        // Builds 1 followed by lengthNum-1 zeros; 0 or a negative length gives "1".
        String powerOfTen = "1";
        if(lengthNum>0){
            for (int i = 0; i < lengthNum-1; i++) {
                powerOfTen = powerOfTen+"0";
            }
        }

        return  powerOfTen;
    }

}
