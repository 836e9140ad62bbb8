/*
 * Paged list screen of ActivityBanner items fetched through the mobile CipApi. The
 * TrvokcipBaseRecyclerActivity overrides supply the adapter (getAdapter), the data source
 * (requestPage) and item keys (toKey). Each row shows an image, the item's point value and an SMS
 * instruction text. A row's button opens PointzunxiangGetPointListDetailsActivity with the item
 * attached. A separate sms_link view opens a messaging app with a preset recipient and body.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.model.ActivityBanner;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseRecyclerActivity;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.elladex.cip.users.util.ToastUtil2;
import com.elladex.cip.users.util.UserSession;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.ui.adapter.LoadMoreAdapter;
import com.ralmebex.ui.adapter.ObservableListAdapter;

import java.util.List;

import rx.Observable;

public class PointzunxiangGetPointDetailsActivity extends TrvokcipBaseRecyclerActivity<ActivityBanner> {
    HbtxFlightNoDetailsAdapter adapter;
    /**
     * Assigned in onCreate, and requestPage dereferences it, so pages can only be requested after
     * onCreate has run.
     */
    private CipApi pointService;

    TextView smsLinkView;

    @Override
    public ObservableListAdapter<ActivityBanner> getAdapter() {
        adapter = new HbtxFlightNoDetailsAdapter(this);
        return adapter;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pointzunxiang_getpoint_list);

        pointService = ApiServiceFactory.createMobileApi();

        smsLinkView = (TextView)findViewById(R.id.sms_link);
        smsLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the fixed
                // number, with the sms_body extra prefilled as "JF".
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+ "10086"));
                intent.putExtra("sms_body", "JF");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public Object toKey(ActivityBanner item) {
        // Uses the item's hashCode as its key, so any two items with equal hash codes share one
        // key.
        return item.hashCode();
    }

    @Override
    public Observable<ApiResponse<List<ActivityBanner>>> requestPage(String sinceId, String maxId) {
        // sinceId and maxId are ignored, so every page request is the same searchActivities call
        // with the session token. On a failed response the server message is shown as a toast, but
        // the response still flows on downstream unchanged.
        return pointService
                .searchActivities(UserSession.getToken())
                .doOnNext((response) -> {
                    if (!response.isSuccess()) {
                        ToastUtil2.show(response.mMsg);
                    }
                });
    }

    public class HbtxFlightNoDetailsAdapter extends LoadMoreAdapter<ActivityBanner> {

        public HbtxFlightNoDetailsAdapter(Context context) {
            super(context);
        }

        @Override
        public void bindItem(final ActivityBanner item, int position, RecyclerView.ViewHolder holder) {
            // The cast relies on createItemViewHolder returning HbtxViewHolder. A new listener is
            // set on every bind, so a recycled holder opens the item it currently shows, which is
            // captured through the final item parameter.
            HbtxViewHolder hbtxViewHolder = (HbtxViewHolder) holder;
            hbtxViewHolder.bindData(item);
            hbtxViewHolder.pointzunxiang_getpoint_duihuan.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(PointzunxiangGetPointDetailsActivity.this, PointzunxiangGetPointListDetailsActivity.class);
                    // The details screen reads this back with getSerializableExtra under the same
                    // "simpleDetailItem" key, so the two keys must match.
                    intent.putExtra("simpleDetailItem", item);
                    PointzunxiangGetPointDetailsActivity.this.startActivity(intent);

                }
            });
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without adding the view to it here.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_hbtx_list_lv, parent, false);
            return new HbtxFlightNoDetailsAdapter.HbtxViewHolder(itemView);
        }

        class HbtxViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.pointzunxiang_getpoint_point)
            TextView pointzunxiang_getpoint_point;
            @Bind(R.id.pointzunxiang_getpoint_content)
            TextView pointzunxiang_getpoint_content;
            @Bind(R.id.pointzunxiang_getpoint_duihuan)
            Button pointzunxiang_getpoint_duihuan;
            @Bind(R.id.pointzunxiang_getpoint_point_icon)
            SimpleDraweeView pointzunxiang_getpoint_point_icon;

            HbtxViewHolder(View itemView) {
                super(itemView);
                // Binding in the constructor fills the four fields once per holder, not on every
                // bind.
                ButterKnife.bind(this, itemView);
            }
            public void bindData(ActivityBanner item) {
                pointzunxiang_getpoint_point_icon.setImageURI(ImageUrlUtils.toUri(item.big_url_image));
                pointzunxiang_getpoint_point.setText(item.getpoint_value);
                // The content text is a fixed prefix, then getpoint_smscode, then a fixed suffix.
                // A code of "12" gives "编辑短信JFHL12至10086".
                pointzunxiang_getpoint_content.setText("编辑短信JFHL" + item.getpoint_smscode+"至10086");
            }
        }
    }
}
