/*
 * Checks that a card's usable-services screen lists only the airports and services that card may
 * use, and lists nothing when the card belongs to someone else. Cards are added straight to a
 * member's list on the server, and each screen is opened from the intent the previous one started.
 * The airport search's answer is fed back by hand through its result code and intent.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.view.View;

import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.model.category.ServiceCategory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Members;

import static com.elladex.cip.users.ui.activity.SimpleItemDetailActivityTest.card;
import static com.elladex.cip.users.ui.activity.SimpleItemListActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCardServiceRegionListActivityTest extends ServerTest {

    @Test
    public void theAirportsAndServicesListedAreThoseMyCardMayUse() throws Exception {
        Members.Member me = signIn("13800000004", "secret4");
        // The card's type "101" and code "N-101-7" are the same pair that usableServices sends, so
        // the server can find this card among the member's.
        me.cards.add(card("101", "N-101-7", "全国机场贵宾厅年卡"));
        MyCardServiceRegionListActivity regions = open(MyCardServiceRegionListActivity.class, usableServices("101", "N-101-7"));
        View root = regions.getWindow().getDecorView();
        assertTrue(shows(root, "北京首都国际机场"));
        assertTrue(shows(root, "上海浦东国际机场"));
        assertFalse(shows(root, "深圳宝安国际机场"));

        click(root, "北京首都国际机场");
        // Tapping an airport opens its rest list, which carries that airport's notice and only the
        // card's services there.
        MyCardServiceRegionRestListActivity list = open(MyCardServiceRegionRestListActivity.class, shadowOf(regions).getNextStartedActivity());
        root = list.getWindow().getDecorView();
        assertTrue(shows(root, "首都机场T3航站楼改造期间，部分休息室临时搬迁"));
        assertTrue(shows(root, "T3商务贵宾服务"));
        assertFalse(shows(root, "T2商务贵宾服务"));

        // another airport of the card's, from the airport search
        click(root, "北京首都国际机场");
        // Tapping the airport name on the rest list opens the airport search, which offers only
        // the card's airports.
        Intent search = shadowOf(list).getNextStartedActivity();
        AirportSearchListActivity airports = open(AirportSearchListActivity.class, search);
        View airportsRoot = airports.getWindow().getDecorView();
        assertTrue(shows(airportsRoot, "上海浦东国际机场"));
        assertFalse(shows(airportsRoot, "深圳宝安国际机场"));
        click(airportsRoot, "上海浦东国际机场");
        // The search's result code and intent are handed back to the list as the system would.
        // After settling, the list shows the Pudong service in place of the T3 one.
        shadowOf(list).receiveResult(search, shadowOf(airports).getResultCode(), shadowOf(airports).getResultIntent());
        settle();
        assertTrue(shows(root, "浦东T2商务贵宾服务"));
        assertFalse(shows(root, "T3商务贵宾服务"));
    }

    @Test
    public void aCardThatIsNotMineListsNothing() throws Exception {
        signIn("13800000005", "secret5");
        // The card goes to another registered member, so the signed-in member asks about a card it
        // does not hold.
        server.members.register("13800000006", "secret6").cards.add(card("101", "N-101-8", "全国机场贵宾厅年卡"));
        View root = open(MyCardServiceRegionListActivity.class, usableServices("101", "N-101-8")).getWindow().getDecorView();
        // The server's refusal shows as a toast, and the screen lists no airport.
        assertEquals("未找到该权益卡", ShadowToast.getTextOfLatestToast());
        assertFalse(shows(root, "北京首都国际机场"));
    }

    /** What a card's "usable services" button in my cards starts. */
    private static Intent usableServices(String cardType, String code) {
        // Carries three extras: the chose type set to all services, the card's type id and the
        // card's code.
        return new Intent(RuntimeEnvironment.getApplication(), MyCardServiceRegionListActivity.class)
                .putExtra("extra_chose_type", ServiceCategory.ALL_SERVICE)
                .putExtra("EXTRA_CARD_TYPE", cardType)
                .putExtra("extra_code", code);
    }
}
