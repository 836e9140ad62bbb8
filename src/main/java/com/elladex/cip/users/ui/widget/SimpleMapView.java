/*
 * Vertical list of text lines, each showing a map key and its value joined by a separator
 * character. setValues rebuilds every line from the given map in the map's iteration order.
 * setTextColor only affects lines created after it is called.
 */
package com.elladex.cip.users.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.ralmebex.utilities.DisplayUtils;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

public class SimpleMapView extends LinearLayout {
    /**
     * Holds the reference passed to setValues, not a copy.
     */
    private Map<String, String> values;
    private int textColor;

    public SimpleMapView(Context context) {
        this(context, null);
    }

    public SimpleMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        values = new Hashtable<>();
        textColor = ContextCompat.getColor(getContext(), R.color.colorBaseBlack);
    }

    private TextView createItemView(Map.Entry<String, String> item, int idx) {
        TextView v = new TextView(getContext());
        v.setTextColor(textColor);
        v.setTextSize(14);
        v.setText(item.getKey() + "\uff1a" + item.getValue());

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Every line except the first one shown gets a top margin of DisplayUtils.dpToPx(8).
        lp.setMargins(0, idx == 0 ? 0 : DisplayUtils.dpToPx(8, getContext()), 0, 0);

        v.setLayoutParams(lp);

        return v;
    }

    /**
     * Takes a color resource id, not a color value, and must be called before setValues to affect
     * the lines.
     */
    public void setTextColor(int colorRsid) {
        this.textColor = ContextCompat.getColor(getContext(), colorRsid);
    }

    public void setValues(LinkedHashMap<String, String> values) {
        this.values = values;

        removeAllViews();

        int idx = 0;
        for (Map.Entry<String, String> ent : this.values.entrySet()) {
            // Empty or null values are skipped, and idx counts only the lines shown. For {A:"1",
            // B:"", C:"2"}, A gets idx 0 and no margin, and C gets idx 1 and the spacing.
            if (TextUtils.isEmpty(ent.getValue())) continue;
            addView(createItemView(ent, idx));
            idx++;
        }
    }
}
