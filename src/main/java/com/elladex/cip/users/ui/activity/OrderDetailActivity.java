/*
 * Order detail screen driven through the base controller and ItemApi. onCreate asks the controller
 * to refresh. When loadObservable is called, it builds an EmptyModel and hands it to the
 * controller with setData instead of returning a request. save fills the name, the price, two info
 * blocks and a two-button bar with fixed text, without reading the model it receives.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.elladex.cip.users.R;
import com.elladex.cip.users.model.EmptyModel;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.widget.MultipleButton;
import com.elladex.cip.users.ui.widget.SimpleMapView;
import com.elladex.cip.users.util.ToastUtil2;
import com.valvanor.api.ItemApi;
import com.ralmebex.data.ApiResponse;

import rx.Observable;

import java.util.LinkedHashMap;

public class OrderDetailActivity extends TrvokcipBaseActivity implements ItemApi<EmptyModel> {

    @Bind(R.id.text_order_name)
    TextView mTxtName;
    @Bind(R.id.view_order_info)
    SimpleMapView mViewOrderInfo;
    @Bind(R.id.view_order_pay_info)
    SimpleMapView mViewOrderPayInfo;
    @Bind(R.id.m_btn)
    MultipleButton mBtnMultiple;
    @Bind(R.id.order_price)
    TextView mTextPrice;

    /**
     * Replaced with a new EmptyModel on every load.
     */
    private EmptyModel orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_activity_3_0_8);
        getController().onRefresh();
    }

    /**
     * The work happens synchronously in loadOrder, and the method returns null rather than an
     * Observable.
     */
    @Override
    public Observable<ApiResponse<EmptyModel>> loadObservable() {
        loadOrder();
        return null;
    }

    private void loadOrder() {
        createOrderModel();
        getController().setData(orderInfo);
    }

    private void createOrderModel() {
        orderInfo = new EmptyModel();
    }

    @Override
    public void save(EmptyModel model) {
        mTxtName.setText("航延险");
        mTextPrice.setText("40");
        // LinkedHashMap keeps insertion order, so the rows appear in the order they are put.
        LinkedHashMap<String, String> infoMap = new LinkedHashMap<>();
        infoMap.put("被保人", "张三");
        infoMap.put("证件号", "37461131 46513131 546555");
        infoMap.put("航班号", "C1564");
        mViewOrderInfo.setValues(infoMap);
        LinkedHashMap<String, String> payInfoMap = new LinkedHashMap<>();
        payInfoMap.put("订单编号", "4641311564645");
        payInfoMap.put("创建时间", "2016.05.14 17:20");
        payInfoMap.put("付款时间", "2016.05.14 18:20");
        payInfoMap.put("支付方式", "支付宝");
        mViewOrderPayInfo.setTextColor(R.color.text_hint);
        mViewOrderPayInfo.setValues(payInfoMap);

        mBtnMultiple.bringToFront();
        mBtnMultiple.setSingleColor(false);
        // Labels and listeners pair by index: the first listener answers 删除订单 and the second 查看保单,
        // and each only shows a toast.
        mBtnMultiple.setButtons(new String[]{"删除订单", "查看保单"}, new
                View.OnClickListener[]{
                view -> {
                    ToastUtil2.show("点击第一个");
                }, view -> {
            ToastUtil2.show("点击第二个");
        }
        });
    }
}
