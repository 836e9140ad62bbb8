/*
 * Lays out one or two equally weighted buttons in a horizontal row inside a frame. The constructor
 * reads text size and padding from attributes and creates the row. setSingleStyle and
 * setSingleColor only store style choices, so they must be called before setButtons. setButtons
 * rebuilds the buttons through createButton on each call.
 */
package com.elladex.cip.users.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elladex.cip.users.R;
import com.ralmebex.utilities.DisplayUtils;

public class MultipleButton extends FrameLayout {
    private float textSize;
    private int buttonPadding;
    private LinearLayout container;

    // 单个按钮样式
    private boolean singleColor;
    /**
     * Background resource and text color used when exactly one button is shown. The defaults are a
     * red shape with white text.
     */
    private int singleBackground;
    private int singleTextColor;

    public MultipleButton(Context context) {
        this(context, null);
    }

    public MultipleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        singleColor = true;
        singleBackground = R.drawable.abc_primary_red_button_bg_shape;
        singleTextColor = Color.WHITE;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MultipleButton);
        // getDimension already returns pixels, with 16sp converted by the display metrics when the
        // attribute is absent. That is why createButton sets the size in COMPLEX_UNIT_PX.
        textSize = array.getDimension(R.styleable.MultipleButton_mb_text_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        int padding = getResources().getDimensionPixelOffset(R.dimen.padding_base);
        buttonPadding = array.getDimensionPixelOffset(R.styleable.MultipleButton_mb_padding, padding);
        array.recycle();

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
        // Clipping is turned off on both the frame and the row, so children may draw outside their
        // bounds.
        container.setClipToPadding(false);
        setClipToPadding(false);
        container.setClipChildren(false);
        setClipChildren(false);
    }

    public void setSingleStyle(int singleBackground, int singleTxtColor) {
        this.singleBackground = singleBackground;
        this.singleTextColor = singleTxtColor;
    }

    public void setSingleColor(boolean isRedColor) {
        this.singleColor = isRedColor;
    }

    /**
     * The listener count must equal the text count, otherwise an IllegalArgumentException is
     * thrown. One text gets the single style. With two or more texts only the first two are used,
     * as a left button and a red right button with white text.
     */
    public void setButtons(String[] buttonTexts, OnClickListener... listeners) {
        if (buttonTexts.length != listeners.length) {
            throw new IllegalArgumentException("listeners num is no same to button text");
        }
        // Each call starts from an empty row, so repeated calls replace the buttons rather than
        // adding to them.
        container.removeAllViews();
        if (buttonTexts == null) {
            return;
        }

        if (buttonTexts.length == 1) {
            Button btn = createButton(buttonTexts[0], singleBackground,
                    listeners[0], singleTextColor);
            container.addView(btn);
        } else {
            // singleColor chooses between a red left button with white text and a white left
            // button with base black text.
            int style = singleColor ? R.drawable.abc_primary_red_button_left
                    : R.drawable.abc_primary_white_button_left;
            int textColor = singleColor ? Color.WHITE : getResources().getColor(R.color.colorBaseBlack);
            Button leftBtn = createButton(buttonTexts[0], style, listeners[0], textColor);
            container.addView(leftBtn);
            if (singleColor) {
                // The separator is inflated into the frame itself, not into the row. It is laid
                // over the buttons and is not removed by container.removeAllViews on a later call.
                addView(LayoutInflater.from(getContext()).inflate(R.layout.separate_line, this, false));
            }
            Button rightBtn = createButton(buttonTexts[1], R.drawable.abc_primary_red_button_right, listeners[1], Color.WHITE);
            container.addView(rightBtn);
        }
    }

    private Button createButton(String text, int background, OnClickListener listener, int txtColor) {
        Button button = new Button(getContext());
        // Weight 1 in the horizontal row gives each button an equal share of the width.
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        button.setBackgroundResource(background);
        button.setTextColor(txtColor);
        button.setMinHeight(0);
        int defaultWidth = 100;
        // Width and minimum width both come from DisplayUtils.dpToPx(100).
        button.setWidth(DisplayUtils.dpToPx(defaultWidth, getContext()));
        button.setMinWidth(DisplayUtils.dpToPx(defaultWidth, getContext()));
        button.setGravity(Gravity.CENTER);
        button.setHeight(getResources().getDimensionPixelOffset(R.dimen.btn_default_height));
        button.setText(text);
        button.setOnClickListener(listener);
        button.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return button;
    }
}
