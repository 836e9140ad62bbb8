/*
 * Draws a row of letter and digit images, one per character of the string passed to setCount,
 * centred across the view with a wider gap after each group of four. The constructor reads count,
 * radius, dotWidth and spacing from the FlowIndicator attributes, and onMeasure sizes the view
 * from them. setCount replaces the character list and count, then asks for a redraw. onDraw maps
 * each character through loadBitmap to a drawable resource and stretches it into its slot. radius
 * is static, so every instance shares it, and the last constructor or setRadius call sets it for
 * all of them.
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

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DrawAllocation")
public class FlowIndicatorFact extends View {
	/**
	 * Number of slots drawn. It comes from attribute index 0 (default 4) until setCount replaces
	 * it with the length of the string after spaces are removed.
	 */
	int count;
	/**
	 * Static, so shared by every instance. Each slot's horizontal pitch is 2 * radius + spacing.
	 */
	static int radius;
	int spacing;
	/**
	 * Width of each drawn image rect. The measured height is twice this plus padding.
	 */
	private int dotWidth;
	/**
	 * Stays null until setCount is called. When it is non-null it holds one char code per slot, in
	 * order.
	 */
	List<Integer> charCodes;

	public FlowIndicatorFact(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.FlowIndicator);
		count = typedArray.getInt(0, 4);
		// The defaults of these dimension lookups are raw pixels, not dp.
		radius = typedArray.getDimensionPixelOffset(4,8);
		dotWidth = typedArray.getDimensionPixelOffset(2,12);
		typedArray.getColor(3, 0xffffff);
		typedArray.getColor(1, 0xffff07);
		spacing = typedArray.getDimensionPixelOffset(5, 5);
		typedArray.recycle();


	}
	
	/**
	 * Outside EXACTLY, this asks for padding plus 2 * radius per slot plus spacing between slots,
	 * and takes the smaller of that and the spec size. Example: count 4, radius 8, spacing 5, no
	 * padding gives 64 + 15 = 79.
	 */
	private int measureWidth(int measureSpec) { 
		int specMode = View.MeasureSpec.getMode(measureSpec); 
		int specSize = View.MeasureSpec.getSize(measureSpec);
		if (specMode != View.MeasureSpec.EXACTLY) {
			int padding = getLeftPaddingOffset() + getRightPaddingOffset();
			int result = padding + radius * 2 * count + (count - 1) * spacing ;
			specSize = Math.min(result, specSize);
		}
		return specSize; 
	}

	/**
	 * Outside EXACTLY, this asks for twice dotWidth plus vertical padding, capped with Math.min by
	 * the spec size. With the default dotWidth of 12 and no padding that is 24.
	 */
	private int measureHeight(int measureSpec) { 
		int specMode = View.MeasureSpec.getMode(measureSpec); 
		int specSize = View.MeasureSpec.getSize(measureSpec);
		if (specMode != View.MeasureSpec.EXACTLY) {
			int padding = getTopPaddingOffset() + getBottomPaddingOffset();
			int result = dotWidth*2 + padding;
			specSize = Math.min(result, specSize); 
		}
		return specSize; 
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),measureHeight(heightMeasureSpec));
	}

	public int getCount() {
		return count;
	}

	/**
	 * Only plain spaces are stripped, so "ab 12" gives four codes and count 4. Because count and
	 * charCodes are set together here, onDraw can index charCodes for every slot. A null argument
	 * throws a NullPointerException at replaceAll.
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

	/**
	 * Only triggers a redraw; no state changes.
	 */
	public void setFocus(int pos) {
		invalidate();
	}
	
	/**
	 * This changes the shared static value for all instances but invalidates only this view, and
	 * it does not request a new measure.
	 */
	public void setRadius(int r) {
		radius = r;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example of the centring above: width 300, radius 8, spacing 5, count 8 gives (300 - 128
		// - 35 - 45) / 2 = 46.
		Resources res = getResources();
		Paint paintFill = new Paint();
		paintFill.setAntiAlias(true);
		// every group of four characters is followed by an extra gap
		int startX = (getWidth() - radius * 2 * count - spacing * (count -1)-spacing*9*(((count -1)/4)))/2;
		Bitmap bitmap = null;
		boolean flag = false;
		// Before setCount, or after it with an empty string, the loop still runs but bitmap stays
		// null, so nothing is drawn.
		if(charCodes!=null&&charCodes.size()>0){
			flag = true;
		}
		int k = 0;
		for (int i = 0; i < count; i++) {
			if(flag){
				bitmap = loadBitmap(charCodes.get(i),res);
			}
			// k is the index of the current group of four and equals i / 4 for every slot. For
			// example, i = 5 gives k = 1, which pushes that slot right by 10 * spacing.
			if(i%4==0){
				k=i/4;
			}
				// Left edge = padding offset + startX + i * (2 * radius + spacing) + k * 10 *
				// spacing, and the rect is dotWidth wide and as tall as the view. Example: radius
				// 8, spacing 5, i = 5 puts the left edge 105 + 50 = 155 px past startX. A null
				// source rect stretches the whole bitmap into it.
				RectF area = new RectF(getLeftPaddingOffset()+startX + radius * 2 * i + spacing * i+k*spacing*10,
						0, getLeftPaddingOffset() +startX + radius * 2 * i + dotWidth + spacing * i+k*spacing*10, getHeight());
				// Characters without a mapped image leave a blank slot that still takes up its
				// place in the layout.
				if(bitmap!=null){
					canvas.drawBitmap(bitmap, null, area, paintFill);
				}

		}
		
		super.onDraw(canvas);
	}

	//判断字符串加载图片
	private Bitmap loadBitmap(int index, Resources res) {
		// Maps one char code to a fixed drawable resource ID and decodes a new bitmap on every
		// call, so each draw decodes once per slot. Digits and ASCII letters are mapped, and both
		// cases of a letter have their own image.
		switch (index) {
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
			case '0':
				return BitmapFactory.decodeResource(res, 2131230727);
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
		}
		// Any other character, including punctuation, yields no image.
		return null;
	}
}
