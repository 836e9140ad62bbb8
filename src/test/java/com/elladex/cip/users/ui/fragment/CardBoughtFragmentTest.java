/*
 * Tests buying a card from MainActivity's buy tab. openCard taps the list row that shows a given
 * text and builds CardDetailActivity from the intent that tap started. orderedCard reads the card
 * handed to the order confirmation screen. A card with one type orders straight away, while a card
 * with a subordinate type first shows a two-row variant dialog; a signed-out buy goes to sign-in.
 * The tall screen matters because only rows that are laid out exist as children of the
 * RecyclerView.
 */
package com.elladex.cip.users.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.ui.activity.CardDetailActivity;
import com.elladex.cip.users.ui.activity.ConfirmationOfOrderActivity;
import com.elladex.cip.users.ui.activity.LoginOrRegisterActivity;
import com.elladex.cip.users.ui.activity.MainActivity;
import com.elladex.cip.users.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// a screen tall enough for the whole card list
@Config(qualifiers = "h2000dp")
public class CardBoughtFragmentTest extends ServerTest {

    /** The buy tab's card detail screen for the row that shows the text, as a tap on it opens it. */
    private CardDetailActivity openCard(String text) throws Exception {
        // Each call builds a new MainActivity, so the second openCard in a test starts from a
        // fresh tab host.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        settle();
        RecyclerView cards = main.findViewById(R.id.menuRecyclerView);
        // Goes through the laid-out children only, and clicks every child that shows the text, not
        // just the first.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (shows(cards.getChildAt(i), text)) {
                cards.getChildAt(i).performClick();
            }
        }
        // The row tap's intent is taken from the application's queue and used to build the detail
        // screen, so the screen gets the same extras the tap put in it.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(CardDetailActivity.class, detail).setup().get();
    }

    private static CardProduct orderedCard() {
        // lets ButterKnife take clicks again
        shadowOf(Looper.getMainLooper()).idle();
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConfirmationOfOrderActivity.class.getName(), order.getComponent().getClassName());
        // The card travels to the order screen as the Serializable extra_card extra.
        return (CardProduct) order.getSerializableExtra("extra_card");
    }

    @Test
    public void aCardFromTheBuyTabIsOrderedFromItsDetailOrItsChoiceOfVariants() throws Exception {
        signIn("13800000901", "secret901");
        CardDetailActivity detail = openCard("快速通道");
        // The detail screen shows 199, and ordering from it hands the card with line code L102
        // onward.
        assertTrue(shows(detail.getWindow().getDecorView(), "199"));
        detail.findViewById(R.id.button_action).performClick();
        assertEquals("L102", orderedCard().lineCode);

        // a card with a subordinate type offers both, cheapest first, before the order
        detail = openCard("机场贵宾厅");
        detail.findViewById(R.id.button_action).performClick();
        // Lets the posted variant dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView variants = dialog.findViewById(R.id.recycler_card_pay_dialog);
        assertEquals(2, variants.getChildCount());
        assertTrue(shows(dialog, "998"));
        // Picking the second row changes the shown price from 998 to 1788. Buying then orders the
        // variant L101-2.
        variants.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(dialog, "1788"));
        dialog.findViewById(R.id.btn_buy).performClick();
        assertEquals("L101-2", orderedCard().lineCode);
    }

    @Test
    public void buyingWithoutSigningInOpensTheSignIn() throws Exception {
        // Clears any session left by another test, so the buy button sees nobody signed in.
        UserSession.clear();
        CardDetailActivity detail = openCard("快速通道");
        detail.findViewById(R.id.button_action).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginOrRegisterActivity.class.getName(), next.getComponent().getClassName());
    }
}
