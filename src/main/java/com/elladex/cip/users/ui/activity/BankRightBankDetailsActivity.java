/*
 * Shows the cards for one bank, split into debit and credit tabs. onCreate reads the bank code,
 * type, current title and fromType from the intent, wires the tab labels to swap the adapter's
 * list and highlight colours, and starts loadBankDetails. The request runs on an IO thread and
 * delivers on the main thread. Its doOnNext sets bankName, the toolbar title and both card lists,
 * then picks the starting tab. BankCardAdapter shows each CardInfo and opens the rights-detail
 * screen for the tapped card.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.model.CardBindingInfo;
import com.elladex.cip.users.model.CardInfo;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.elladex.cip.users.util.UserSession;
import com.facebook.drawee.view.SimpleDraweeView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BankRightBankDetailsActivity extends TrvokcipBaseActivity {
    @Bind(R.id.recycler_bankright_dtails)
    RecyclerView recycler_bankright_dtails;
    @Bind(R.id.recycler_bankright_dtails_empty)
    View recycler_bankright_dtails_empty;
    @Bind(R.id.bank_right_txt_jiejika)
    TextView bank_right_txt_jiejika;
    @Bind(R.id.bank_right_line_jiejika)
    View bank_right_line_jiejika;
    @Bind(R.id.bank_right_txt_xinyongka)
    TextView bank_right_txt_xinyongka;
    @Bind(R.id.bank_right_line_xinyongka)
    View bank_right_line_xinyongka;
    @Bind(R.id.bank_right_toolbar_back)
    ImageView bank_right_toolbar_back;
    @Bind(R.id.bank_right_toolbar_title)
    TextView bank_right_toolbar_title;
    @Bind(R.id.bank_right_toolbar_right)
    TextView bank_right_toolbar_right;
    private CipApi bankService;
    private String bankCode;
    /**
     * These defaults are replaced in onCreate by getStringExtra, which returns null when an extra
     * is absent.
     */
    private String type = "";
    private String currentTitle = "0";
    /**
     * Empty until the response arrives; the search button passes whatever value it holds when
     * tapped.
     */
    private String bankName = "";
    /**
     * The starting empty list handed to the adapter; the adapter is later pointed at debitCards or
     * creditCards instead.
     */
    List<CardInfo> cards = new ArrayList<>();
    /**
     * Replaced wholesale by the response's lists, which may be null.
     */
    List<CardInfo> creditCards = new ArrayList<>();
    List<CardInfo> debitCards = new ArrayList<>();
    BankCardAdapter cardAdapter;
    private String fromType = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankright_details);
        bankService = ApiServiceFactory.createMobileApi();
        bankCode = getIntent().getStringExtra("BankCode");
        type = getIntent().getStringExtra("Type");
        currentTitle = getIntent().getStringExtra("CurrentTitle");
        fromType = getIntent().getStringExtra("fromType");
        // Debit tab: shows debitCards, highlights the debit label and underline, and dims the
        // credit pair.
        bank_right_txt_jiejika.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardAdapter.setData(BankRightBankDetailsActivity.this,debitCards);
                bank_right_txt_jiejika.setTextColor(getResources().getColor(R.color.bankright_bank_stay));
                bank_right_line_jiejika.setBackgroundColor(getResources().getColor(R.color.bankright_bank_stay));

                bank_right_txt_xinyongka.setTextColor(getResources().getColor(R.color.bankright_bottom_color));
                bank_right_line_xinyongka.setBackgroundColor(getResources().getColor(R.color.bankright_bank_unstay));
            }
        });
        // Credit tab: the same steps as the debit tab with the roles swapped.
        bank_right_txt_xinyongka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardAdapter.setData(BankRightBankDetailsActivity.this,creditCards);
                bank_right_txt_xinyongka.setTextColor(getResources().getColor(R.color.bankright_bank_stay));
                bank_right_line_xinyongka.setBackgroundColor(getResources().getColor(R.color.bankright_bank_stay));

                bank_right_txt_jiejika.setTextColor(getResources().getColor(R.color.bankright_bottom_color));
                bank_right_line_jiejika.setBackgroundColor(getResources().getColor(R.color.bankright_bank_unstay));
            }
        });
        bank_right_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens bank search with the bank code and the current bankName, which is empty if tapped
        // before the response arrives.
        bank_right_toolbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BankRightBankDetailsActivity.this, BankRightSearchActivity.class)
                        .putExtra("EXTRA_BANK_CODE", bankCode)
                        .putExtra("BankName",bankName));
            }
        });

        //初始化adapter
        cardAdapter = new BankCardAdapter(BankRightBankDetailsActivity.this,cards);

        // The adapter is attached before loadBankDetails so cardAdapter exists when the response
        // or a tab tap calls setData.
        recycler_bankright_dtails.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        recycler_bankright_dtails.setAdapter(cardAdapter);
        loadBankDetails();
    }

    private void loadBankDetails() {
        // The membership argument is "-1" when currentTitle is "0", otherwise the session's
        // membershipId; the last argument is a fixed "-1". onErrorResumeNext turns any error into
        // an empty stream, so on failure doOnNext never runs and the screen keeps its empty list.
        addSubscription(bankService.searchMyBankCard(UserSession.getToken(), currentTitle.equals("0")?"-1":UserSession.getMembership().membershipId,
                bankCode, "-1")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(Observable.empty())
                .doOnNext(new Action1<CardBindingInfo>() {
                    @Override
                    public void call(CardBindingInfo cardBindingInfo) {
                        // Kept for the search button as well as shown as the toolbar title.
                        bankName = cardBindingInfo.data.bankName;
                        bank_right_toolbar_title.setText(cardBindingInfo.data.bankName);
                        creditCards = cardBindingInfo.data.creditCardnfo;

                        debitCards = cardBindingInfo.data.debitCardnfo;
                        // With debit cards present, the debit tab is selected. Otherwise both tabs
                        // are disabled and the credit list is shown with the credit tab
                        // highlighted.
                        if (debitCards != null && debitCards.size() != 0) {
                            bank_right_txt_jiejika.setTextColor(getResources().getColor(R.color.bankright_bank_stay));
                            bank_right_line_jiejika.setBackgroundColor(getResources().getColor(R.color.bankright_bank_stay));
                            cardAdapter.setData(BankRightBankDetailsActivity.this, debitCards);
                        } else {
                            bank_right_txt_jiejika.setTextColor(getResources().getColor(R.color.bankright_none_card));
                            bank_right_line_jiejika.setBackgroundColor(getResources().getColor(R.color.bankright_bank_unstay));
                            bank_right_txt_jiejika.setEnabled(false);
                            bank_right_txt_xinyongka.setEnabled(false);

                            bank_right_txt_xinyongka.setTextColor(getResources().getColor(R.color.bankright_bank_stay));
                            bank_right_line_xinyongka.setBackgroundColor(getResources().getColor(R.color.bankright_bank_stay));
                            cardAdapter.setData(BankRightBankDetailsActivity.this, creditCards);
                        }
                        // No credit cards also disables both tabs, so tab switching stays enabled
                        // only when both lists are non-empty.
                        if(null == creditCards || creditCards.size()==0){
                            bank_right_txt_xinyongka.setTextColor(getResources().getColor(R.color.bankright_none_card));
                            bank_right_txt_xinyongka.setBackgroundColor(getResources().getColor(R.color.bankright_bank_unstay));
                            bank_right_txt_jiejika.setEnabled(false);
                            bank_right_txt_xinyongka.setEnabled(false);
                        }
                        // Only with both lists non-empty and fromType "1" does type pick the
                        // starting tab: "1" shows credit, "2" shows debit, and any other value
                        // keeps the debit tab chosen above.
                        if (debitCards != null && debitCards.size()>0 && creditCards!=null && creditCards.size()>0 && fromType.equals("1")) {
                            if (type.equals("1")){//没有进行非空判断给出
                                bank_right_txt_xinyongka.setTextColor(getResources().getColor(R.color.bankright_bank_stay));
                                bank_right_line_xinyongka.setBackgroundColor(getResources().getColor(R.color.bankright_bank_stay));

                                bank_right_txt_jiejika.setTextColor(getResources().getColor(R.color.bankright_bottom_color));
                                bank_right_line_jiejika.setBackgroundColor(getResources().getColor(R.color.bankright_bank_unstay));
                                cardAdapter.setData(BankRightBankDetailsActivity.this, creditCards);
                            }else if(type.equals("2")){//没有进行非空判断给出
                                bank_right_txt_jiejika.setTextColor(getResources().getColor(R.color.bankright_bank_stay));
                                bank_right_line_jiejika.setBackgroundColor(getResources().getColor(R.color.bankright_bank_stay));

                                bank_right_txt_xinyongka.setTextColor(getResources().getColor(R.color.bankright_bottom_color));
                                bank_right_line_xinyongka.setBackgroundColor(getResources().getColor(R.color.bankright_bank_unstay));
                                cardAdapter.setData(BankRightBankDetailsActivity.this, debitCards);
                            }
                        }

                    }
                })
                .subscribe());
    }


    /**
     * Renders a list of CardInfo, one row each; setData swaps the whole list and redraws.
     */
    public class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.CardViewHolder> {

        /**
         * May become null, since setData takes the response lists as they are; getItemCount then
         * reports 0 rows.
         */
        private List<CardInfo> items = new ArrayList<CardInfo>();
        private Context context;

        public BankCardAdapter(Context ctx, List<CardInfo> data) {
            items = data;
            context = ctx;

            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        public void setData(Context ctx, List<CardInfo> data) {
            items = data;
            context = ctx;
            Log.d("HomeFragment","TEST...setData");
            notifyDataSetChanged();
        }

        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated against the parent for layout params but not attached, because RecyclerView
            // attaches the row itself.
            View view = LayoutInflater.from(context).inflate(R.layout.bankright_bank_card_fragment, viewGroup, false);

            return new CardViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CardViewHolder holder, int i) {
            holder.cardTitle.setText(items.get(i).cardTitle);
            holder.cardBody.setText(items.get(i).cardBody);


            holder.cardImage.setImageURI(ImageUrlUtils.toUri(items.get(i).cardImg));

            // A fresh listener is set on each bind so a tap opens the detail screen with the bank
            // code, card type and instruction id of this row's card.
            holder.cardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, BankRightRightDetailsActivity.class)
                            .putExtra("BankCode", items.get(i).bankCode)
                            .putExtra("bankType", items.get(i).cardType)
                            .putExtra("instructionDetailId",items.get(i).instructionDetailId));
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // The first row gets type 1 and all others 0; onCreateViewHolder inflates the same
            // layout for both, so they differ only in RecyclerView's separate recycling pools.
            if (position == 0) {
                return 1;
            }

            return 0;
        }

        class CardViewHolder extends RecyclerView.ViewHolder {

            private TextView cardTitle;
            private TextView cardBody;
            private LinearLayout cardContainer;
            private SimpleDraweeView cardImage;


            /**
             * Finds the four child views once per holder, so each bind only sets text, image and
             * listener.
             */
            public CardViewHolder(View v) {
                super(v);

                cardTitle = (TextView) v.findViewById(R.id.txt_bankright_service);
                cardBody = (TextView) v.findViewById(R.id.txt_bankright_details);
                cardContainer = (LinearLayout) v.findViewById(R.id.lyt_bankright_cardview);
                cardImage = (SimpleDraweeView) v.findViewById(R.id.image_bankright_details);
            }
        }
    }
}
