package com.elladex.cip.users.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.app.AlertDialog;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.data.ApiServiceFactory;
import com.elladex.cip.users.util.MembershipManager;
import com.elladex.cip.users.util.UserSession;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.Members;
import server.ValetParking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ParkCheckOrderActivityTest extends ServerTest {

    private Members.Member member;

    /** Signed in, with the member's profile loaded as the app does after signing in. */
    private void signedIn() {
        member = signIn("13800000021", "secret21");
        MembershipManager.setUserInfo(ApiServiceFactory.createMobileApi()
                .getMyMember(UserSession.getToken()).toBlocking().first().mData);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The visible text view showing the text, or null. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the text, or the nearest clickable view around it. */
    static void click(View root, String text) throws InterruptedException {
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        tap(view);
        settle();
    }

    /** Taps the view and lets the main thread handle what follows. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text a key at a time, as a user does. */
    static void type(EditText edit, String text) {
        for (char c : text.toCharArray()) {
            edit.getText().append(c);
        }
    }

    /** Picks the item of the list dialog shown last. */
    static void pick(String item) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(items.getChildAt(i), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    @Test
    public void bookValetParking() throws Exception {
        signedIn();
        ParkCheckOrderActivity check = Robolectric.buildActivity(ParkCheckOrderActivity.class).setup().get();
        settle();
        SimpleSingleChoseActivity cities = next(check, SimpleSingleChoseActivity.class);
        click(cities.getWindow().getDecorView(), "北京");
        ParkActivity parks = next(cities, ParkActivity.class);
        assertTrue(shows(parks.getWindow().getDecorView(), "北京大兴国际机场"));
        System.out.println("title " + parks.getTitle());
        View row = find(parks.getWindow().getDecorView(), "北京首都国际机场");
        tap(((View) row.getParent().getParent()).findViewById(R.id.book_commit_bnt));
        ParkOrderFormActivity form = next(parks, ParkOrderFormActivity.class);
        tap(form.findViewById(R.id.label_park_order_car_address));
        pick("京");
        type(form.findViewById(R.id.edit_park_order_license_num), "a12345");
        tap(form.findViewById(R.id.label_park_order_terminal));
        pick("T3");
        tap(form.findViewById(R.id.label_park_order_date));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
        type(form.findViewById(R.id.edit_park_order_flight_no), "ca1234");
        type(form.findViewById(R.id.edit_park_order_remark), "后备箱有行李");
        tap(form.findViewById(R.id.btn_park_order));
        JsonObject order = ValetParking.of(server).orderOf(member);
        System.out.println(order);
        System.out.println("toast " + org.robolectric.shadows.ShadowToast.shownToastCount() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        System.out.println("enabled " + form.findViewById(R.id.btn_park_order).isEnabled());
        ParkDetailActivity detail = next(form, ParkDetailActivity.class);
        assertTrue(shows(detail.getWindow().getDecorView(), "京A12345"));
    }
}
