/*
 * Text view that works as a button: when its listener accepts a click, it disables itself and
 * counts down, showing the seconds left followed by a suffix. When the countdown ends it restores
 * its original text and colour. The duration, tick interval and colours come from styled
 * attributes read in the two-argument constructor, which also creates the timer and the click
 * handler.
 */
package com.elladex.cip.users.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.elladex.cip.users.R;
import com.ralmebex.widget.ForegroundTextView;

public class CountDownTextView extends ForegroundTextView {

    private int defaultColor;

    private String suffix = getResources().getString(R.string.lb_text_provide_auth_code);

    private int disabledColor;

    private int durationMillis;

    private int tickMillis;

    private CountDownTimer timer;

    private String defaultText;

    private OnCountDownClickListener clickListener;

    public CountDownTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer exists only when the two-argument constructor ran, and cancelling it stops
        // ticks from updating a detached view.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setOnCountDownTextViewClickListener(OnCountDownClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CountDownTextView);
        defaultColor = array.getColor(2, ContextCompat.getColor(context, R.color.colorAccent));
        disabledColor = array.getColor(2, ContextCompat.getColor(context, R.color.color_999999));
        // The defaults are a 60000 ms countdown that ticks every 1000 ms.
        durationMillis = array.getInteger(3, 60000);
        tickMillis = array.getInteger(0, 1000);
        array.recycle();
        // The text set in the layout, restored when the countdown finishes.
        defaultText = getText().toString();
        timer = new CountDownTimer(durationMillis, tickMillis) {
            @Override
            public void onTick(long mills) {
                // Shows whole seconds left, truncated, so with 59400 ms remaining it shows 59
                // followed by the suffix.
                setText(mills / 1000 + suffix);
            }

            @Override
            public void onFinish() {
                setTextColor(defaultColor);
                setText(defaultText);
                setEnabled(true);
            }
        };

        // The countdown starts only when the listener accepts the click
        setOnClickListener(v -> {
            if (clickListener != null && clickListener.onCountDownClick(CountDownTextView.this)) {
                // Posted so the change runs after the click handler returns; a false result or a
                // missing listener leaves the view enabled and idle.
                post(() -> {
                    setEnabled(false);
                    setTextColor(disabledColor);
                    timer.start();
                });
            }
        });
    }

    public interface OnCountDownClickListener {
        boolean onCountDownClick(View v);
    }

}
