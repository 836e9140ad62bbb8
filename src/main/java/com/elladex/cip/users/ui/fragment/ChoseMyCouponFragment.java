/*
 * Lists the user's coupons for one line code in a paged, load-more list and lets the user pick at
 * most one. getAdapter reads the product and style arguments and creates the adapter, and
 * requestPage uses them to fetch each page from the coupon API. Selection lives on the CouponCard
 * objects in ConfirmationOfOrderActivity.couponList, a static list shared with that screen:
 * replaceData seeds or resets it, row clicks toggle it, and getSelectedCoupon reads it back. Rows
 * are drawn from that shared list by position, not from the adapter's own item.
 */
package com.elladex.cip.users.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gartatra.CustomViewLoader;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.model.CouponCard;
import com.elladex.cip.users.ui.activity.ConfirmationOfOrderActivity;
import com.elladex.cip.users.ui.fragment.base.BaseFragment;
import com.elladex.cip.users.util.UserSession;
import com.valvanor.api.PagedApi;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.ui.adapter.LoadMoreAdapter;
import com.ralmebex.ui.adapter.ObservableListAdapter;
import rx.Observable;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Implements PagedApi so requestPage, toKey and getCount supply paging for CouponCard items.
 */
public class ChoseMyCouponFragment extends BaseFragment implements PagedApi<CouponCard> {

    /**
     * Created in onCreate; requestPage depends on it being set.
     */
    private CipApi couponRepository;
    /**
     * Product whose lineCode filters the coupon query; read from the arguments in getAdapter, so
     * requestPage needs getAdapter to have run first.
     */
    private CardProduct couponType;
    private ChoseMyCouponAdapter adapter;

    /**
     * Sent as the last query argument; the default "1" is replaced in getAdapter by the "stype"
     * argument, which is null if no such argument was put.
     */
    private String styleType="1";

    /**
     * Set once requestPage is asked for a page above 1 and never cleared here; from then on
     * replaceData overwrites the shared list with each incoming data list.
     */
    public boolean hasLoadedMore=false;
    @Override
    public ObservableListAdapter<CouponCard> getAdapter() {
        // Reading the arguments here, together with creating the adapter, means couponType and
        // styleType are only valid after this call.
        couponType = (CardProduct) getArguments().getSerializable("coupon_type");
        styleType = getArguments().getString("stype");
        adapter = new ChoseMyCouponAdapter(getContext());
        return adapter;
    }

    /**
     * Delegates to the adapter, so getAdapter must have run; returns null when no coupon is
     * flagged.
     */
    public CouponCard getSelectedCoupon() {
        return adapter.getSelectedCoupon();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view exists so requestPage can use it.
        couponRepository = ApiServiceFactory.createMobileApi();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers the empty-state view under the key "loopeer_empty"; bindView does nothing, so
        // the inflated layout is shown as it is.
        asRecycler().getDynamicView().putLoader("loopeer_empty", new CustomViewLoader() {
            @Override
            public View createView(LayoutInflater inflater, ViewGroup parent) {
                return inflater.inflate(R.layout.empty_mycoupon_list, parent, false);
            }

            @Override
            public void bindView(View targetView) {

            }
        });
    }

    /**
     * Packs the product and style into the arguments Bundle, which the fragment keeps across
     * re-creation; the keys must match those read back in getAdapter.
     */
    public static ChoseMyCouponFragment newInstance(CardProduct couponType,String stype) {
        Bundle args = new Bundle();
        args.putSerializable("coupon_type", couponType);
        args.putString("stype",stype);
        ChoseMyCouponFragment fragment = new ChoseMyCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object toKey(CouponCard item) {
        // Keys items by hashCode, so two coupons with equal hash codes get the same key.
        return item.hashCode();
    }

    @Override
    public Observable<ApiResponse<List<CouponCard>>> requestPage(String page, String pageSize) {
        // Integer.parseInt throws NumberFormatException for a non-numeric page. Example: page "2"
        // sets hasLoadedMore, page "1" leaves it as it was.
        if (Integer.parseInt(page)>1){
            hasLoadedMore = true;
        }
        // The session token, the product's lineCode and styleType go with the page values to the
        // coupon search.
        return couponRepository.searchCouponByLineCode(UserSession.getToken(), couponType.lineCode, page, pageSize,styleType);
    }

    @Override
    public int getCount() {
        return 0;
    }

    /**
     * Adapter whose rows and selection flags are kept in ConfirmationOfOrderActivity.couponList
     * instead of only in its own data.
     */
    public class ChoseMyCouponAdapter extends LoadMoreAdapter<CouponCard> {

        public ChoseMyCouponAdapter(Context context) {
            super(context);
        }

        @Override
        public void bindItem(CouponCard item, int position, RecyclerView.ViewHolder viewHolder) {
            ChoseMyCouponViewHolder holder = (ChoseMyCouponViewHolder) viewHolder;
            // Passes the shared list's entry at position rather than item, so the click handler
            // and the drawn view work on the same object whose isSelected flag getSelectedCoupon
            // reads.
            holder.bind(ConfirmationOfOrderActivity.couponList.get(position), position);
        }

        public CouponCard getSelectedCoupon() {
            CouponCard couponCard = null;
            // Scans the whole shared list and keeps the last flagged entry; click handling clears
            // all others, so at most one is flagged after a tap. Returns null when none is.
            for (int i = 0; i < ConfirmationOfOrderActivity.couponList.size(); i++) {
                if (ConfirmationOfOrderActivity.couponList.get(i).isSelected) {
                    couponCard = ConfirmationOfOrderActivity.couponList.get(i);
                }
            }
            return couponCard;
        }
        @Override
        public void replaceData(List<CouponCard> data) {
            // First data set, with the shared list still null: adopt data as the shared list, then
            // restore the earlier pick or pre-select the first coupon.
            if (ConfirmationOfOrderActivity.couponList==null){
                ConfirmationOfOrderActivity.couponList = data;
                // An earlier pick in myCoupon is matched by cuponCode, flagging every entry whose
                // code equals it.
                if (ConfirmationOfOrderActivity.myCoupon!=null){//点击过券，返回可用券列表，要高亮上次选择的券
                    for (int i = 0; i < ConfirmationOfOrderActivity.couponList.size(); i++) {
                        if (ConfirmationOfOrderActivity.couponList.get(i).cuponCode.equals(ConfirmationOfOrderActivity.myCoupon.cuponCode)) {
                            ConfirmationOfOrderActivity.couponList.get(i).isSelected = true;
                        }
                    }
                }else {//没有点击券，刚开始进入，要自动高亮
                    // Example: data with three coupons and no earlier pick flags only index 0;
                    // empty or null data flags nothing.
                    if (data!=null){
                        if (ConfirmationOfOrderActivity.couponList!=null && ConfirmationOfOrderActivity.couponList.size()>0){//如果有券
                            ConfirmationOfOrderActivity.couponList.get(0).isSelected = true;
                        }
                    }
                }
            }else {
                // Later data sets with the shared list already present: when couponCode is
                // non-null every flag is cleared, so no row shows as selected.
                if (ConfirmationOfOrderActivity.couponCode!=null){//true,点击过券
                    for (int i = 0; i < ConfirmationOfOrderActivity.couponList.size(); i++) {
                            ConfirmationOfOrderActivity.couponList.get(i).isSelected = false;
                    }
                }
            }
            // After any page beyond the first was requested, the shared list is replaced by the
            // incoming data, so later reads of couponList see these objects and their own
            // isSelected flags.
            if (ConfirmationOfOrderActivity.couponList!=null && hasLoadedMore){
                ConfirmationOfOrderActivity.couponList = data;
            }
            // For non-null data the base adapter gets the shared list, which may be data itself or
            // the list kept from the first load; null data is passed through as is.
            if (data!=null){
                super.replaceData(ConfirmationOfOrderActivity.couponList);
            }else {
                super.replaceData(data);
            }
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
            // The view type i is ignored, so every row uses the item_chose_mycoupon layout.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_chose_mycoupon, viewGroup, false);
            return new ChoseMyCouponViewHolder(itemView);
        }

        /**
         * Holds one row's views, filled by ButterKnife from the ids in the annotations.
         */
        class ChoseMyCouponViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.chose_mycoupon_icon)
            ImageView chose_mycoupon_icon;
            @Bind(R.id.coupon_money_logo)
            TextView coupon_money_logo;
            @Bind(R.id.text_price_discount)
            TextView text_price_discount;
            @Bind(R.id.text_price_cash)
            TextView text_price_cash;
            @Bind(R.id.coupon_text_title)
            TextView coupon_text_title;
            @Bind(R.id.coupon_text_note)
            TextView coupon_text_note;
            @Bind(R.id.coupon_text_date)
            TextView mTextDate;
            @Bind(R.id.coupon_type)
            TextView coupon_type;
            @Bind(R.id.coupon_text_btn)
            ImageView coupon_text_btn;
            @Bind(R.id.mycoupon_ll)
            LinearLayout mycoupon_ll;

            View itemView;

            ChoseMyCouponViewHolder(View itemView) {
                super(itemView);
                // Must run before bind, which uses every annotated field.
                ButterKnife.bind(this, itemView);
                this.itemView = itemView;
            }

            public void bind(final CouponCard couponCard, final int position) {
                // A new listener is set on each bind, replacing the one for the row's previous
                // item, so a tap acts on the position most recently bound.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // couponCard is the shared list's entry at position, so reading its flag
                        // here and writing the list's entry touch the same object.
                        if (couponCard.isSelected) {
                            ConfirmationOfOrderActivity.couponList.get(position).isSelected = false;
                        } else {
                            ConfirmationOfOrderActivity.couponList.get(position).isSelected = true;
                        }
                        // Clearing all other entries keeps at most one coupon selected. Example:
                        // entry 0 flagged, a tap on 1 flags 1 and clears 0; a tap on a flagged
                        // entry leaves none selected.
                        for (int i=0;i<ConfirmationOfOrderActivity.couponList.size();i++){
                            if (i!=position){
                                ConfirmationOfOrderActivity.couponList.get(i).isSelected = false;
                            }
                        }

                        // Redraws every row so the check icons follow the new flags.
                        ChoseMyCouponAdapter.this.notifyDataSetChanged();
                    }
                });
                coupon_text_btn.setVisibility(View.INVISIBLE);   //立即使用显示与否
                coupon_text_title.setText(couponCard.name);
                coupon_text_note.setText(couponCard.desc);
                // special_offer_type picks the look: a discount shows the rate and the type label,
                // cash shows the amount; null or any other value leaves price texts and background
                // as they were.
                String strType = couponCard.special_offer_type;
                if (strType!=null){
                    if (strType.equals("折扣")){
                        text_price_discount.setVisibility(View.VISIBLE);
                        text_price_cash.setVisibility(View.GONE);
                        DecimalFormat df = new DecimalFormat("#.###");
                        // price is a fraction multiplied by 10 and shown with up to three
                        // decimals. Example: "0.85" gives 8.5 and the text "8.5折"; "0" formats as
                        // "0" and shows "免费". A non-numeric price makes parseDouble throw
                        // NumberFormatException.
                        String str = df.format(Double.parseDouble(couponCard.price) * 10);
                        if (str.equals("0")){
                            text_price_discount.setText("免费");
                        }else {
                            text_price_discount.setText(str + "折");
                        }
                        coupon_type.setVisibility(View.VISIBLE);
                        // special_turn_type must be non-null here; "2" to "4" share one drawable,
                        // and values outside "1" to "7" keep the current background.
                        if (couponCard.special_turn_type.equals("1")){
                            mycoupon_ll.setBackground(getResources().getDrawable(R.drawable.mycoupon_card));
                        }else if (couponCard.special_turn_type.equals("2")){
                            mycoupon_ll.setBackground(getResources().getDrawable(R.drawable.mycoupon_bookcar));
                        }else if (couponCard.special_turn_type.equals("3")){
                            mycoupon_ll.setBackground(getResources().getDrawable(R.drawable.mycoupon_bookcar));
                        }else if (couponCard.special_turn_type.equals("4")){
                            mycoupon_ll.setBackground(getResources().getDrawable(R.drawable.mycoupon_bookcar));
                        }else if (couponCard.special_turn_type.equals("5")){
                            mycoupon_ll.setBackground(getResources().getDrawable(R.drawable.mycoupon_coachbus));
                        }else if (couponCard.special_turn_type.equals("6")){
                            mycoupon_ll.setBackground(getResources().getDrawable(R.drawable.mycoupon_bike));
                        }else if (couponCard.special_turn_type.equals("7")){
                            mycoupon_ll.setBackground(getResources().getDrawable(R.drawable.mycoupon_banner));
                        }

                    }else if (strType.equals("现金")){
                        // Cash coupons show the price string unchanged and hide the type label;
                        // "2" to "4" again share one background.
                        text_price_discount.setVisibility(View.GONE);
                        text_price_cash.setVisibility(View.VISIBLE);
                        text_price_cash.setText(couponCard.price);
                        coupon_type.setVisibility(View.GONE);
                        if (couponCard.special_turn_type.equals("1")){
                            mycoupon_ll.setBackground(getResources().getDrawable(R.drawable.mycoupon_train));
                        }else if (couponCard.special_turn_type.equals("2")){
                            mycoupon_ll.setBackground(getResources().getDrawable(R.drawable.mycoupon_plane));
                        }else if (couponCard.special_turn_type.equals("3")){
                            mycoupon_ll.setBackground(getResources().getDrawable(R.drawable.mycoupon_plane));
                        }else if (couponCard.special_turn_type.equals("4")){
                            mycoupon_ll.setBackground(getResources().getDrawable(R.drawable.mycoupon_plane));
                        }else if (couponCard.special_turn_type.equals("5")){
                            mycoupon_ll.setBackground(getResources().getDrawable(R.drawable.mycoupon_busborder));
                        }else if (couponCard.special_turn_type.equals("6")){
                            mycoupon_ll.setBackground(getResources().getDrawable(R.drawable.mycoupon_ship));
                        }else if (couponCard.special_turn_type.equals("7")){
                            mycoupon_ll.setBackground(getResources().getDrawable(R.drawable.mycoupon_taxi));
                        }

                    }
                }
                // The expiry value is appended unformatted after the valid-until label.
                mTextDate.setText("有效期至:"+couponCard.dtExpire);

                // The check icon mirrors isSelected; INVISIBLE keeps its space, so the row does
                // not change size when the selection moves.
                if (couponCard.isSelected) {
                    chose_mycoupon_icon.setVisibility(View.VISIBLE);
                } else {
                    chose_mycoupon_icon.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
