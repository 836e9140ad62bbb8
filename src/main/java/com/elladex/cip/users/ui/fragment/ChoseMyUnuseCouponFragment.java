/*
 * Lists coupons for one line code page by page, using the selectable list's row layout but with no
 * selection. getAdapter reads the product and style arguments and builds the adapter; requestPage
 * then queries the coupon API with them, and replaceData keeps the first non-null list it receives
 * in coupons. Rows are drawn from the adapter's own items, take no clicks and never show the check
 * icon.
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
 * Implements PagedApi, supplying requestPage, toKey and getCount for CouponCard paging.
 */
public class ChoseMyUnuseCouponFragment extends BaseFragment implements PagedApi<CouponCard> {


    private CipApi couponRepository;
    private CardProduct couponType;
    private ChoseMyUnuseCouponAdapter adapter;

    /**
     * Holds the first non-null list passed to replaceData; later lists never replace it, and it
     * stays null until such a list arrives.
     */
    public List<CouponCard> coupons =null;
    /**
     * The default "2" is overwritten in getAdapter by the "stype" argument.
     */
    private String styleType="2";

    @Override
    public ObservableListAdapter<CouponCard> getAdapter() {
        couponType = (CardProduct) getArguments().getSerializable("coupon_type");
        // couponType and styleType are only set here, so requestPage relies on getAdapter having
        // run first.
        styleType = getArguments().getString("stype");
        adapter = new ChoseMyUnuseCouponAdapter(getContext());
        return adapter;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        couponRepository = ApiServiceFactory.createMobileApi();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        asRecycler().getDynamicView().putLoader("loopeer_empty", new CustomViewLoader() {
            @Override
            public View createView(LayoutInflater inflater, ViewGroup parent) {
                // Empty-state layout registered under "loopeer_empty"; bindView adds no data to
                // it.
                return inflater.inflate(R.layout.empty_unusecoupon_list, parent, false);
            }

            @Override
            public void bindView(View targetView) {

            }
        });
    }

    /**
     * The argument keys must match those read back in getAdapter.
     */
    public static ChoseMyUnuseCouponFragment newInstance(CardProduct couponType, String stype) {
        Bundle args = new Bundle();
        args.putSerializable("coupon_type", couponType);
        args.putString("stype",stype);
        ChoseMyUnuseCouponFragment fragment = new ChoseMyUnuseCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object toKey(CouponCard item) {
        return item.hashCode();
    }

    @Override
    public Observable<ApiResponse<List<CouponCard>>> requestPage(String page, String pageSize) {
        Integer.parseInt(page);
        // Same query as the selectable list: token, lineCode, page, pageSize and styleType.
        return couponRepository.searchCouponByLineCode(UserSession.getToken(), couponType.lineCode, page, pageSize,styleType);
    }

    @Override
    public int getCount() {
        return 0;
    }

    public class ChoseMyUnuseCouponAdapter extends LoadMoreAdapter<CouponCard> {

        public ChoseMyUnuseCouponAdapter(Context context) {
            super(context);
        }

        @Override
        public void bindItem(CouponCard item, int position, RecyclerView.ViewHolder viewHolder) {
            ChoseMyCouponViewHolder holder = (ChoseMyCouponViewHolder) viewHolder;
            // Binds the adapter's own item, unlike the selectable list, which reads a shared list
            // by position.
            holder.bind(item, position);
        }
        @Override
        public void replaceData(List<CouponCard> data) {
            // Every list, null included, still reaches the base adapter; only the remembered copy
            // is fixed after the first non-null one.
            if (coupons==null){
               coupons = data;
            }
          super.replaceData(data);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_chose_mycoupon, viewGroup, false);
            return new ChoseMyCouponViewHolder(itemView);
        }

        /**
         * Holder for one item_chose_mycoupon row; it binds no coupon_money_logo field.
         */
        class ChoseMyCouponViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.chose_mycoupon_icon)
            ImageView chose_mycoupon_icon;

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

            ChoseMyCouponViewHolder(View itemView) {
                super(itemView);
                // Fills the annotated fields; bind uses all of them.
                ButterKnife.bind(this, itemView);
            }

            public void bind(final CouponCard couponCardUnuse, final int position) {

                coupon_text_btn.setVisibility(View.INVISIBLE);   //立即使用显示与否
                // coupon_type starts hidden and is shown again only for discount coupons.
                coupon_type.setVisibility(View.GONE);
                // With the constant first, a null special_offer_type takes the else path, which
                // shows the cash view and the other background.
                if ("折扣".equals(couponCardUnuse.special_offer_type)){
                    text_price_discount.setVisibility(View.VISIBLE);
                    text_price_cash.setVisibility(View.GONE);
                    mycoupon_ll.setBackground(getResources().getDrawable(R.drawable.mycoupon_used));
                    coupon_type.setVisibility(View.VISIBLE);

                }else {
                    mycoupon_ll.setBackground(getResources().getDrawable(R.drawable.mycoupon_unused));
                    coupon_type.setVisibility(View.GONE);
                    text_price_discount.setVisibility(View.GONE);
                    text_price_cash.setVisibility(View.VISIBLE);

                }

                coupon_text_title.setText(couponCardUnuse.name);
                coupon_text_note.setText(couponCardUnuse.desc);

                // Title, note and date are set to the textColor colour on every bind.
                coupon_text_title.setTextColor(getResources().getColor(R.color.textColor));
                coupon_text_note.setTextColor(getResources().getColor(R.color.textColor));
                mTextDate.setTextColor(getResources().getColor(R.color.textColor));

                // The price text is filled only for discount and cash types; any other value
                // leaves both texts as they were, while the visibility set above still applies.
                String strType = couponCardUnuse.special_offer_type;
                if (strType!=null){
                    if (strType.equals("折扣")){

                        DecimalFormat df = new DecimalFormat("#.###");
                        // Example: price "0.5" times 10 formats as "5", shown as "5折"; a price
                        // that formats as "0" shows "免费". A non-numeric price throws
                        // NumberFormatException.
                        String str = df.format(Double.parseDouble(couponCardUnuse.price) * 10);
                        if (str.equals("0")){
                            text_price_discount.setText("免费");
                        }else {
                            text_price_discount.setText(str + "折");
                        }
                    }else if (strType.equals("现金")){

                        text_price_cash.setText(couponCardUnuse.price);
                    }
                }

                // The expiry value is appended unformatted to the valid-until label.
                mTextDate.setText("有效期至:"+couponCardUnuse.dtExpire);

                // The check icon is always hidden, and no click listener is set, so rows cannot be
                // selected here.
                chose_mycoupon_icon.setVisibility(View.INVISIBLE);
            }
        }

    }
}
