/*
 * Draws a looping loading animation of three concentric filled circles in one attribute-supplied
 * colour. Each circle grows from 0 to full size and fades from opaque to transparent over one
 * second, repeating forever, with starts staggered by 0, 200 and 400 ms. The first onLayout
 * creates and starts six animators, whose listeners write the scales and alphas arrays and post a
 * redraw; onDraw reads those arrays. setAnimationStatus acts on the animators only after that
 * first layout.
 */
package com.elladex.cip.users.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.elladex.cip.users.R;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 自定义加载动画
 */
public class IndicatorView extends View {

	/**
	 * One scale factor per circle, written by its scale animator and read in onDraw; 1 means the
	 * circle is at full size.
	 */
	float[] scales = {1, 1, 1};
	int color;
	//画笔
	Paint paint;
	//动画集合
	private List<Animator> animators;
	private boolean started;
	/**
	 * One paint alpha per circle, written by its fade animator; 255 is opaque.
	 */
	int[] alphas = {255, 255, 255};

	public IndicatorView(Context context) {
		this(context, null);
	}

	public IndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		//初始化画笔
		initPaint(context, attrs, defStyleAttr);
	}

	private void initPaint(Context context, AttributeSet attrs, int defStyleAttr) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.IndicatorView);
		// Attribute index 0 of IndicatorView, defaulting to opaque white.
		color = typedArray.getColor(0, 0xffffffff);
		typedArray.recycle();

		//初始化画笔
		paint = new Paint();
		//设置画笔颜色
		paint.setColor(color);
		//设置画笔风格:填充
		paint.setStyle(Paint.Style.FILL);
		// 设置抗锯齿
		paint.setAntiAlias(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size set by super is replaced by the setMeasuredDimension call below.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		//获取设置测量的宽度值和高度值
		int width = measureSize(dpToPx(45), widthMeasureSpec);
		int height = measureSize(dpToPx(45), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	// the density is truncated to an integer before scaling
	private int dpToPx(int dp) {
		float density = getContext().getResources().getDisplayMetrics().density;
		// Example: a density of 2.75 becomes 2, so 45 dp gives 90 px rather than about 124.
		return (int) density * dp;
	}

	/**
	 * 测量的实现
	 **/
	private int measureSize(int defaultSize, int measureSpec) {
		int result = defaultSize;
		int specMode = MeasureSpec.getMode(measureSpec);    //获取测量模式
		int specSize = MeasureSpec.getSize(measureSpec);    //获取尺寸

		//模式:（EXACTLY明确、AT_MOST不超过、UNSPECIFIED没有限制）
		if (specMode == MeasureSpec.EXACTLY) {
			//如果是精确模式，按实际值测量
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			//如果是最大值模式,就和默认值比较取最小值
			result = Math.min(result, specSize);
		}
		// Under UNSPECIFIED, the default size is returned unchanged.
		return result;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The started flag ensures later layout passes do not create a second set of running
		// animators.
		if (!started) {
			started = true;
			startAnimations();
		}
	}

	/**
	 * 开始动画
	 */
	public void startAnimations() {
		//创建动画
		animators = createAnimators();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//修改透明度值，放大缩小
		for (int i = 0; i < 3; i++) {
			paint.setAlpha(alphas[i]);
			//放大缩小
			canvas.save();
			// Each circle is scaled about the view centre. Its radius is half the width minus 4 px
			// and ignores the height, so a 90 px wide view at scale 0.5 draws a 20.5 px circle.
			canvas.scale(scales[i], scales[i], getWidth() / 2, getHeight() / 2);
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 4.0F, paint);
			canvas.restore();
		}
	}

	/**
	 * Description:创建动画并start
	 */
	public List<Animator> createAnimators() {
		// Every animator is started here before the list is returned, and the list holds six
		// animators in the order scale then fade for each circle.
		List<Animator> animators = new ArrayList<>();
		long[] delays = new long[]{0, 200, 400};
		//放大缩小和渐变
		for (int i = 0; i < 3; i++) {
			ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0, 1f);
			final int index = i;
			//设置插值器
			scaleAnimator.setInterpolator(new LinearInterpolator());
			scaleAnimator.setDuration(1000L);
			// A repeat count of -1 is ValueAnimator.INFINITE, so these animators run until ended
			// or cancelled.
			scaleAnimator.setRepeatCount(-1);
			scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					scales[index] = (Float) animation.getAnimatedValue();
					// postInvalidate can be called from any thread, and it schedules onDraw to
					// pick up the new value.
					postInvalidate();
				}
			});
			//延迟开启动画
			scaleAnimator.setStartDelay(delays[index]);
			scaleAnimator.start();
			//渐变动画
			ValueAnimator translationAnimator = ValueAnimator.ofInt(new int[]{255, 0});
			translationAnimator.setInterpolator(new LinearInterpolator());
			translationAnimator.setDuration(1000L);
			translationAnimator.setRepeatCount(-1);
			final int alphaIndex = i;
			translationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					alphas[alphaIndex] = (Integer) animation.getAnimatedValue();
					postInvalidate();
				}
			});
			// Both animators of a circle share the same delay, so each circle's growth and fade
			// stay in step.
			translationAnimator.setStartDelay(delays[i]);
			translationAnimator.start();
			animators.add(scaleAnimator);
			animators.add(translationAnimator);
		}
		return animators;
	}

	/**
	 * 设置动画状态
	 */
	public void setAnimationStatus(AnimationStatus status) {
		// animators is null until the first onLayout, so calls made before that do nothing.
		if (animators == null) {
			return;
		}
		int size = animators.size();
		for (int i = 0; i < size; i++) {
			Animator animator = animators.get(i);
			//判断动画是否执行
			boolean isRunning = animator.isRunning();
			// end() jumps a running animator to its final value (scale 1, alpha 0), while cancel()
			// leaves the current values in place.
			switch (status) {
				case START:
					if (!isRunning) {
						animator.start();
					}
					break;
				case END:
					if (isRunning) {
						animator.end();
					}
					break;
				case CANCEL:
					if (isRunning) {
						animator.cancel();
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Selects the action setAnimationStatus applies to each animator.
	 */
	public enum AnimationStatus {
		START, END, CANCEL
	}
}
