/*
 * A vertical letter index that draws a sorted list of letters and reports which one is under the
 * finger. onMeasure records the view size and the height of a bold "A" at the chosen text size.
 * onDraw uses these and the letter count to set spacing, itemHeight and the startY..endY band,
 * then draws each letter centred across the width, highlighting choosePosition. dispatchTouchEvent
 * turns y into an index with those values, so touch handling depends on onDraw having run first.
 * selectIndex then updates the choice and notifies the listener, and lifting or cancelling clears
 * the choice.
 */
package com.torvonor.training.quickscroll.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *
 * 侧边搜索条
 *
 */
public class QuickSideBarView extends View {
    private List<String> letters;
    /**
     * -1 means no letter is chosen; any other value is an index into letters.
     */
    private int choosePosition = -1;
    private Paint paint=new Paint();
    private int textColor;
    private int textColorChoose;
    private int textSize;
    private int textSizeChoose;
    private QuickSideBarListener listener;
    private int viewWidth;
    /**
     * The gap between letters. onDraw shrinks it when the letters would not fit, and nothing here
     * raises it again.
     */
    private int spacing=20;
    private float itemHeight;
    private float totalHeight;
    private float startY;
    private float endY;
    private int viewHeight;
    private int letterHeight;
    /**
     * Moves the letter band up from the vertical centre; it stays 0 because nothing here assigns
     * it.
     */
    private int offset=0;


    public QuickSideBarView(Context context) {
        this(context, null);
    }

    public QuickSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context,attrs);
    }

    private void initAttributes(Context context,AttributeSet attrs) {
        letters=new ArrayList<>();
        textColor=context.getResources().getColor(android.R.color.black);
        textColorChoose=context.getResources().getColor(android.R.color.black);
        textSize=context.getResources().getDimensionPixelSize(R.dimen.textSize_quicksidebar);
        textSizeChoose=context.getResources().getDimensionPixelSize(R.dimen.textSize_quicksidebar_choose);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.QuickSideBarView);
            textColor=typedArray.getColor(R.styleable.QuickSideBarView_sidebarTextColor,textColor);
            textColorChoose=typedArray.getColor(R.styleable.QuickSideBarView_sidebarTextColorChoose,textColorChoose);
            textSize=typedArray.getDimensionPixelSize(R.styleable.QuickSideBarView_sidebarTextSize,textSize);
            textSizeChoose=typedArray.getDimensionPixelSize(R.styleable.QuickSideBarView_sidebarTextSizeChoose,textSizeChoose);
            typedArray.recycle();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        paint.setTextSize(textSizeChoose);
        paint.setFakeBoldText(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        Rect r=new Rect();
        // The height of a bold "A" at the chosen size is used as the row height for every letter,
        // so rows stay equal even though unchosen letters are drawn smaller.
        paint.getTextBounds("A",0,1,r);
        letterHeight=r.height();

        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoosePosition = choosePosition;
        // Index counted from the top of the band: with startY 100 and itemHeight 40, y 185 gives
        // floor(85/40) = 2. Above startY the result is negative, and selectIndex ignores it.
        final int newPosition = (int) Math.floor((y - startY) * 1.0f / itemHeight);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choosePosition = -1;
                if (listener!=null) {
                listener.onTouchingChanged(false);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_DOWN:
                // A press outside the band is passed on unhandled; a press inside it makes this
                // view take the rest of the gesture.
                if(y<startY||y>endY){
                    return super.dispatchTouchEvent(event);
                }
                selectIndex(oldChoosePosition,newPosition);
                if (listener!=null){
                    listener.onTouchingChanged(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                selectIndex(oldChoosePosition,newPosition);
                break;
            default:
                break;
        }
        // Every other path returns true, so move, up and cancel events are consumed.
        return true;
    }

    private void selectIndex(int istart,int iend ){
        // Acts only when the index differs from the current choice; an out-of-range index redraws
        // but keeps the old choice.
        if (istart!=iend){
            if (iend>=0&&iend<letters.size()){
                choosePosition=iend;
                if (listener!=null){
                    String s=letters.get(choosePosition);
                    // The y argument passed to the listener is itemHeight, not the touch position.
                    listener.onLetterChanged(s,choosePosition,(int)itemHeight,this);
                }
            }
            invalidate();
        }
    }

    public QuickSideBarListener getListener() {
        return listener;
    }

    public List<String> getLetters() {
        return letters;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With letterHeight 30, spacing 20 and 10 letters, totalHeight is 500; in a 400-high view
        // spacing becomes (400-300)/10 = 10 and totalHeight becomes 400.
        totalHeight=(letterHeight+spacing)*letters.size()*1.0f;
        if (totalHeight>viewHeight){
            spacing=(viewHeight-letterHeight*letters.size())/letters.size();
            totalHeight=(letterHeight+spacing)*letters.size()*1.0f;
        }
        // With no letters, totalHeight is 0 and itemHeight is NaN (0f/0), while startY and endY
        // both land on the view centre.
        itemHeight=totalHeight*1.0f/letters.size();
        // Centres the band vertically: a viewHeight of 600 and totalHeight of 400 give startY 100
        // and endY 500.
        startY=(viewHeight-totalHeight)*1.0f/2-offset;
        endY=startY+totalHeight;
        if (letters.size()==0){
            return;
        }
        // Clears the bold and size settings that onMeasure left on the shared paint.
        paint.reset();
        for (int i=0;i<letters.size();i++){
            paint.setColor(textColor);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            if (i==choosePosition){
                paint.setColor(textColorChoose);
                paint.setFakeBoldText(true);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setTextSize(textSizeChoose);
            }
            Rect r=new Rect();
            paint.getTextBounds(letters.get(i),0,letters.get(i).length(),r);
            float xpos=(viewWidth-r.width())*0.5f;
            // Each row starts half a gap below startY and steps down by spacing+letterHeight;
            // drawText takes a baseline, which is why letterHeight is added.
            float ypos=startY+spacing*1.0f/2+(spacing+letterHeight)*1.0f*i;
            canvas.drawText(letters.get(i),xpos,ypos+letterHeight,paint);
            paint.reset();
        }
    }

    public float getMinY(){
        return startY;
    }
    public void setLetters(List<String> letters) {
        // A null list is ignored and the current letters are kept.
        if (letters == null) {
            return;
        }
        this.letters = letters;
        // Sorts the caller's list in place; the view holds that same list, and getLetters returns
        // it.
        Collections.sort(this.letters);
        invalidate();
    }

    public void setOnQuickSideBarTouchListener(QuickSideBarListener listener) {
        this.listener = listener;
    }

}
