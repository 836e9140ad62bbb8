package com.elladex.cip.users.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog with an optional title, a message and a cancel and a confirm button. Either button closes
 * the dialog and then calls its hook; callers override the hooks in an anonymous subclass. The
 * hooks go by three names across the callers (onCancel/onConfirm, onNegativeClick/onPositiveClick,
 * onCancelClicked/onConfirmClicked); each does nothing here, and a button calls all names of its
 * side, so whichever pair a caller overrides is the one that runs.
 */
public class ConfirmDialog extends Dialog {
    /** The message line and the confirm button, for a dialog that words them itself. */
    protected final TextView messageView;
    protected final Button confirmButton;

    /**
     * An empty title hides the title line, leaving only the message.
     */
    public ConfirmDialog(Context context, int theme, String title, String message) {
        super(context, theme);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding / 2);

        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        content.addView(titleView);

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, padding / 2, 0, padding);
        messageView.setText(message);
        content.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancelButton = new Button(context);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onCancel();
                onNegativeClick();
                onCancelClicked();
            }
        });
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        confirmButton = new Button(context);
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onConfirm();
                onPositiveClick();
                onConfirmClicked();
            }
        });
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);

        setContentView(content);
    }

    public void onCancel() {
    }

    public void onConfirm() {
    }

    public void onNegativeClick() {
    }

    public void onPositiveClick() {
    }

    public void onCancelClicked() {
    }

    public void onConfirmClicked() {
    }
}
