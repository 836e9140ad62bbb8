/*
 * Builds the dialog's view in code: a centered vertical layout with a default ProgressBar above a
 * message TextView, padded 16dp on every side.
 */
package com.ralmebex.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinning progress indicator and an optional message below it.
 */
public class ProgressLoading extends Dialog {
    private final TextView messageView;

    public ProgressLoading(Context context, int theme) {
        super(context, theme);
        // Converts 16dp to pixels, e.g. 48px at density 3. The message gets half of that, 24px, as
        // space above it.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, padding / 2, 0, 0);
        content.addView(messageView);
        setContentView(content);
        // Starts with the message hidden, so a dialog shown without calling setMessage shows only
        // the spinner.
        setMessage(null);
    }

    /**
     * A null or empty message hides the text, leaving only the indicator.
     */
    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
