package com.elladex.cip.users.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks before paying with a UnionPay card: it shows the card's rank and what discount the card
 * gets, and confirming hands over to OnConfirmListener.submitPayment. Cancel only closes it.
 */
public class UnionVipConfirmDialog extends Dialog {

    public interface OnConfirmListener {
        void submitPayment();
    }

    private final OnConfirmListener listener;
    private final TextView rankView;
    private final TextView freeDescView;
    private final Button confirmButton;

    public UnionVipConfirmDialog(Context context, OnConfirmListener listener) {
        super(context);
        this.listener = listener;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding / 2);

        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setText("银联卡支付");
        content.addView(titleView);

        rankView = new TextView(context);
        rankView.setPadding(0, padding / 2, 0, 0);
        content.addView(rankView);

        freeDescView = new TextView(context);
        freeDescView.setPadding(0, padding / 2, 0, padding);
        content.addView(freeDescView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancelButton = new Button(context);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        confirmButton = new Button(context);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                UnionVipConfirmDialog.this.listener.submitPayment();
            }
        });
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);

        setContentView(content);
        setHasFree(false);
    }

    /**
     * The rank the server reported for the card number, e.g. 3 shows "银联卡等级：3".
     */
    public void setRank(int rank) {
        rankView.setText("银联卡等级：" + rank);
    }

    /**
     * desc is HTML (the caller colours part of it with a font tag).
     */
    public void setFreeDesc(String desc) {
        freeDescView.setText(Html.fromHtml(desc));
    }

    /**
     * Without a discount the confirm button reads "continue paying", so paying at full price is a
     * choice the user makes knowingly.
     */
    public void setHasFree(boolean hasFree) {
        confirmButton.setText(hasFree ? "确认支付" : "继续支付");
    }
}
