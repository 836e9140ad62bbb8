/*
 * Stand-in for StackAdapter of the loopeer cardstack library (not on Maven Central; the app used a
 * modified build): the items of a CardStackView, with the card view made and filled for each.
 */
package com.loopeer.cardstack;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class StackAdapter<T> {
    private final Context context;
    private final List<T> data = new ArrayList<>();
    private CardStackView stackView;

    public StackAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void updateData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Makes the stack view build its cards again from the current items.
     */
    public void notifyDataSetChanged() {
        if (stackView != null) {
            stackView.onDataChanged();
        }
    }

    protected abstract CardStackView.ViewHolder onCreateView(ViewGroup parent, int viewType);

    public abstract void bindView(T data, int position, CardStackView.ViewHolder holder);

    int getItemCount() {
        return data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    void setStackView(CardStackView stackView) {
        this.stackView = stackView;
    }
}
