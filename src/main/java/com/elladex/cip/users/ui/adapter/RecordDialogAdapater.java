/*
 * Feeds point records to an AdapterView through BaseAdapter. setRecords copies a new list into the
 * adapter's own list and notifies observers. getView reuses a recycled row when one is offered,
 * keeps its RecordDialogViewHolder in the view tag, and fills it from the record at that position.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.model.PointRecord;

import java.util.ArrayList;
import java.util.List;

public class RecordDialogAdapater extends BaseAdapter {

    private List<PointRecord> records = new ArrayList<>();
    private Context context;

    public RecordDialogAdapater(Context context) {
        this.context = context;

    }

    /**
     * A null list keeps the previous records but still notifies, so views redraw the same data.
     */
    public void setRecords(List<PointRecord> records) {
        if (records != null) {
            this.records.clear();
            this.records.addAll(records);
        }

        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with a record across setRecords.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PointRecord record = records.get(position);
        RecordDialogViewHolder holder = null;
        // Views are bound once per inflated row, and the holder is stored in the tag so recycled
        // rows skip the lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(2131427606, parent, false);
            holder = new RecordDialogViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecordDialogViewHolder) convertView.getTag();
        }
        holder.bindRecord(record);
        return convertView;
    }

    static class RecordDialogViewHolder {
        @Bind(2131297363)
        TextView mTitle;
        @Bind(2131297292)
        TextView mDate;
        @Bind(2131297346)
        TextView mPoint;

        public RecordDialogViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bindRecord(PointRecord record) {
            mTitle.setText(record.info);
            mDate.setText(record.date);
            setPointText(record.type, record.point);
        }

        private void setPointText(String type, int point) {
            // Either of the first two type literals gives a plus sign, the third a minus sign, and
            // any other type, including null, shows the bare number; the literal-first equals
            // calls stay null-safe. Example: point 20 with the third literal shows -20 followed by
            // the unit text.
            if ("获取".equals(type) || "赠送".equals(type)) {
                mPoint.setText("+" + point + "易豆");
            } else if ("消费".equals(type)) {
                mPoint.setText("-" + point + "易豆");
            } else {
                mPoint.setText(String.valueOf(point)
                        + "易豆");
            }
        }
    }
}
