/*
 * Lists the signed-in user's payment records page by page and lets each row open a breakdown of
 * how the payment was split across methods. getAdapter, requestPage and toKey override hooks of
 * the base recycler activity. requestPage asks the CardApi for a page with the session token and
 * user id, and the adapter's replaceData keeps the shown list in the activity field consumptions.
 * Tapping a row's details text flips its isShown flag and, when the breakdown is not yet loaded,
 * calls loadDetails. loadDetails stores the fetched breakdown, or a one-entry placeholder, on that
 * record and refreshes the adapter. Both the click handler and loadDetails index consumptions by
 * adapter position, so that list must hold the rows in the order shown.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CardApi;
import com.elladex.cip.users.model.ConsumeRecord;
import com.elladex.cip.users.model.PaymentRights;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseRecyclerActivity;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.data.ApiResponse;
import com.ralmebex.ui.adapter.LoadMoreAdapter;
import com.ralmebex.ui.adapter.ObservableListAdapter;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyConsumeActivity extends TrvokcipBaseRecyclerActivity<ConsumeRecord> {
    /**
     * Created in onCreate, and requestPage and loadDetails both call it, so neither may run before
     * onCreate.
     */
    private CardApi consumptionService;
    /**
     * Replaced by each getAdapter call; loadDetails refreshes whichever adapter was stored last.
     */
    public MyConsumptionAdapter adapter;
    /**
     * Set once a page above 1 is requested; nothing here resets it.
     */
    public boolean hasMorePages=false;

    /**
     * Shared by the adapter, the row click handler and loadDetails. It is null until the first
     * replaceData call, and after that holds the last non-null list that call received.
     */
    List<ConsumeRecord> consumptions=null;
    @Override
    public ObservableListAdapter<ConsumeRecord> getAdapter() {
        adapter = new MyConsumptionAdapter(this);
        return adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427451);
        consumptionService = ApiServiceFactory.createHotelApi();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sets the empty-list text, which reads "no consumption records", after super.onPostCreate
        // has run.
        asRecycler().showMessage("没有消费记录");
    }

    @Override
    public Object toKey(ConsumeRecord consumption) {
        // Keys rows by hashCode boxed to an Integer, so two records with equal hash codes share a
        // key.
        return consumption.hashCode();
    }

    @Override
    public Observable<ApiResponse<List<ConsumeRecord>>> requestPage(String pageNo, String pageSize) {
        // pageNo must be a decimal integer string, and anything else throws NumberFormatException
        // here. For "1" the flag stays as it was; for "2" it becomes true.
        if(Integer.parseInt(pageNo)>1){
            hasMorePages=true;
        }
        // pageNo and pageSize go through unchanged as strings, after the two empty strings.
        return consumptionService.getPaymentRecords(UserSession.getToken(), UserSession.getUserId(), "", "", pageNo, pageSize);
    }

    public class MyConsumptionAdapter extends LoadMoreAdapter<ConsumeRecord> {
        /**
         * Keys 1 to 10 and 14 map to Chinese payment method names. Any other code, such as 11 or
         * 17, has no entry, and get returns null for it.
         */
        private final Map<Integer, String> paymentModeNames;

        public MyConsumptionAdapter(Context context) {
            super(context);
            paymentModeNames = new HashMap<>();
            paymentModeNames.put(1, "现金");
            paymentModeNames.put(2, "银行卡");
            paymentModeNames.put(3, "支付宝");
            paymentModeNames.put(4, "微信");
            paymentModeNames.put(5, "积分");
            paymentModeNames.put(6, "优惠券");
            paymentModeNames.put(7, "卡券支付");
            paymentModeNames.put(8, "银联");
            paymentModeNames.put(9, "Apple Pay");
            paymentModeNames.put(10, "银联北分");
            paymentModeNames.put(14, "权益抵扣");
        }
        @Override
        public void replaceData(List<ConsumeRecord> data) {
            // The first call stores data. Later non-null lists replace consumptions. The parent
            // adapter gets consumptions, not data, whenever data is non-null.
            if(consumptions==null){
                consumptions=data;
            }
            if(consumptions!=null&&data!=null){
                consumptions=data;
            }
            // After the steps above, consumptions equals data whenever data is non-null, so the
            // parent gets the same list either way. For null data the parent gets null while
            // consumptions keeps the previous list. For example, a null reload after a 20-row list
            // leaves those 20 rows reachable by the click handler.
            if (data != null)
                super.replaceData(consumptions);
            else
                super.replaceData(data);
        }

        @Override
        public void bindItem(ConsumeRecord consumption, int pos, RecyclerView.ViewHolder holder) {
            ((ConsumptionViewHolder) holder).bind(consumption,pos);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false, so RecyclerView attaches the row itself while parent still
            // supplies the layout parameters.
            View itemView = LayoutInflater.from(getContext()).inflate(2131427595, parent, false);
            return new ConsumptionViewHolder(itemView);
        }

         /**
          * Inner class, so bind can reach the adapter's context and payment map as well as the
          * activity's consumptions and loadDetails.
          */
         class ConsumptionViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.mImageType)
            ImageView mImageType;

            @Bind(R.id.mTextPayTitle)
            TextView mTextPayTitle;

            @Bind(R.id.mTextPrice)
            TextView mTextPrice;

            @Bind(R.id.mTextPayTime)
            TextView mTextPayTime;

            @Bind(R.id.mTextOrderNo)
            TextView mTextOrderNo;

            @Bind(R.id.layout_msg)
            LinearLayout layout_msg;

            @Bind(R.id.list_item_myconsume_showdetailsmsg_txt)
            TextView list_item_myconsume_showdetailsmsg_txt;

            @Bind(R.id.list_item_myconsume_showdetailsmsg_ic)
            ImageView list_item_myconsume_showdetailsmsg_ic;

            @Bind(R.id.consumu_jifen)
            TextView consumu_jifen;

            @Bind(R.id.consumu_youhuiquan)
            TextView consumu_youhuiquan;

            @Bind(R.id.consumu_xianjin)
            TextView consumu_xianjin;

            @Bind(R.id.consumu_yinhangka)
            TextView consumu_yinhangka;

            @Bind(R.id.consumu_zhifubao)
            TextView consumu_zhifubao;

            @Bind(R.id.consumu_weixin)
            TextView consumu_weixin;

            @Bind(R.id.consumu_kaquan)
            TextView consumu_kaquan;

            @Bind(R.id.consumu_yinlian)
            TextView consumu_yinlian;

            @Bind(R.id.consumu_applepay)
            TextView consumu_applepay;

            @Bind(R.id.consumu_yinlianbeifen)
            TextView consumu_yinlianbeifen;

            @Bind(R.id.consumu_bank_rights)
            TextView consumu_bank_rights;

            @Bind(R.id.consumu_empty)
            TextView consumu_empty;

            public ConsumptionViewHolder(View view) {
                super(view);
                // Fills every @Bind field from view; each one must exist in the inflated row
                // layout or this throws.
                ButterKnife.bind(this, view);
            }

             /**
              * Fills the row's summary texts, wires the details toggle and, once a breakdown is
              * loaded, shows one line per payment method with a positive amount. invType, the
              * chosen title field and price must be non-null, because methods are called on them.
              */
             public void bind(final ConsumeRecord consumeRecord, final int position) {
                if (!TextUtils.isEmpty(paymentModeNames.get(consumeRecord.paymentMode))) {
                    String paymentModeName = paymentModeNames.get(consumeRecord.paymentMode);
                }
                // Records with invType "2" show inAirportName and all others show name, with every
                // space removed, so "A B" shows as "AB".
                if(consumeRecord.invType.equals("2")){
                    mTextPayTitle.setText(consumeRecord.inAirportName.replace(" ",""));
                }else{
                    mTextPayTitle.setText(consumeRecord.name.replace(" ",""));
                }
                 mTextPayTime.setText(getContext().getString(2131689973, consumeRecord.dtCreated));
                 // Every minus sign is stripped, so a price of "-35.00" shows as "35.00".
                 mTextPrice.setText(consumeRecord.price.replace("-",""));
                 mTextOrderNo.setText(getContext().getString(2131689972, consumeRecord.getPayNo()));
                 // The listener captures this record and position at bind time, so it acts on the
                 // row as it was when last bound.
                 list_item_myconsume_showdetailsmsg_txt.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // On the first tap the fetch starts and runs asynchronously. The list is
                         // then refreshed by loadDetails when its response arrives, not here.
                         if (consumeRecord.consumuDetailsList==null){
                             loadDetails(consumeRecord.invoiceIdStr,position);
                         }
                         // The flag is read from consumeRecord but written through
                         // consumptions.get(position). Both name the same object only while
                         // consumptions holds this record at that position.
                         if (consumeRecord.isShown) {
                             consumptions.get(position).isShown=false;
                         } else {
                             consumptions.get(position).isShown=true;
                         }
                         // Once details are present, the tap alone redraws the list so the new
                         // isShown takes effect.
                         if(consumeRecord.consumuDetailsList!=null){
                             MyConsumptionAdapter.this.notifyDataSetChanged();
                         }


                     }
                 });

                 // Visibility is set on every bind in both cases, because holders are reused
                 // between rows.
                 if(consumeRecord.isShown){
                     layout_msg.setVisibility(View.VISIBLE);
                     list_item_myconsume_showdetailsmsg_ic.setImageResource(2131231220);
                 }else{
                     layout_msg.setVisibility(View.GONE);
                     list_item_myconsume_showdetailsmsg_ic.setImageResource(2131231219);
                 }

                 // For each method, a line becomes visible if any entry has that mode with a
                 // positive value. successfulTypes records the modes already shown, so a later
                 // entry of another mode does not hide them again. Example: entries (mode "4",
                 // "20") then (mode "1", "0"). At i=0 the WeChat line shows "微信支付20元", "4" is
                 // added and cash is hidden. At i=1 cash stays hidden because 0 is not positive,
                 // and WeChat stays visible because "4" is listed.
                 if(consumeRecord.consumuDetailsList!=null){
                     List<String> successfulTypes=new ArrayList<>();
                     for (int i=0;i<consumeRecord.consumuDetailsList.size();i++){
                        // Because && short-circuits, PaymentValue is parsed only for an entry of
                        // the matching mode, and then it must be numeric. PaymentMode itself must
                        // be non-null. If two entries share a mode, the later positive one
                        // overwrites the text.
                        if(consumeRecord.consumuDetailsList.get(i).PaymentMode.equals("1") && Double.parseDouble(consumeRecord.consumuDetailsList.get(i).PaymentValue)>0){
                            consumu_xianjin.setVisibility(View.VISIBLE);
                            consumu_xianjin.setText("现金支付"+consumeRecord.consumuDetailsList.get(i).PaymentValue+"元");
                            successfulTypes.add("1");
                        }else if(!successfulTypes.contains("1")){
                            consumu_xianjin.setVisibility(View.GONE);
                        }
                         if(consumeRecord.consumuDetailsList.get(i).PaymentMode.equals("2") && Double.parseDouble(consumeRecord.consumuDetailsList.get(i).PaymentValue)>0){
                             consumu_yinhangka.setVisibility(View.VISIBLE);
                             consumu_yinhangka.setText("银行卡支付"+consumeRecord.consumuDetailsList.get(i).PaymentValue+"元");
                             successfulTypes.add("2");
                         }else if(!successfulTypes.contains("2")){
                             consumu_yinhangka.setVisibility(View.GONE);
                         }
                         if(consumeRecord.consumuDetailsList.get(i).PaymentMode.equals("3") && Double.parseDouble(consumeRecord.consumuDetailsList.get(i).PaymentValue)>0){
                             consumu_zhifubao.setVisibility(View.VISIBLE);
                             consumu_zhifubao.setText("支付宝支付"+consumeRecord.consumuDetailsList.get(i).PaymentValue+"元");
                             successfulTypes.add("3");
                         }else if(!successfulTypes.contains("3")){
                             consumu_zhifubao.setVisibility(View.GONE);
                         }
                         if(consumeRecord.consumuDetailsList.get(i).PaymentMode.equals("4") && Double.parseDouble(consumeRecord.consumuDetailsList.get(i).PaymentValue)>0){
                             consumu_weixin.setVisibility(View.VISIBLE);
                             consumu_weixin.setText("微信支付"+consumeRecord.consumuDetailsList.get(i).PaymentValue+"元");
                             successfulTypes.add("4");
                         }else if(!successfulTypes.contains("4")){
                             consumu_weixin.setVisibility(View.GONE);
                         }
                         if(consumeRecord.consumuDetailsList.get(i).PaymentMode.equals("5") && Double.parseDouble(consumeRecord.consumuDetailsList.get(i).PaymentValue)>0){
                             consumu_jifen.setVisibility(View.VISIBLE);
                             // Mode 5 counts in 个 rather than 元, unlike the money modes.
                             consumu_jifen.setText("易豆支付"+consumeRecord.consumuDetailsList.get(i).PaymentValue+"个");
                             successfulTypes.add("5");
                         }else if(!successfulTypes.contains("5")){
                             consumu_jifen.setVisibility(View.GONE);
                         }
                         if(consumeRecord.consumuDetailsList.get(i).PaymentMode.equals("6") && Double.parseDouble(consumeRecord.consumuDetailsList.get(i).PaymentValue)>0){
                             consumu_youhuiquan.setVisibility(View.VISIBLE);
                             consumu_youhuiquan.setText("优惠券减免"+consumeRecord.consumuDetailsList.get(i).PaymentValue+"元");
                             successfulTypes.add("6");
                         }else if(!successfulTypes.contains("6")){
                             consumu_youhuiquan.setVisibility(View.GONE);
                         }
                         if(consumeRecord.consumuDetailsList.get(i).PaymentMode.equals("7") && Double.parseDouble(consumeRecord.consumuDetailsList.get(i).PaymentValue)>0){
                             consumu_kaquan.setVisibility(View.VISIBLE);
                             consumu_kaquan.setText("卡券支付"+consumeRecord.consumuDetailsList.get(i).PaymentValue+"元");
                             successfulTypes.add("7");
                         }else if(!successfulTypes.contains("7")){
                             consumu_kaquan.setVisibility(View.GONE);
                         }
                         if(consumeRecord.consumuDetailsList.get(i).PaymentMode.equals("8") && Double.parseDouble(consumeRecord.consumuDetailsList.get(i).PaymentValue)>0){
                             consumu_yinlian.setVisibility(View.VISIBLE);
                             consumu_yinlian.setText("银联支付"+consumeRecord.consumuDetailsList.get(i).PaymentValue+"元");
                             successfulTypes.add("8");
                         }else if(!successfulTypes.contains("8")){
                             consumu_yinlian.setVisibility(View.GONE);
                         }
                         if(consumeRecord.consumuDetailsList.get(i).PaymentMode.equals("9") && Double.parseDouble(consumeRecord.consumuDetailsList.get(i).PaymentValue)>0){
                             consumu_applepay.setVisibility(View.VISIBLE);
                             consumu_applepay.setText("Apple Pay支付"+consumeRecord.consumuDetailsList.get(i).PaymentValue+"元");
                             successfulTypes.add("9");
                         }else if(!successfulTypes.contains("9")){
                             consumu_applepay.setVisibility(View.GONE);
                         }
                         if(consumeRecord.consumuDetailsList.get(i).PaymentMode.equals("10") && Double.parseDouble(consumeRecord.consumuDetailsList.get(i).PaymentValue)>0){
                             consumu_yinlianbeifen.setVisibility(View.VISIBLE);
                             consumu_yinlianbeifen.setText("银联北分支付"+consumeRecord.consumuDetailsList.get(i).PaymentValue+"元");
                             successfulTypes.add("10");
                         }else if(!successfulTypes.contains("10")){
                             consumu_yinlianbeifen.setVisibility(View.GONE);
                         }
                         // Modes "14" and "17" share one line and are counted by
                         // PaymentRightsCount instead of PaymentValue, with 次 (times) as the unit.
                         // Both are recorded as "14", so either one keeps the line visible.
                         if((consumeRecord.consumuDetailsList.get(i).PaymentMode.equals("14") || consumeRecord.consumuDetailsList.get(i).PaymentMode.equals("17"))&& Double.parseDouble(consumeRecord.consumuDetailsList.get(i).PaymentRightsCount)>0){
                             consumu_bank_rights.setVisibility(View.VISIBLE);
                             consumu_bank_rights.setText("权益抵扣"+consumeRecord.consumuDetailsList.get(i).PaymentRightsCount+"次");
                             successfulTypes.add("14");
                         }else if(!successfulTypes.contains("14")){
                             consumu_bank_rights.setVisibility(View.GONE);
                         }

                         // Matches the placeholder loadDetails stores when a successful response
                         // carries no usable breakdown (mode "-1", value "-1"). The line is shown,
                         // and no text is set on it here.
                         if(consumeRecord.consumuDetailsList.get(i).PaymentMode.equals("-1") && Double.parseDouble(consumeRecord.consumuDetailsList.get(i).PaymentValue)<0){
                             consumu_empty.setVisibility(View.VISIBLE);
                             successfulTypes.add("-1");
                         }else if(!successfulTypes.contains("-1")){
                             consumu_empty.setVisibility(View.GONE);
                         }
                     }
                 }

             }
        }
    }

    /**
     * Fetches the breakdown for one invoice and attaches it to the record at position in
     * consumptions. position is applied when the response arrives, so that index must still hold
     * the same record then.
     */
    private void loadDetails(String invoiceIdStr, final int position) {
        addSubscription(consumptionService.getPaymentRecordDetail(UserSession.getToken(),invoiceIdStr)
                .doOnNext(new Action1<ApiResponse<List<PaymentRights>>>() {
                    @Override
                    public void call(ApiResponse<List<PaymentRights>> response) {
                        // Responses that fail isSuccess show their message as a toast, and the
                        // filter below then drops them. Nothing is stored, so the record stays
                        // without details until the next tap.
                        if(!response.isSuccess()){
                            Toast.makeText(MyConsumeActivity.this,response.mMsg,Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .filter(new Func1<ApiResponse<List<PaymentRights>>, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse<List<PaymentRights>> response) {
                        return response.isSuccess();
                    }
                })
                .doOnNext(new Action1<ApiResponse<List<PaymentRights>>>() {
                    @Override
                    public void call(ApiResponse<List<PaymentRights>> paymentRights) {
                        dismissProgressDialog();
                        // Stores the data only when the response is non-null, mCode is 0 and the
                        // list is non-empty. Otherwise the record gets a single placeholder entry
                        // with mode "-1" and value "-1", which bind shows as the empty line.
                        if(paymentRights!=null&&paymentRights.mData!=null&&paymentRights.mCode ==0&&paymentRights.mData.size()>0){
                            consumptions.get(position).consumuDetailsList=paymentRights.mData;
                            adapter.notifyDataSetChanged();
                        }else{
                            //空支付记录
                            List<PaymentRights>  list=new ArrayList<>();
                            PaymentRights   paymentRightsss=new PaymentRights();
                            paymentRightsss.PaymentMode="-1";
                            paymentRightsss.PaymentValue="-1";
                            list.add(paymentRightsss);
                           consumptions.get(position).consumuDetailsList=list;
                            adapter.notifyDataSetChanged();
                        }
                    }
                })
                .subscribe(new Action1<ApiResponse<List<PaymentRights>>>() {
                    // All work happens in doOnNext, so the success callback is empty. The error
                    // callback is still needed, because RxJava 1 raises
                    // OnErrorNotImplementedException when an error has no handler.
                    @Override
                    public void call(ApiResponse<List<PaymentRights>> response) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a network or parsing error the progress dialog is closed and
                        // consumuDetailsList stays null, so a later tap fetches again.
                        dismissProgressDialog();
                    }
                }));
    }
}
