package com.elladex.cip.users.ui.widget;

import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks before paying with a UnionPay card: it shows the card's rank and what discount the card
 * gets, and confirming hands over to OnConfirmListener.submitPayment. Cancel only closes it.
 */
public class UnionVipConfirmDialog extends ConfirmDialog {

    public interface OnConfirmListener {
        void submitPayment();
    }

    private final OnConfirmListener listener;
    private final TextView rankView;

    public UnionVipConfirmDialog(Context context, OnConfirmListener listener) {
        super(context, 0, "银联卡支付", "");
        this.listener = listener;
        rankView = new TextView(context);
        ((LinearLayout) messageView.getParent()).addView(rankView, 1);
        setHasFree(false);
    }

    @Override
    public void onConfirm() {
        listener.submitPayment();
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
        messageView.setText(Html.fromHtml(desc));
    }

    /**
     * Without a discount the confirm button reads "continue paying", so paying at full price is a
     * choice the user makes knowingly.
     */
    public void setHasFree(boolean hasFree) {
        confirmButton.setText(hasFree ? "确认支付" : "继续支付");
    }
}
