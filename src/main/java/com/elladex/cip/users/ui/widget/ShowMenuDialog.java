/*
 * Builds three text rows in code and wires each row's click to an empty hook, leaving all
 * behaviour to a subclass.
 */
package com.elladex.cip.users.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The home page's drop-down menu: bank-rights search, the rebirth plan and close, one row each.
 * The hooks do nothing here; the caller overrides them and decides whether to dismiss.
 */
public class ShowMenuDialog extends Dialog {

    /**
     * Rows are added top to bottom in the order bank search, plan, close. No row dismisses the
     * dialog, not even close, unless its hook does.
     */
    public ShowMenuDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(createItem(context, "银行权益查询", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBankSearchClick();
            }
        }));
        content.addView(createItem(context, "重生计划", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlanClick();
            }
        }));
        content.addView(createItem(context, "关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        }));
        setContentView(content);
    }

    private TextView createItem(Context context, String text, View.OnClickListener listener) {
        // 12dp is converted to pixels by screen density and doubled at the sides: at density 3.0
        // that gives 36 px above and below and 72 px left and right.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        TextView item = new TextView(context);
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setText(text);
        item.setOnClickListener(listener);
        return item;
    }

    /**
     * Empty, so a tap on a row whose hook is not overridden does nothing.
     */
    public void onBankSearchClick() {
    }

    public void onPlanClick() {
    }

    public void onCloseClick() {
    }
}
