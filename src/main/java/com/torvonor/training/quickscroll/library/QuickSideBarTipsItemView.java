/*
 * A square view that draws one piece of text over a filled rectangle, used as the tip bubble for
 * the side bar. Colors and text size start from defaults and are overridden by QuickSideBarView
 * styleable attributes when an AttributeSet is given. onMeasure makes the height equal to the
 * width, and setText positions the text from those measured sizes. If setText runs before
 * measurement, the offsets are worked out from zero sizes. onDraw draws nothing while the text is
 * empty.
 */
package com.torvonor.training.quickscroll.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 *
 * 提示框
 *
 */
public class QuickSideBarTipsItemView extends View{
    private int width;
    private int height;
    private Paint textPaint;
    private Paint backgroundPaint;
    private int textColor;
    private int backgroundColor;
    private float textSize;
    private Path path=new Path();
    private RectF bounds = new RectF();
    private String text="";
    private int textX;
    private int textY;


    public QuickSideBarTipsItemView(Context context) {
        this(context,null);
    }

    public QuickSideBarTipsItemView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public QuickSideBarTipsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
    }

    private void initAttributes(Context context,AttributeSet attrs){
        textColor=context.getResources().getColor(android.R.color.black);
        backgroundColor=context.getResources().getColor(android.R.color.darker_gray);
        textSize=context.getResources().getDimensionPixelSize(R.dimen.textSize_quicksidebartips);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.QuickSideBarView);
            textColor=typedArray.getColor(R.styleable.QuickSideBarView_sidebarTextColor,textColor);
            backgroundColor=typedArray.getColor(R.styleable.QuickSideBarView_sidebarBackgroundColor,backgroundColor);
            // The attribute is read with getFloat, while the default came from a dimension pixel
            // size.
            textSize=typedArray.getFloat(R.styleable.QuickSideBarView_sidebarTextSize,textSize);
            typedArray.recycle();
        }
        backgroundPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(text)){
            return;
        }
        // Fills the canvas with the transparent color before the background rectangle is drawn.
        canvas.drawColor(getResources().getColor(android.R.color.transparent));
        bounds.set(0, 0, width, height);
        path.addRect(bounds,Path.Direction.CW);


        canvas.drawPath(path,backgroundPaint);
        canvas.drawText(text,textX,textY,textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width=View.getDefaultSize(getSuggestedMinimumWidth(),widthMeasureSpec);
        // The width is used for both dimensions, so the height spec is ignored and the view is
        // always square.
        setMeasuredDimension(width,width);
        this.width=this.getMeasuredWidth();
        this.height=this.getMeasuredWidth();
    }


    public void setText(String text) {
        this.text = text;
        Rect r=new Rect();
        textPaint.getTextBounds(this.text,0,this.text.length(),r);
        // Centres the text horizontally: with width 100 and text 20 wide, textX is 40. textY is
        // the height minus the text height and is used as the baseline, so a 30-high text in a
        // 100-high view gives 70.
        textX = (int) (0.5* (width-r.width()));
        textY = height-r.height();
        invalidate();
    }
}
