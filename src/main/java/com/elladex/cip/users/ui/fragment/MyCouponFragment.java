/*
 * Shows a paged list of the user's coupons of one type, like MyCoupon308Fragment but with no
 * filters and no dialog. The type is read from the arguments in getAdapter, and requestPage sends
 * it with both filters fixed to a single space. The empty view always uses empty_coupon, and its
 * button opens main tab 1.
 */
package com.elladex.cip.users.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartatra.CustomViewLoader;
import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.model.CouponCard;
import com.elladex.cip.users.ui.adapter.MyCouponAdapter;
import com.elladex.cip.users.ui.fragment.base.BaseFragment;
import com.elladex.cip.users.util.UserSession;
import com.valvanor.api.PagedApi;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.ui.adapter.ObservableListAdapter;

import java.util.List;

public class MyCouponFragment extends BaseFragment implements PagedApi<CouponCard> {

    private CipApi dataSource;
    private int couponType;

    @Override
    public ObservableListAdapter<CouponCard> getAdapter() {
        couponType = getArguments().getInt("coupon_type", 0);

        return new MyCouponAdapter(getContext(), couponType);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataSource = ApiServiceFactory.createMobileApi();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Registers the empty-state view under the "loopeer_empty" key of the recycler's dynamic
        // view.
        asRecycler().getDynamicView().putLoader("loopeer_empty", new CustomViewLoader() {
            @Override
            public View createView(LayoutInflater inflater, ViewGroup parent) {
                return inflater.inflate(R.layout.empty_coupon, parent, false);
            }

            @Override
            public void bindView(View emptyView) {
                emptyView.findViewById(R.id.toFindBtn).setOnClickListener(
                        clicked -> {
                            ActivityNavigator.startMainTab(getContext(), 1);

                        }
                );
            }
        });
    }

    /**
     * The type goes into the arguments Bundle, and getAdapter reads it back under "coupon_type",
     * with 0 when the key is absent.
     */
    public static MyCouponFragment newInstance(
            int couponType) {

        Bundle args = new Bundle();
        args.putInt("coupon_type", couponType);

        MyCouponFragment fragment = new MyCouponFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Object toKey(CouponCard cipItem) {
        // The item key is the card's hashCode, so two cards with equal hash codes share a key.
        return cipItem.hashCode();
    }

    @Override
    public rx.Observable<ApiResponse<List<CouponCard>>> requestPage(
            String page,
            String pageSize) {
        // couponType holds 0 until getAdapter has run. pageSize is passed before page, in the same
        // order MyCoupon308Fragment uses for listMyCoupons.
        return dataSource.listMyCoupons(
                UserSession.getToken(),
                couponType,
                " ",
                " ",
                pageSize,
                page
        ).doOnNext(new rx.functions.Action1<ApiResponse<List<CouponCard>>>() {
            @Override
            public void call(ApiResponse<List<CouponCard>> listApiResponse) {
                int mCode = listApiResponse.mCode;
            }
        });
    }

    @Override
    public int getCount() {
        return 0;
    }
}
