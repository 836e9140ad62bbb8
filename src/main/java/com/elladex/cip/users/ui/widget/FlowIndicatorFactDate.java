/*
 * Draws a row of character images for the string passed to setCount, centred in the view with a
 * fixed pitch and no group gaps. The constructor reads the FlowIndicator attributes and scales the
 * default radius and dotWidth by a factor built from the screen height-to-width ratio in
 * TrvokcipApp. onMeasure sizes the view from those values, treating AT_MOST and UNSPECIFIED
 * differently. onDraw looks up one bitmap per character through loadBitmap, which also maps '-'
 * and '/'. setCount must supply the characters before any image is drawn.
 */
package com.elladex.cip.users.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DrawAllocation")
public class FlowIndicatorFactDate extends View {
	int count;
	/**
	 * Each instance keeps its own radius, set by its constructor or by setRadius.
	 */
	int radius;
	int spacing;
	private int dotWidth;
	List<Integer> charCodes;

	public FlowIndicatorFactDate(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.FlowIndicator);
		count = typedArray.getInt(0, 4);//默认4个
		// The factor is (20 - 3.6 * height / width) / 20. For a 1920 x 1080 screen that is (20 -
		// 6.4) / 20 = 0.68, so the default is 7 * 0.68 = 4.76 dp, which is 10 px at density 2.
		radius =typedArray.getDimensionPixelOffset(4, dpToPx((float) (7.000*((20-3.6*TrvokcipApp.screenHeight/TrvokcipApp.screenWidth)/20.000)))) ;//输入框横向长度
		// The factor is applied again here, so a default radius is scaled twice and an attribute
		// value once. In the example above, 10 * 0.68 truncates to 6 px.
		radius = (int) (radius*((20-3.6*TrvokcipApp.screenHeight/TrvokcipApp.screenWidth)/20.000));
		// Same scheme as radius: 9 * 0.68 = 6.12 dp is 12 px at density 2, and the next line makes
		// it 12 * 0.68, truncated to 8 px.
		dotWidth = typedArray.getDimensionPixelOffset(2,dpToPx((float) (9.00*((20-3.6*TrvokcipApp.screenHeight/TrvokcipApp.screenWidth)/20.000))));
		dotWidth = (int) (dotWidth*((20-3.6*TrvokcipApp.screenHeight/TrvokcipApp.screenWidth)/20.000));
		typedArray.getColor(3, 0xffffff);
		typedArray.getColor(1, 0xffff07);
		// With the default spacing of 0, slots are spaced purely by 2 * radius.
		spacing = typedArray.getDimensionPixelOffset(5, 0);
		typedArray.recycle();
	}

	/**
	 *  根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	private int dpToPx(float dpValue) {
		float scale = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel; for example, 4.76 dp at
		// density 2 gives 9.52 + 0.5, which becomes 10.
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * Outside EXACTLY, this asks for padding plus 2 * radius per character and spacing between
	 * characters, capped by the spec size under AT_MOST.
	 */
	private int measureWidth(int measureSpec) { 
		int specMode = View.MeasureSpec.getMode(measureSpec); 
		int specSize = View.MeasureSpec.getSize(measureSpec);
		if (specMode != View.MeasureSpec.EXACTLY) {
			int padding = getLeftPaddingOffset() + getRightPaddingOffset();
			// Example: count 8, radius 6, spacing 0 and no padding gives 96.
			int result = padding + radius * 2 * count + (count - 1) * spacing ;
			// Under UNSPECIFIED the computed size is used as is.
			specSize = specMode == View.MeasureSpec.AT_MOST ? Math.min(result, specSize) : result;
		}
		return specSize; 
	}



	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// measureHeight is defined further down and follows the same mode rules as measureWidth.
		setMeasuredDimension(measureWidth(widthMeasureSpec) , measureHeight(heightMeasureSpec));
	}

	public int getCount() {
		return count;
	}

	/**
	 * Only plain spaces are removed, and count is kept equal to the number of stored codes so
	 * onDraw can index charCodes for each slot. A null argument throws a NullPointerException.
	 */
	public void setCount(String str) {
		charCodes = new ArrayList<Integer>();
		str = str.replaceAll(" ", "");
		char[] chars = str.toCharArray();
		for(int i = 0;i<chars.length;i++){
			charCodes.add((int) chars[i]);
		}
		count = str.length();
		invalidate();
	}
	
	public void setFocus(int pos) {
		invalidate();
	}
	
	/**
	 * Only a redraw is requested, so onDraw positions slots with the new radius while the measured
	 * size stays from the last measure pass.
	 */
	public void setRadius(int r) {
		radius = r;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Resources res = getResources();
		Paint paintFill = new Paint();
		paintFill.setAntiAlias(true);
		// Example: width 200, radius 6, count 8, spacing 0 gives startX = (200 - 96) / 2 = 52.
		int startX = (getWidth() - radius * 2 * count - spacing * (count -1))/2;
		Bitmap bitmap = null;
		boolean flag = false;
		// Until setCount supplies at least one character, bitmap stays null and the loop draws
		// nothing.
		if(charCodes!=null&&charCodes.size()>0){
			flag = true;
		}
		
		for (int i = 0; i < count; i++) {
			if(flag){
				bitmap = loadBitmap(charCodes.get(i),res);
			}
			// Each slot starts at i * (2 * radius + spacing) past startX and is dotWidth wide, at
			// full view height. With radius 6, dotWidth 8 and startX 52, slot 3 spans 88 to 96 px
			// plus the padding offset, leaving a 4 px gap before the next one.
			RectF area = new RectF(getLeftPaddingOffset()+startX + radius * 2 * i + spacing * i,
					0, getLeftPaddingOffset() + startX + radius * 2 * i + dotWidth + spacing * i, getHeight());
			if(bitmap!=null){
				canvas.drawBitmap(bitmap, null, area, paintFill);
			}
		}
		
		super.onDraw(canvas);
	}

	/**
	 * Uses the same resource IDs as FlowIndicatorFact for digits and letters, adds entries for '-'
	 * and '/', and decodes a new bitmap on every call.
	 */
	private Bitmap loadBitmap(int index, Resources res) {
		switch (index) {
		case '0':
			return BitmapFactory.decodeResource(res, 2131230727);
		case '1':
			return BitmapFactory.decodeResource(res, 2131230728);
		case '2':
			return BitmapFactory.decodeResource(res, 2131230729);
		case '3':
			return BitmapFactory.decodeResource(res, 2131230730);
		case '4':
			return BitmapFactory.decodeResource(res, 2131230731);
		case '5':
			return BitmapFactory.decodeResource(res, 2131230732);
		case '6':
			return BitmapFactory.decodeResource(res, 2131230733);
		case '7':
			return BitmapFactory.decodeResource(res, 2131230734);
		case '8':
			return BitmapFactory.decodeResource(res, 2131230735);
		case '9':
			return BitmapFactory.decodeResource(res, 2131230736);
		case 'a':
			return BitmapFactory.decodeResource(res, 2131230726);
		case 'b':
			return BitmapFactory.decodeResource(res, 2131230851);
		case 'c':
			return BitmapFactory.decodeResource(res, 2131230954);
		case 'd':
			return BitmapFactory.decodeResource(res, 2131231006);
		case 'e':
			return BitmapFactory.decodeResource(res, 2131231050);
		case 'f':
			return BitmapFactory.decodeResource(res, 2131231051);
		case 'g':
			return BitmapFactory.decodeResource(res, 2131231058);
		case 'h':
			return BitmapFactory.decodeResource(res, 2131231062);
		case 'i':
			return BitmapFactory.decodeResource(res, 2131231067);
		case 'j':
			return BitmapFactory.decodeResource(res, 2131231190);
		case 'k':
			return BitmapFactory.decodeResource(res, 2131231197);
		case 'l':
			return BitmapFactory.decodeResource(res, 2131231215);
		case 'm':
			return BitmapFactory.decodeResource(res, 2131231222);
		case 'n':
			return BitmapFactory.decodeResource(res, 2131231255);
		case 'o':
			return BitmapFactory.decodeResource(res, 2131231273);
		case 'p':
			return BitmapFactory.decodeResource(res, 2131231276);
		case 'q':
			return BitmapFactory.decodeResource(res, 2131231288);
		case 'r':
			return BitmapFactory.decodeResource(res, 2131231299);
		case 's':
			return BitmapFactory.decodeResource(res, 2131231304);
		case 't':
			return BitmapFactory.decodeResource(res, 2131231342);
		case 'u':
			return BitmapFactory.decodeResource(res, 2131231352);
		case 'v':
			return BitmapFactory.decodeResource(res, 2131231356);
		case 'w':
			return BitmapFactory.decodeResource(res, 2131231358);
		case 'x':
			return BitmapFactory.decodeResource(res, 2131231359);
		case 'y':
			return BitmapFactory.decodeResource(res, 2131231361);
		case 'z':
			return BitmapFactory.decodeResource(res, 2131231364);
		case 'A':
			return BitmapFactory.decodeResource(res, 2131231007);
		case 'B':
			return BitmapFactory.decodeResource(res, 2131231011);
		case 'C':
			return BitmapFactory.decodeResource(res, 2131231012);
		case 'D':
			return BitmapFactory.decodeResource(res, 2131231013);
		case 'E':
			return BitmapFactory.decodeResource(res, 2131231014);
		case 'F':
			return BitmapFactory.decodeResource(res, 2131231021);
		case 'G':
			return BitmapFactory.decodeResource(res, 2131231022);
		case 'H':
			return BitmapFactory.decodeResource(res, 2131231023);
		case 'I':
			return BitmapFactory.decodeResource(res, 2131231024);
		case 'J':
			return BitmapFactory.decodeResource(res, 2131231032);
		case 'K':
			return BitmapFactory.decodeResource(res, 2131231033);
		case 'L':
			return BitmapFactory.decodeResource(res, 2131231034);
		case 'M':
			return BitmapFactory.decodeResource(res, 2131231035);
		case 'N':
			return BitmapFactory.decodeResource(res, 2131231036);
		case 'O':
			return BitmapFactory.decodeResource(res, 2131231037);
		case 'P':
			return BitmapFactory.decodeResource(res, 2131231038);
		case 'Q':
			return BitmapFactory.decodeResource(res, 2131231039);
		case 'R':
			return BitmapFactory.decodeResource(res, 2131231040);
		case 'S':
			return BitmapFactory.decodeResource(res, 2131231041);
		case 'T':
			return BitmapFactory.decodeResource(res, 2131231042);
		case 'U':
			return BitmapFactory.decodeResource(res, 2131231043);
		case 'V':
			return BitmapFactory.decodeResource(res, 2131231045);
		case 'W':
			return BitmapFactory.decodeResource(res, 2131231046);
		case 'X':
			return BitmapFactory.decodeResource(res, 2131231047);
		case 'Y':
			return BitmapFactory.decodeResource(res, 2131231048);
		case 'Z':
			return BitmapFactory.decodeResource(res, 2131231049);
		case '-':
			return BitmapFactory.decodeResource(res, 2131231065);
		case '/':
			return BitmapFactory.decodeResource(res, 2131231360);
		}
		// Unmapped characters leave their slot blank.
		return null;
	}

	/**
	 * Outside EXACTLY, this asks for twice dotWidth plus vertical padding, capped by the spec
	 * size under AT_MOST.
	 */
	private int measureHeight(int measureSpec) {
		int specMode = View.MeasureSpec.getMode(measureSpec);
		int specSize = View.MeasureSpec.getSize(measureSpec);
		if (specMode != View.MeasureSpec.EXACTLY) {
			int padding = getTopPaddingOffset() + getBottomPaddingOffset();
			// Example: with dotWidth 8 and no padding, this asks for 16 px.
			int result = dotWidth*2 + padding;
			specSize = specMode == View.MeasureSpec.AT_MOST ? Math.min(result, specSize) : result;
		}
		return specSize;
	}
	
}
