/*
 * Drives SimpleItemDetailActivity for lounges served by the test server. The first test taps a
 * lounge picture on the home page and checks the notice, address and facility texts. It then
 * checks the card picker, which is limited to cards the lounge takes, followed by single purchase,
 * the map guide, and the meal pager's swipe into the meal list. The second test covers a lounge
 * with no usable card and no single ticket. Cards are added to the member's server-side record
 * with the card helper before any screen loads, and click comes from SimpleItemListActivityTest.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.model.category.ServiceType;
import com.elladex.cip.users.ui.widget.MealViewpager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Members;

import static com.elladex.cip.users.ui.activity.SimpleItemListActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SimpleItemDetailActivityTest extends ServerTest {

    @Test
    public void theChosenLoungeShowsWithMyUsableCardsAndLeadsToBuyingTheGuideAndTheMeals() throws Exception {
        Members.Member me = signIn("13800000002", "secret2");
        // The two cards differ in cardtype: only the 101 card is expected in this lounge's picker
        // below, and the 103 card must stay out.
        me.cards.add(card("101", "N-101-1", "全国机场贵宾厅年卡"));
        me.cards.add(card("103", "N-103-1", "高铁贵宾厅年卡"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // the home page's lounges open on a tap of their picture
        View lounge = find(main.getWindow().getDecorView(), "T3国内贵宾厅");
        // The lounge name is a text deep inside its item. The loop climbs the parents until one of
        // them contains iv_imageUrl, the picture whose tap opens the detail screen.
        while (lounge.findViewById(R.id.iv_imageUrl) == null) {
            lounge = (View) lounge.getParent();
        }
        lounge.findViewById(R.id.iv_imageUrl).performClick();
        SimpleItemDetailActivity detail = open(SimpleItemDetailActivity.class, shadowOf(main).getNextStartedActivity());
        View root = detail.getWindow().getDecorView();
        assertTrue(shows(root, "T3国内贵宾厅每日22:00停止入场"));
        assertTrue(shows(root, "T3航站楼三层安检后左转"));
        assertTrue(shows(root, "无线网络"));

        // only the cards this lounge takes
        click(root, "使用服务");
        settle();
        assertTrue(shows(root, "全国机场贵宾厅年卡"));
        assertFalse(shows(root, "高铁贵宾厅年卡"));
        // With one of the two cards passing the filter, the screen shows 1/1.
        assertTrue(shows(root, "1/1"));

        click(root, "单次购买");
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConfirmationOfOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order carries the lounge's area id 101 and a CardProduct with code 201. Both values
        // come from the test server's data for this lounge.
        assertEquals("101", order.getStringExtra("extra_area_id"));
        assertEquals("201", ((CardProduct) order.getSerializableExtra("extra_card")).code);

        click(root, "地图导航");
        Intent guide = shadowOf(detail).getNextStartedActivity();
        assertEquals("http://127.0.0.1:18761/guide/t3.png", guide.getStringExtra("guide_image_url"));
        // The guide screen is opened from the intent the map button produced, which carries the
        // guide image URL checked above.
        open(GuideActivity.class, guide);

        // past the fifth meal a swipe on opens the full meal list
        MealViewpager meals = detail.findViewById(R.id.meal_viewPager);
        // Item 4 is the fifth meal. A DOWN at x=300 followed by a MOVE to x=100 on the same row is
        // a 200-pixel drag to the left, and from the last item it must start MealListActivity.
        meals.setCurrentItem(4);
        long now = SystemClock.uptimeMillis();
        meals.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 10, 0));
        meals.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 10, 0));
        View mealList = open(MealListActivity.class, shadowOf(detail).getNextStartedActivity()).getWindow().getDecorView();
        assertTrue(shows(mealList, "西式早餐"));
        assertTrue(shows(mealList, "面包、煎蛋"));
    }

    @Test
    public void withoutAUsableCardOrASingleTicketOnlyTheCardPurchaseIsOffered() throws Exception {
        Members.Member me = signIn("13800000002", "secret2");
        // The only card is of type 103, which the lounge opened below does not take.
        me.cards.add(card("103", "N-103-1", "高铁贵宾厅年卡"));
        // as the home page's lounges start it
        SimpleItemDetailActivity detail = open(SimpleItemDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SimpleItemDetailActivity.class)
                        .putExtra("extra_function_module", ServiceType.REST).putExtra("extra_id", "102"));
        View root = detail.getWindow().getDecorView();
        assertTrue(shows(root, "T2国际贵宾厅"));
        assertTrue(shows(root, "立即购买"));
        assertFalse(shows(root, "使用服务"));
        assertFalse(shows(root, "单次购买"));
        // Without usable cards the notice and meal sections are hidden, and only 立即购买 is offered.
        assertEquals(View.GONE, detail.findViewById(R.id.notice_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.meal_layout).getVisibility());
    }

    /** A card of the member, as the member's card list reports it. */
    static JsonObject card(String type, String code, String name) {
        JsonObject card = new JsonObject();
        card.addProperty("cardtype", type);
        card.addProperty("new_code", code);
        card.addProperty("code", code);
        card.addProperty("name", name);
        card.addProperty("uuid", "uuid-" + code);
        card.addProperty("image", "");
        card.addProperty("count", 5);
        card.addProperty("ispoint", "0");
        card.addProperty("dt_expire", "2030-12-31 23:59:59");
        return card;
    }
}
