/*
 * Draws an elevation chart: a baseline near the bottom, a centred title, one bar per value in
 * barValues with dashed vertical km separators and km labels, and a polyline from lineData over
 * the bars. Each draw recomputes the layout from the view size and finds the data maximum. It then
 * picks a tick count that fits the height, rounds the per-tick step up to a round number and
 * derives valuePerPixel, which turns data values into pixel heights above baselineY. The layout
 * and scale fields are static, so every instance of the class shares them and overwrites them
 * during its own draw.
 */
package com.melbetix.weima.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.melbetix.weima.CommonConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 全程跑道高度变化柱状图
 */
public class AltitudeBarChar extends View {

    /**
     * barValues drives the bars and km separators. lineData is drawn as a polyline over them,
     * one point per bar slot.
     */
    private List<Double> lineData;
    private List<Double> barValues;

    private String text = "";
    public String title ="";
    private int barCount = 0;
    /**
     * onDraw and both measure methods each assign a new Paint here; the drawing helpers use
     * whichever one was assigned last.
     */
    private static Paint drawPaint;

    // 柱状图宽度
    public float barWidth = 5;
    // 柱状与坐标轴的距离
    private float barInset = 5;

    /**
     * Set in measureHeight from the Paint's ascent, which is negative.
     */
    private int ascent;

    private float startOffset = 10;
    // 背景颜色
    private int backgroundColor = Color.WHITE;

    private int textColor = Color.parseColor("#FFFFFF");
    private int barColor = Color.parseColor("#0087CA");

    /**
     * computeLayout overwrites viewWidth, baselineY, originX and originY on every draw, so these
     * starting values matter only before the first draw.
     */
    public static float viewWidth =600;//View的总大小
    public static float baselineY = 300;//坐标原点高度
    public static float dataMax = 2500;  //数据中的最大值
    public static float yMaxLength = 250;
    private static float originX = 0;  //原点横坐标
    private static float originY = 0;  //原点纵坐标

    /**
     * averageStep is the data value per tick, tickCount the number of ticks and tickSpacing the
     * pixel gap between them. valuePerPixel is averageStep divided by tickSpacing.
     */
    public static int averageStep = 40;
    public static int  tickCount = 1;
    public static float tickSpacing = 80;
    public static float labelSpacing = 20;

    public static float valuePerPixel = 1f;
    public static String unitLabel = "";

    public List<Double> getLineData() {
        return lineData;
    }

    public void setLineData(List<Double> lineData) {
        this.lineData = lineData;
    }

    public int getBarCount() {
        return barCount;
    }

    public void setBarCount(int barCount) {
        this.barCount = barCount;
    }


    public List<Double> getBarValues() {
        return barValues;
    }

    public void setBarValues(List<Double> barValues) {
        this.barValues = barValues;
    }

    public AltitudeBarChar(Context context) {
        super(context);
    }

    public AltitudeBarChar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AltitudeBarChar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: geometry and maximum first, then ticks, step and valuePerPixel, because the bars
        // and line divide by valuePerPixel and hang from baselineY.
        computeLayout();
        computeDataMax(barValues);
        // 绘制背景颜色
        canvas.drawColor(backgroundColor);
        // Each draw uses a fresh anti-aliased Paint; the helpers below change its colour, text
        // size and stroke width in turn.
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        // 绘制坐标轴参考线
        drawBaseline(canvas);
        // 绘制上标题
        drawTitle(canvas);
        // 计算Y轴值
        computeTickCount();
        computeYLabel(dataMax);
        computeValuePerPixel();
        // 绘制柱状图
        drawBars(canvas);
        // 绘制折线
        drawLineData(canvas);
    }

    private void drawLineData(Canvas canvas) {
        // Recomputes the scale from lineData, so the line is scaled to its own maximum, which can
        // differ from the bars' scale. The bars are already drawn by this point.
        computeLayout();
        computeDataMax(lineData);
        drawTitle(canvas);
        computeTickCount();
        computeYLabel(dataMax);
        computeValuePerPixel();
        if(lineData!=null && lineData.size()>0){
            // Starts at the first bar's slot. Points i and i+1 are joined across one barWidth,
            // null points are plotted at 0, and km markers take no slot here.
            float xPos = startOffset + barInset;
            drawPaint.setColor(Color.parseColor("#FF6E00"));
            // Integer division: a 1080px wide screen gives a stroke width of 7.
            drawPaint.setStrokeWidth(CommonConstant.displayMetrics.widthPixels/150);
            drawPaint.setAntiAlias(true);
            for (int i = 0; i < (lineData.size()-1); i++) {
                double start=0.0,end=0.0;
                if(lineData.get(i)!=null){
                    start=lineData.get(i);
                }
                if(lineData.get(i+1)!=null){
                    end = lineData.get(i+1);
                }
                // The first segment starts barInset further left, at the chart's left edge. Later
                // segments start 1px before the previous segment's end.
                if(i == 0){
                    canvas.drawLine(xPos - barInset, baselineY -(float)(start/valuePerPixel) ,xPos + barWidth , baselineY -(float)(end/valuePerPixel), drawPaint);
                }else{
                    canvas.drawLine(xPos - 1, baselineY -(float)(start/valuePerPixel)  ,xPos + barWidth , baselineY -(float)(end/valuePerPixel), drawPaint);
                }
                xPos += barWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = measureWidth(widthMeasureSpec);
        int measureHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    private int measureWidth(int widthMeasureSpec) {
        drawPaint = new Paint();
        int result = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);// 得到模式
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);// 得到尺寸
        switch (widthMode) {
            /**
             * mode分三种情况，分别是UNSPECIFIED、EXACTLY、AT_MOST
             */
            case MeasureSpec.EXACTLY:// match_parent , accurate
                result = widthSize;// 判断模式之后，就可以给result赋值了
                break;
            case MeasureSpec.AT_MOST:// wrap_content
            case MeasureSpec.UNSPECIFIED:// AT_MOST,UNSPECIFIED 都是给了一个未指定大小的尺寸
                // The text field is empty unless it is changed. In that case a wrap_content width
                // is the default width when the screen is narrower than it, and otherwise the
                // screen width plus the left and right padding.
                if(this.text.equals("")){
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    result = displayMetrics.widthPixels<getDefaultWidth() ? (int)getDefaultWidth():(int)displayMetrics.widthPixels+getPaddingLeft()
                            + getPaddingRight();
                }else{
                    result = (int) drawPaint.measureText(text) + getPaddingLeft()
                                + getPaddingRight();
                }

                // AT_MOST caps the wanted width at the offered size; UNSPECIFIED keeps the wanted
                // width.
                if (widthMode == MeasureSpec.AT_MOST) {
                    result = Math.min(result, widthSize);
                }
                break;
        }
        return result;
    }

    private int measureHeight(int heightMeasureSpec) {
        drawPaint = new Paint();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int result = heightSize;
        ascent = (int) drawPaint.ascent();
        // For a height that is not exact, the view asks for the screen height less 150, capped by
        // the offered size when AT_MOST.
        if (heightMode != MeasureSpec.EXACTLY) {
            if(text.equals("")){
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                result = displayMetrics.heightPixels - 150+ getPaddingLeft()
                        + getPaddingRight();
            }else{
                result = (int) (-ascent + drawPaint.descent()) + getPaddingTop()
                        + getPaddingBottom();
            }
            if (heightMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, heightSize);
            }
        }

        return result;
    }
    public float getDefaultWidth(){
        // Example: 100 bars of width 5 with no padding give 40 + 5 × 101 = 545. With no bar count
        // set, the default is 100.
        return barCount > 0 ? 40+getPaddingLeft() + (barWidth * (barCount + 1)) : 100;
    }
    private void computeLayout(){
        originX = 40  + getPaddingLeft();  //原点横坐标
        originY = 30  + getPaddingTop();  //原点纵坐标
        viewWidth = this.getWidth();  //View宽度
        // The km labels are drawn 20px below this baseline, on the view's bottom edge.
        baselineY = this.getHeight()-20; //基线位于View底部上方20像素处
    }
    public void computeDataMax(List<Double> data) {  //计算最大数据
        // Null or empty data leaves dataMax unchanged. Null entries are skipped, and a null first
        // entry starts the maximum at 0.
        if(data!=null && data.size()>0){
            double max = 0;
            if(data.get(0)!=null){
                max = data.get(0);
            }
            for (int i = 1; i < data.size(); i++) {
                if(data.get(i)!=null && max < data.get(i)){
                    max = data.get(i);
                }
            }
            dataMax = (float)max;
        }
    }
    public void drawBaseline(Canvas c)  //画出基线
    {
        drawPaint.setColor(Color.BLACK);
        c.drawLine(0, baselineY, viewWidth, baselineY, drawPaint);//画基线
    }
    public void drawTitle(Canvas c)  //画出标题
    {
        drawPaint.setColor(Color.BLACK);
        drawPaint.setTextSize(20);
        c.drawText(title,(viewWidth -drawPaint.measureText(title))/2,originY+20,drawPaint);
    }
    public void  computeTickCount(){
        // Number of whole tickSpacing steps between the baseline and 10px below the origin.
        // Example: height 520 with no padding gives baselineY 500 and originY 30, so
        // (500-30-10)/80 = 5.75 and tickCount is 5.
        float ticks = (baselineY -originY-10)%tickSpacing ==0 ? (baselineY -originY-10)/tickSpacing : (baselineY -originY-10)/tickSpacing ;
        tickCount = (int)ticks;
    }

    public String computeYLabel(double maxValue ){
        // Rounds the per-tick value up at its leading digit. Example: a maximum of 2350 over 5
        // ticks gives 470, which has three digits, so the magnitude is 100 and the step rounds up
        // to 500. Single-digit steps round by the remainder instead: a maximum of 23 over 5 ticks
        // gives 4 with remainder 3, so the step is 5.
        int perTick = (int) (maxValue / tickCount);
        int magnitude = Integer.valueOf(powerOfTenString(String.valueOf(perTick).length()));
        String yMax = "1";
        if(magnitude==1){
            yMax = (int) (maxValue % tickCount) == 0 ? String.valueOf((int) (maxValue / tickCount)) : String.valueOf((int) (maxValue / tickCount)+1);
        }else{

            yMax = String.valueOf(perTick%magnitude==0? (perTick/magnitude)*magnitude : ((perTick/magnitude)+1)*magnitude);
        }
        // averageStep feeds computeValuePerPixel: 500 with tickSpacing 80 gives 6.25 data units
        // per pixel.
        averageStep=Integer.valueOf( yMax );
        Log.v("msg","average = "+ String.valueOf(averageStep)+" YMAXLENGTH = "+ String.valueOf(yMaxLength));
        return  yMax;
    }
    public String powerOfTenString(int lengthNum){
        // Builds 1 followed by lengthNum-1 zeros, so 3 gives "100"; 0 or less gives "1".
        String powerOfTen = "1";
        if(lengthNum>0){
            for (int i = 0; i < lengthNum-1; i++) {
                powerOfTen = powerOfTen+"0";
            }
        }
        return  powerOfTen;
    }
    public void  computeValuePerPixel(){
        valuePerPixel =(float)averageStep/tickSpacing;
        Log.v("msg","xp ="+String.valueOf(valuePerPixel));
    }

    /**
     * 绘制柱状图、公里分隔虚线及公里标注
     */
    public void drawBars(Canvas canvas) {
        if (barValues != null && barValues.size() > 0 ) {
            List<Double> kmDoubleList = new ArrayList<Double>();
            // The first slot's left edge, startOffset, is recorded as the start of the first km
            // span.
            float xPos = startOffset + barInset;
            for (int i = 0; i < barValues.size(); i++) {
                if(i==0){
                    kmDoubleList.add((double) (xPos - barInset));
                }
                // The value -100000 marks a km boundary. It draws a dashed line at the current
                // slot's left edge and records that x, but takes no bar slot, so xPos does not
                // advance.
                if(barValues.get(i)!=null && barValues.get(i)==-100000){
                    Paint dashPaint = new Paint();
                    dashPaint.setColor(Color.GRAY);
                    dashPaint.setStrokeWidth(1.5f);
                    dashPaint.setAntiAlias(true);
                    dashPaint.setStyle(Paint.Style.STROKE); //设置空心
                    PathEffect effects = new DashPathEffect(new float[]{5,10,15,20},0);
                    dashPaint.setPathEffect(effects);
                    kmDoubleList.add((double) (xPos - barInset));
                    canvas.drawLine(xPos - barInset, 0, xPos - barInset , baselineY, dashPaint);
                }
                else{
                    Double value = 0d;
                    if(barValues.get(i)!=null){
                        value = barValues.get(i);
                    }
                    // Nulls and values below 1 draw as empty bars. Each bar spans barInset pixels
                    // ending at xPos and rises value/valuePerPixel; for example, 1250 at 6.25
                    // gives 200px.
                    if(value<1){
                        value = 0d;
                    }
                    drawPaint.setColor(barColor);
                    canvas.drawRect(xPos - barInset, baselineY - (float) (value / valuePerPixel), xPos  , baselineY, drawPaint);
                    xPos = xPos + barWidth;
                }

            }
            // Labels sit midway between consecutive recorded x positions. Example: three bars and
            // then a marker record [10, 25], which gives no label. A second marker adds a third
            // entry, and then "1km" and "2km" appear. Values after the last marker get no label.
            int kmNumber = 1;
            for (int i = 0; i < kmDoubleList.size()-1; i++) {
                Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                labelPaint.setTextSize(30);
                labelPaint.setColor(Color.BLACK);
                if(kmDoubleList.size()>2){
                    canvas.drawText(kmNumber+"km", (float)((kmDoubleList.get(i)+kmDoubleList.get(i+1))/2) -20, baselineY+20, labelPaint );
                    kmNumber++;
                }
            }
        }
    }


}
