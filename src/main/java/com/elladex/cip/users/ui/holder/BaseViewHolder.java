/*
 * Holds a row's root view for list adapters and rejects a null view at construction.
 */
package com.elladex.cip.users.ui.holder;

import android.view.View;

public class BaseViewHolder {

    View itemView;

    public BaseViewHolder(View itemView) {

        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }
}
