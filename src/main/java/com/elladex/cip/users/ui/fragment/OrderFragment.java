/*
 * Shows an order list through PagedApi, where requestPage fills the recycler with twenty default
 * OrderTypeInfo items instead of calling a service. getAdapter creates and keeps an OrderAdapter,
 * and onViewCreated adds a divider decoration to the recycler.
 */
package com.elladex.cip.users.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.OrderTypeInfo;
import com.elladex.cip.users.model.category.PayType;
import com.elladex.cip.users.ui.adapter.OrderAdapter;
import com.elladex.cip.users.ui.fragment.base.BaseFragment;
import com.elladex.cip.users.decoration.ListDividerDecoration;
import com.valvanor.api.PagedApi;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.ui.adapter.ObservableListAdapter;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment implements PagedApi<OrderTypeInfo> {

    private OrderAdapter adapter;

    /**
     * Builds twenty default-constructed OrderTypeInfo items and hands them to the recycler each
     * time requestPage runs.
     */
    private void fillPlaceholderOrders() {

        List<OrderTypeInfo> orders = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            orders.add(new OrderTypeInfo());
        }

        asRecycler().setItems(orders);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public ObservableListAdapter<OrderTypeInfo> getAdapter() {

        adapter = new OrderAdapter(getActivity());
        return adapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments must be set; a value under this key that is not a PayType makes the cast
        // throw ClassCastException in onCreate.
        PayType orderType = (PayType) getArguments().getSerializable("bundle_key_order_pay_type");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = this.asRecycler().getRecyclerView();
        // The last argument is R.dimen.spacing_item_xlarge converted to pixels.
        ListDividerDecoration decoration = new ListDividerDecoration(
                getActivity(),
                1,
                0,
                getResources().getDimensionPixelSize(R.dimen.spacing_item_xlarge)
        );
        decoration.setDividerColor(R.color.divider);
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public Object toKey(OrderTypeInfo obj) {
        // Keys items by id; the placeholders all come from the no-arg constructor, so they share
        // whatever id it leaves.
        return obj.id;
    }

    @Override
    public Observable<ApiResponse<List<OrderTypeInfo>>> requestPage(String pageNum, String pageSize) {
        fillPlaceholderOrders();
        return null;
    }
}
