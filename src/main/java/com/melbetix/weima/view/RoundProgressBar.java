/*
 * Draws a circular progress gauge in this order: a white disc, a track that is a full ring or a
 * 280-degree arc open at the bottom, up to three centred text lines, optional 0 and target labels,
 * then a progress arc or wedge. All geometry is rebuilt on every onDraw from the view width.
 * Styled attributes supply the colours, sizes, maximum and modes. The setters for progress, texts,
 * target and shape request a redraw; the colour and width setters do not.
 */
package com.melbetix.weima.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.R;

/**
 * 自定义带圆的ProgressBar
 */
public class RoundProgressBar extends View {

	/**
	 * Zero hides the 0 and target labels.
	 */
	private int sportTarget = 0;

	// 渐变色数组
	private int[] gradientColors = {
			// #fe7327
			Color.parseColor("#fe7327"),
			// #f5a439
			Color.parseColor("#f5a439") };

	/**
	 * 画笔对象
	 */
	private Paint paint;

	/**
	 * 画数字画笔
	 */
	private Paint numberPaint;

	/**
	 * 画笔渐变
	 */
	private LinearGradient gradient;

	/**
	 * 第一行文字
	 */
	private String firstText;

	// 文字
	// 颜色
	private int firstTextColor = Color.parseColor("#747474");
	// 大小
	private int firstTextSize = 40;
	/**
	 * 第二行文字
	 */
	private String secondText;
	// 颜色
	private int secondTextColor = Color.parseColor("#000000");
	// 大小
	private int secondTextSize = 100;
	/**
	 * 第三行文字
	 */
	private String thirdText;
	// 颜色
	private int thirdTextColor = Color.parseColor("#747474");
	// 大小
	private int thirdTextSize = 40;

	/**
	 * 圆环的颜色
	 */
	private int circleColor;
	/**
	 * 圆环进度的颜色
	 */
	private int progressColor;
	/**
	 * 文字的颜色
	 */
	private int textColor;
	/**
	 * 目标数字的字体大小
	 */
	private float textSize;
	/**
	 * 圆环的宽度
	 */
	private float roundWidth;
	/**
	 * 最大进度
	 */
	private int max;
	/**
	 * 当前进度
	 */
	private int progress;
	/**
	 * 是否显示中间的文字
	 */
	private boolean showText;
	/**
	 * 样式：描边或填充
	 */
	private int style;

	/**
	 * 0 makes progress sweep a full circle from 0 degrees; any other value uses the 280-degree arc
	 * starting at 130 degrees.
	 */
	private int shape;

	private float padding;

	/**
	 * 通知是否是100%的圆
	 */
	private boolean fullCircle;

	private int innerRadius;

	private int centerOffset;

	private int circleRadius;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		/**
		 * 获取自定义属性和默认值
		 */
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RoundProgressBar);
		// Attributes are read by position in the styleable array, so the attribute order in that
		// declaration decides which value each index gets. The defaults apply when an attribute is
		// absent.
		circleColor = typedArray.getColor(0, Color.GRAY);
		progressColor = typedArray.getColor(1, Color.parseColor("#9ddc48"));
		textColor = typedArray.getColor(3, Color.GREEN);
		textSize = typedArray.getDimension(4, 15);
		roundWidth = typedArray.getDimension(2, 15);
		padding = typedArray.getDimension(5, 45);
		max = typedArray.getInteger(6, 100);
		showText = typedArray.getBoolean(7, false);
		style = typedArray.getInt(8, 0);
		shape = typedArray.getInt(9, 1);
		typedArray.recycle();

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	private RectF arcBounds;

	private int center;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint = new Paint();
		numberPaint = new Paint();

		// The gradient spans fixed pixel coordinates, not the view size, and mirrors beyond them.
		// It is applied only to full-circle progress.
		gradient = new LinearGradient(3, 20, 60, 100, gradientColors, null, Shader.TileMode.MIRROR);
		// Only the width is read, so the ring's centre and radius ignore the view height.
		center = getWidth() / 2; // 获取圆心的x坐标
		// The stroke is centred on this radius, so half the ring width lies outside it; a width of
		// 600 with ring width 15 gives radius 285.
		innerRadius = (int) (center - roundWidth);// 圆环的半径
		centerOffset = center;
		circleRadius = (int) (center - roundWidth);

		// 用于定义的圆弧的形状和大小的界限
		arcBounds = new RectF(center - innerRadius, center - innerRadius, center + innerRadius, center + innerRadius);

		// 设置画圆的背景颜色
		paint.setShader(null);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(arcBounds.centerX(), arcBounds.centerY(), circleRadius, paint);

		/**
		 * 画圆圈
		 */
		paint.setColor(circleColor); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿

		// Angles run clockwise from the 3 o'clock position, so an arc from 130 to 410 degrees
		// leaves an 80-degree gap centred at the bottom.
		if (fullCircle) {
			canvas.drawArc(arcBounds, 0, 360, false, paint);
		} else {
			canvas.drawArc(arcBounds, 130, 280, false, paint);
		}

		/**
		 * 绘制第一行文字
		 */
		if (null != firstText) {
			paint.setStrokeWidth(0);
			paint.setColor(firstTextColor);
			// Text sizes scale with screen width against 1080 pixels, so 40 becomes about 26 on a
			// 720-pixel-wide screen.
			paint.setTextSize(firstTextSize * CommonConstant.displayMetrics.widthPixels / 1080);
			paint.setTypeface(Typeface.DEFAULT); // 设置字体

			float textWidth = paint.measureText(firstText); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
			// The text is measured in every case, but it is drawn only when showText is set and
			// the style is stroke.
			if (showText && style == STROKE) {
				// 文本1
				canvas.drawText(firstText, center - textWidth / 2, center - center / 3, paint); // 画文本1
			}
		}

		/**
		 * 绘制第二行文字
		 */
		if (null != secondText) {
			paint.setStrokeWidth(0);
			paint.setColor(secondTextColor);
			paint.setTextSize(secondTextSize * CommonConstant.displayMetrics.widthPixels / 1080);
			paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体

			float textWidth = paint.measureText(secondText); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
			// The baseline offset uses the unscaled second size, so it sits 100 / 3 = 33 pixels
			// below centre on any screen.
			if (showText && style == STROKE) {
				// 文本2
				canvas.drawText(secondText, center - textWidth / 2, center + secondTextSize / 3, paint); // 画文本2
			}
		}

		/**
		 * 绘制第三行文字
		 */
		if (null != thirdText) {
			paint.setStrokeWidth(0);
			paint.setColor(thirdTextColor);
			paint.setTextSize(thirdTextSize * CommonConstant.displayMetrics.widthPixels / 1080);
			paint.setTypeface(Typeface.DEFAULT); // 设置字体

			float textWidth = paint.measureText(thirdText); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
			if (showText && style == STROKE) {
				// 文本3
				canvas.drawText(thirdText, center - textWidth / 2, center + center / 2, paint); // 画文本3
			}
		}

		if (sportTarget != 0) {
			numberPaint.setColor(Color.WHITE);
			numberPaint.setTypeface(Typeface.DEFAULT_BOLD);
			numberPaint.setTextSize(textSize);
			// With radius 300, the 0 sits 135 left of centre and 300 below it. The target is then
			// shifted right by 0.7 of the radius for values above 9 and by 0.8 otherwise, so a
			// single digit moves 240 pixels.
			float xOffset = (float) (0.45 * innerRadius);
			float yOffset = 1 * innerRadius;
			float x = arcBounds.centerX() - xOffset;
			float y = arcBounds.centerY() + yOffset;
			canvas.drawText("0", x, y, numberPaint);

			float divisor;
			if (sportTarget > 9) {
				divisor = (float) 0.7;
			} else {
				divisor = (float) 0.8;
			}
			canvas.drawText("" + sportTarget, x + innerRadius * divisor, y, numberPaint);
		}

		// A zero max has no progress to show: the track alone is drawn.
		if (max == 0) {
			// Returning here also keeps each later division by max from dividing by zero.
			return;
		}

		/**
		 * 画圆弧 ，画圆环的进度
		 */
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		switch (style) {
			case STROKE: {
				paint.setStyle(Paint.Style.STROKE);
				paint.setAntiAlias(true); // 设置画笔抗锯齿
				paint.setDither(true); // 防抖动
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeJoin(Paint.Join.ROUND);
				paint.setStrokeCap(Paint.Cap.ROUND);

				/**
				 * 当进度大于0的时候才去绘制自定义颜色的圆弧
				 */
				if (progress != 0) {
					if (fullCircle) {
						// 设置圆弧的渐变色
						paint.setShader(gradient);
					}

					paint.setColor(progressColor);

					// Sweeps are whole degrees in proportion to progress: with max 100 and
					// progress 50, this sweeps 180 degrees, or 140 on the 280-degree arc.
					if (shape == 0) {
						canvas.drawArc(arcBounds, 0, progress * 360 / max, false, paint);
					} else {
						canvas.drawArc(arcBounds, 130, progress * 280 / max, false, paint);
					}
				} else {
					paint.setColor(circleColor);
					// With zero progress, a short stub in the track colour is still drawn from the
					// arc's start; max 100 gives 14 degrees.
					canvas.drawArc(arcBounds, 130, 1400 / max, false, paint);
				}
				break;
			}
			// The fill style draws a wedge joined to the centre, from 130 degrees on a full-circle
			// scale, whatever shape and fullCircle are.
			case FILL: {
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				if (progress != 0) {
					canvas.drawArc(arcBounds, 130, progress * 360 / max, true, paint); // 根据进度画圆弧
				}
				break;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// measureSize keeps the offered size for exact and at-most specs, so wrap_content takes
		// all the space available; an unspecified spec gets 600 pixels.
		setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec)); // 设置view的大小
	}

	/**
	 * 测量view大小
	 */
	private int measureSize(int measureSpec) {
		int result;
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);

		switch (mode) {
			case MeasureSpec.EXACTLY:
			case MeasureSpec.AT_MOST:
				result = size;
				break;
			case MeasureSpec.UNSPECIFIED:
				result = 600;
				break;
			default:
				result = 0;
				break;
		}

		return result;
	}

	public synchronized int getMax() {
		return max;
	}

	/**
	 * 设置进度的最大值
	 */
	public synchronized void setMax(int max) {
		// Zero is allowed and leaves only the track, texts and labels drawn. No redraw is
		// requested here.
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	public synchronized int getProgress() {
		return progress;
	}

	// 用来通知是否是100%进度的环
	public synchronized void setProgress(int progress, boolean isFullCircle) {

		// fullCircle is stored before the checks, so a call that throws for negative progress
		// still changes it.
		fullCircle = isFullCircle;

		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		// Values above max are clamped, so setProgress(150, false) with max 100 stores 100.
		// postInvalidate lets this be called off the UI thread.
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}
	};

	public void setSportTarget(int sportTarget) {
		this.sportTarget = sportTarget;
		postInvalidate();
	}

	public void setSecondText(String secondText) {
		this.secondText = secondText;
		postInvalidate();
	}

	public void setFirstText(String firstText) {
		this.firstText = firstText;
		postInvalidate();
	}

	public void setThirdText(String thirdText) {
		this.thirdText = thirdText;
		postInvalidate();
	}

	public int getCricleColor() {
		return circleColor;
	}

	/**
	 * This and the following colour and size setters request no redraw; each change shows on the
	 * next draw.
	 */
	public void setCricleColor(int circleColor) {
		this.circleColor = circleColor;
	}

	public int getCricleProgressColor() {
		return progressColor;
	}

	public void setCricleProgressColor(int progressColor) {
		this.progressColor = progressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	private static final int STROKE = 0;
	private static final int FILL = 1;

	public void setShape(int shape) {
		this.shape = shape;
		postInvalidate();
	}

}
