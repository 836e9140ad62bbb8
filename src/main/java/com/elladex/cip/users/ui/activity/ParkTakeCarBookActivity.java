/*
 * Lets the user reschedule an existing valet order. The order is read from the launching intent,
 * and the terminal and date labels open pickers that fill both the label text and a DateTimeForm.
 * The commit button sends the form's values through modifyOrder. On success a BillHolder is posted
 * on the RxBus and the screen closes; a failed response or an error shows its message in a toast.
 * onCreate loads the order before any click can open a picker, because both pickers read it.
 */
package com.elladex.cip.users.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elladex.cip.users.R;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.api.EdaiboApi;
import com.elladex.cip.users.event.BillHolder;
import com.elladex.cip.users.forms.DateTimeForm;
import com.elladex.cip.users.forms.FormBase;
import com.elladex.cip.users.model.ApiResponse;
import com.elladex.cip.users.model.ValetOrder;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity;
import com.elladex.cip.users.ui.dialog.BottomDateTimeDialog;
import com.elladex.cip.users.ui.widget.SeparateListItem;
import com.elladex.cip.users.util.DateUtils;
import com.elladex.cip.users.util.UserSession;
import com.ralmebex.rx.RxBus;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import java.util.Calendar;

public class ParkTakeCarBookActivity extends TrvokcipBaseActivity implements FormBase.Listener {
    /**
     * Collects the picker choices and validates them before submitting; it is created in onCreate
     * with this activity as its FormBase listener.
     */
    private DateTimeForm presenter7;

    @Bind(R.id.label_park_order_terminal)
    SeparateListItem mLabelParkOrderTerminal;

    @Bind(R.id.label_park_order_date)
    SeparateListItem mLabelParkOrderDate;

    @Bind(R.id.book_commit_bnt)
    Button mButton;

    /**
     * Read once in onCreate. Its id goes into the request, and its planned time and airport
     * terminals feed the two pickers.
     */
    private ValetOrder order;
    private EdaiboApi orderRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_activity_bookto_back_car);

        presenter7 = new DateTimeForm(this);

        loadOrderFromIntent();
        orderRepository = ApiServiceFactory.createFileApi();
    }

    private void submitOrder() {
        // If validation fails, submitOrder ends here and sends no request; the form decides what
        // counts as valid.
        if (!presenter7.validateInputs()) return;
        // Sends the session token, the order id, and the form's time and date values; the last two
        // arguments are null.
        Observable<ApiResponse<Object>> res =
                orderRepository.modifyOrder(
                        UserSession.getToken(),
                        order.id,
                        presenter7.getTimeValue(),
                        presenter7.date,
                        null,
                        null);
        // addSubscription hands the chain to the base activity. For each response the steps run in
        // order: a failed message is toasted, failures are dropped, the bill event is posted, then
        // the screen finishes.
        addSubscription(res.doOnNext(new Action1<ApiResponse<Object>>() {
            @Override
            public void call(ApiResponse<Object> orderApiResponse) {
                if (!orderApiResponse.isSuccess()) {
                    Toast.makeText(ParkTakeCarBookActivity.this, orderApiResponse.mMsg,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }).filter(new Func1<ApiResponse<Object>, Boolean>() {
            @Override
            public Boolean call(ApiResponse<Object> orderApiResponse) {
                // Only successful responses pass this point, so the event post and finish below
                // never run after a failed response.
                return orderApiResponse.isSuccess();
            }
        }).doOnNext(new Action1<ApiResponse<Object>>() {
            @Override
            public void call(ApiResponse<Object> orderApiResponse) {
                // The event is posted before finish, so it goes out while this screen is still
                // alive.
                BillHolder bill = new BillHolder();
                RxBus.getInstance().post(bill);
            }
        }).doOnNext(new Action1<ApiResponse<Object>>() {
            @Override
            public void call(ApiResponse<Object> orderApiResponse) {
                finish();
            }
        }).subscribe(new Action1<ApiResponse<Object>>() {
            // All the success work happens in the doOnNext steps, so this handler is empty; the
            // error handler toasts the message of any throwable from the chain.
            @Override
            public void call(ApiResponse<Object> orderApiResponse) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Toast.makeText(ParkTakeCarBookActivity.this, throwable.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void loadOrderFromIntent() {
        // The key must match the one used by whoever starts this screen. The cast throws
        // ClassCastException if a different Serializable is stored under it.
        order = (ValetOrder) getIntent().getSerializableExtra("extra_edaiboorder");
    }

    private void pickPlanDate() {
        final String dateText = (String) mLabelParkOrderDate.getText2().getText();
        BottomDateTimeDialog dialog = new BottomDateTimeDialog(this);
        // Both the initial selection and the earliest allowed date come from the order's planned
        // time, so dates before that plan cannot be picked.
        dialog.setDate((DateUtils.parseCalendar(order.inPlanTime)));
        dialog.setMinDate((DateUtils.parseCalendar(order.inPlanTime)).getTimeInMillis());
        dialog.setOnDateSelectedListener(new BottomDateTimeDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                // The same formatted string goes to the label and to the form, so what is shown
                // matches what submitOrder sends as the time.
                mLabelParkOrderDate.setText2(DateUtils.format(calendar));
                presenter7.setTime(DateUtils.format(calendar));
            }
        });
        dialog.show();
    }

    private void pickTerminal() {
        // The terminals are listed in their stored order, and the tapped index i reads the same
        // list, so the label and the form get the name that was shown.
        new AlertDialog.Builder(this)
                .setTitle(R.string.action_pick)
                .setItems(order.airport.terminals.toArray(new String[] {}),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                mLabelParkOrderTerminal.setText2(order.airport.terminals
                                        .get(i));
                                // The chosen terminal name is stored through the form's setDate,
                                // and submitOrder later reads it back as presenter7.date.
                                presenter7.setDate(order.airport.terminals.get(i));
                            }
                        })
                .show();
    }

    @Override
    public void onChanged() {
        // Runs on each form change. The button stays disabled until at least one value is set, and
        // validateInputs still decides at submit time whether a request goes out.
        mButton.setEnabled(presenter7.hasAnyValue());
    }

    @OnClick({
            R.id.label_park_order_terminal, R.id.label_park_order_date, R.id.book_commit_bnt
    })
    public void onClick(View view) {
        // Each bound view id maps to one action; any other id is ignored.
        switch (view.getId()) {
            case R.id.label_park_order_date:
                pickPlanDate();
                break;
            case R.id.label_park_order_terminal:
                pickTerminal();
                break;
            case R.id.book_commit_bnt:
                submitOrder();
                break;
        }
    }

}
