/*
 * A RelativeLayout that wraps one QuickSideBarTipsItemView spanning its width. showTip sets the
 * letter on that child and centres the child in the layout; the index, y and side bar arguments
 * are not read.
 */
package com.torvonor.training.quickscroll.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 *
 * 显示提示框
 *
 */
public class QuickSideBarTipsView extends RelativeLayout {
    private QuickSideBarTipsItemView tipsItemView;

    public QuickSideBarTipsView(Context context) {
        this(context,null);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    private void initView(Context context,AttributeSet attrs) {
        // Passes the same AttributeSet down, so the child picks up the side bar color and size
        // attributes.
        tipsItemView = new QuickSideBarTipsItemView(context,attrs);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(tipsItemView,lp);
    }
    public void showTip(String letter,int index, int y, QuickSideBarView sideBaView){
        tipsItemView.setText(letter);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) tipsItemView.getLayoutParams();
        // The rule is added again on each call, which keeps the child centred.
        layoutParams.addRule(CENTER_IN_PARENT,RelativeLayout.TRUE);
        tipsItemView.setLayoutParams(layoutParams);
    }
}
