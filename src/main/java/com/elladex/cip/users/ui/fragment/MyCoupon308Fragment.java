/*
 * Shows a paged list of the user's coupon cards through PagedApi. getAdapter reads the coupon type
 * from the arguments and builds a MyCouponAdapter308, and requestPage fetches each page for that
 * type with the two filters from the arguments. Type 1001 follows its own path: searchConciergeCar
 * is called with a fixed 1, and the empty view uses a different layout. The list refreshes on
 * every resume, and the empty view's button opens main tab 1.
 */
package com.elladex.cip.users.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartatra.CustomViewLoader;
import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.model.CouponCard;
import com.elladex.cip.users.ui.adapter.MyCouponAdapter308;
import com.elladex.cip.users.ui.dialog.CommonDialog;
import com.elladex.cip.users.ui.fragment.base.BaseFragment;
import com.elladex.cip.users.util.UserSession;
import com.valvanor.api.PagedApi;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.ui.adapter.ObservableListAdapter;

import java.util.List;

public class MyCoupon308Fragment extends BaseFragment implements PagedApi<CouponCard> {

    private CipApi dataSource;
    /**
     * Read from the arguments in getAdapter; requestPage uses it, so it holds 0 until getAdapter
     * has run.
     */
    private int couponType;
    /**
     * Static, so shared by every instance: the last factory call decides it for all fragments,
     * existing ones included. requestPage reads the filters from the arguments.
     */
    private static int couponType2;
    /**
     * Set only by newInstanceWithDialog and null for fragments made by newInstance.
     */
    private CommonDialog dialog;

    @Override
    public ObservableListAdapter<CouponCard> getAdapter() {
        couponType = getArguments().getInt("coupon_type", 0);

        // dialog belongs to this fragment. Unless this fragment was made by
        // newInstanceWithDialog, the adapter gets one on this fragment's activity.
        return new MyCouponAdapter308(getContext(), couponType,
                dialog != null ? dialog : new CommonDialog(getContext()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataSource = ApiServiceFactory.createMobileApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Triggers the recycler's refresh on every resume, the first one included, so the list is
        // requested again each time the fragment comes back.
        asRecycler().onRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Registers this fragment's empty-state view under the "loopeer_empty" key of the
        // recycler's dynamic view.
        asRecycler().getDynamicView().putLoader("loopeer_empty", new CustomViewLoader() {
            @Override
            public View createView(LayoutInflater inflater, ViewGroup parent) {
                // This reads the static couponType2, not this instance's couponType. For example,
                // after newInstance(1001, ...) and then newInstance(2, ...), both fragments
                // inflate empty_coupon.
                if (couponType2 == 1001) {
                    return inflater.inflate(R.layout.empty_concierge_car, parent, false);
                } else {
                    return inflater.inflate(R.layout.empty_coupon, parent, false);

                }
            }

            @Override
            public void bindView(View emptyView) {
                // Both layouts inflated above must contain R.id.toFindBtn, or findViewById returns
                // null here.
                emptyView.findViewById(R.id.toFindBtn).setOnClickListener(
                        clicked -> {
                            ActivityNavigator.startMainTab(getContext(), 1);

                        }
                );
            }
        });
    }

    /**
     * The type and filters go into the arguments. The dialog is kept on this fragment only.
     */
    public static MyCoupon308Fragment newInstanceWithDialog(
            int couponType, String couponFilterA, String couponFilterB,CommonDialog dialog) {

        Bundle args = new Bundle();
        args.putInt("coupon_type", couponType);
        args.putString("coupon_filter_a", couponFilterA);
        args.putString("coupon_filter_b", couponFilterB);
        MyCoupon308Fragment.couponType2 = couponType;

        MyCoupon308Fragment fragment = new MyCoupon308Fragment();
        fragment.dialog = dialog;
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The fragment gets no dialog.
     */
    public static MyCoupon308Fragment newInstance(
            int couponType, String couponFilterA, String couponFilterB) {

        Bundle args = new Bundle();
        args.putInt("coupon_type", couponType);
        args.putString("coupon_filter_a", couponFilterA);
        args.putString("coupon_filter_b", couponFilterB);
        MyCoupon308Fragment.couponType2 = couponType;

        MyCoupon308Fragment fragment = new MyCoupon308Fragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The item key is the card's hashCode, so keys are only as distinct as CouponCard.hashCode.
     */
    @Override
    public Object toKey(CouponCard cipItem) {
        return cipItem.hashCode();
    }

    @Override
    public rx.Observable<ApiResponse<List<CouponCard>>> requestPage(
            String page,
            String pageSize) {
        // Type 1001 sends a fixed 1 and does not use page, pageSize or either filter, so every
        // page request makes the same call.
        if (couponType == 1001) {
            return dataSource.searchConciergeCar(
                    UserSession.getToken(),
                    1
            ).doOnNext(new rx.functions.Action1<ApiResponse<List<CouponCard>>>() {
                @Override
                public void call(ApiResponse<List<CouponCard>> listApiResponse) {
                    int mCode = listApiResponse.mCode;
                }
            });
        } else {
            // A null or empty filter is replaced by a single space before sending; for example, a
            // null coupon_filter_b goes out as " ".
            return dataSource.listMyCoupons(
                    UserSession.getToken(),
                    couponType,
                    TextUtils.isEmpty(getArguments().getString("coupon_filter_a"))
                            ? " " : getArguments().getString("coupon_filter_a"),
                    TextUtils.isEmpty(getArguments().getString("coupon_filter_b"))
                            ? " " : getArguments().getString("coupon_filter_b"),
                    pageSize,
                    page
            ).doOnNext(new rx.functions.Action1<ApiResponse<List<CouponCard>>>() {
                @Override
                public void call(ApiResponse<List<CouponCard>> listApiResponse) {
                    int mCode = listApiResponse.mCode;
                }
            });
        }


    }

    @Override
    public int getCount() {
        return 0;
    }
}
