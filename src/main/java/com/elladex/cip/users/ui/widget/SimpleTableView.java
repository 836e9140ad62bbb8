/*
 * Two-column table of key and value cells built from a map kept in insertion order.
 * setLocationExplainMap copies the data into the internal map, then refreshRows rebuilds every row
 * through createCell. createCell styles each cell from the colors, spacing and gravity stored by
 * the constructor and setGravity.
 */
package com.elladex.cip.users.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.ralmebex.utilities.DisplayUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class SimpleTableView extends TableLayout {

    /**
     * Given in dp here and passed through DisplayUtils.dpToPx in the two-argument constructor.
     */
    private int rowSpacing = 8;
    private int columnSpacing = 24;
    private int valueColor;
    private int keyColor;
    private LinkedHashMap<String, String> locationExplainMap;
    private int gravity;

    public SimpleTableView(Context context) {
        this(context, null);
    }

    /**
     * Rows with empty values are skipped and rowIdx counts only the rows added, so the first row
     * shown gets no top padding.
     */
    private void refreshRows() {
        removeAllViews();

        int rowIdx = 0;

        for (Map.Entry<String, String> ent : locationExplainMap.entrySet()) {
            if (TextUtils.isEmpty(ent.getValue())) continue;
            TableRow row = new TableRow(getContext());
            row.addView(createCell(ent.getKey(), rowIdx, 0));
            TextView v = createCell(ent.getValue(), rowIdx, 1);
            // Weight 1 lets the value cell take the width left over after the key column.
            TableRow.LayoutParams lp = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F);
            row.addView(v, lp);
            addView(row);
            rowIdx++;
        }
    }

    /**
     * Stores the value for cells built later instead of applying it to the table. It must be set
     * before setLocationExplainMap to take effect.
     */
    @Override
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setLocationExplainMap(Map<String, String> data) {
        // The contents are copied, so later changes to the caller's map do not reach the table.
        locationExplainMap.clear();
        locationExplainMap.putAll(data);
        refreshRows();
    }

    public SimpleTableView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleTableView);
        valueColor = a.getColor(R.styleable.SimpleTableView_st_column2_color, ContextCompat.getColor(context, R.color.colorText));
        keyColor = a.getColor(R.styleable.SimpleTableView_st_column1_color, ContextCompat.getColor(context, R.color.colorText));
        a.recycle();

        locationExplainMap = new LinkedHashMap<>();

        rowSpacing = DisplayUtils.dpToPx(rowSpacing, context);
        columnSpacing = DisplayUtils.dpToPx(columnSpacing, context);

        gravity = Gravity.LEFT;
    }

    private TextView createCell(String text, int row, int column) {
        TextView v = new TextView(getContext());
        v.setTextSize(14);
        // Only RIGHT changes the cell layout. Keys stay left-aligned, values are right-aligned,
        // and both become single lines cut with an ellipsis at the end.
        if (gravity == Gravity.RIGHT) {
            v.setGravity(column == 0 ? Gravity.LEFT : Gravity.RIGHT);
            v.setSingleLine(true);
            v.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        }
        v.setTextColor(column == 0 ? keyColor : valueColor);
        // Value cells get columnSpacing on the left, and rows after the first get rowSpacing on
        // top. Key cells in the first row therefore have no padding at all.
        v.setPadding(column == 0 ? 0 : columnSpacing, row == 0 ? 0 : rowSpacing, 0, 0);
        v.setText(text);
        return v;
    }
}
