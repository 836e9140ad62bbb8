/*
 * Tests the flight search tabs and the web pages of the flight status SDK they lead to.
 * FlightSearchActivity hosts its three tabs as local child activities named 0, 1 and 2. Starting
 * those children needs the shadowed package manager and the system context set before each test.
 * The SDK screens render through a WebView: load() acts as the page finishing, lastUrl() reads the
 * last script or address pushed into it, and bridge() plays the page calling the native side
 * through a prompt. Followed flights are read from Tools.getAttentionList.
 */
package com.elladex.cip.users.ui.activity;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.ApplicationPackageManager;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.EditText;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.google.gson.Gson;
import com.norsabex.umesdk.flightstatus.activity.AirportActivity;
import com.norsabex.umesdk.flightstatus.activity.AirportStaticActivity;
import com.norsabex.umesdk.flightstatus.activity.FlightAttentionActivity;
import com.norsabex.umesdk.flightstatus.activity.FlightDetailActivity;
import com.norsabex.umesdk.flightstatus.activity.FlightListActivity;
import com.norsabex.umesdk.helper.Tools;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

import static com.elladex.cip.users.ui.activity.FlightReminderActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = FlightSearchActivityTest.SandboxlessPackageManager.class)
public class FlightSearchActivityTest extends ServerTest {

    /** The host's package manager, answering the one question ActivityThread asks before it starts a child activity. */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class SandboxlessPackageManager extends ShadowApplicationPackageManager {
        @Implementation
        protected String getSdkSandboxPackageName() {
            // A fixed package name answers that question.
            return "com.android.sdksandbox";
        }
    }

    /** ActivityGroup children start through ActivityThread, whose system context the host leaves unset. */
    @Before
    public void giveTheHostASystemContext() {
        // Set by reflection before each test, pointing the field at the application's base
        // context.
        ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext", RuntimeEnvironment.getApplication().getBaseContext());
    }

    @Test
    public void flightsBetweenTwoCitiesAreListedOpenedAndFollowed() throws Exception {
        FlightSearchActivity search = Robolectric.buildActivity(FlightSearchActivity.class).setup().get();
        // The host names its child activities by tab index, so 0 is the by-place form.
        FlightSearchByPlaceActivity byPlace = (FlightSearchByPlaceActivity) search.getLocalActivityManager().getActivity("0");
        pickCity(byPlace, R.id.text_flight_place_departure, "北京");
        pickCity(byPlace, R.id.text_flight_place_destination, "上海");
        click(byPlace.findViewById(R.id.text_flight_date));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
        click(byPlace.findViewById(R.id.btn_search));

        FlightListActivity list = page(byPlace, FlightListActivity.class);
        // The list page gets its flights as a render() script call, so the last loaded URL holds
        // both flights found for the route.
        String rendered = lastUrl(list);
        assertTrue(rendered, rendered.startsWith("javascript:render(") && rendered.contains("MU5101") && rendered.contains("CA1501"));

        // the page's row for MU5101 calls go(flight, from, to)
        bridge(list, "go", "MU5101", "PEK", "PVG");
        // The go call starts the detail screen, which loads only the chosen flight.
        FlightDetailActivity detail = page(list, FlightDetailActivity.class);
        assertTrue(lastUrl(detail).contains("MU5101") && !lastUrl(detail).contains("CA1501"));
        // Following goes to the server, and the page receives the answer as showFollowResult.
        bridge(detail, "attentionService");
        settle();
        assertEquals("javascript:showFollowResult('subscribe','1')", lastUrl(detail));
        assertEquals("MU5101", Tools.getAttentionList().get(0).getPflycode());
        // Following a second time is stopped with a toast, since the flight is already in the
        // list.
        bridge(detail, "attentionService");
        settle();
        assertEquals("你已关注此航班！", ShadowToast.getTextOfLatestToast());

        // the third tab lists what is followed and drops it
        TabLayout tabs = search.findViewById(R.id.widget_tab_layout);
        // Selecting the third tab brings up child 2; its page is loaded by hand, like the others.
        tabs.getTabAt(2).select();
        FlightAttentionActivity followed = (FlightAttentionActivity) search.getLocalActivityManager().getActivity("2");
        load(followed);
        assertTrue(lastUrl(followed).contains("MU5101"));
        // The cancel call names the followed entry by its index, 0 being the only one.
        bridge(followed, "cancleAttentionService", "0");
        settle();
        assertEquals("javascript:showFollowResult('cancelSubscribe','1')", lastUrl(followed));
        assertTrue(Tools.getAttentionList().isEmpty());
    }

    @Test
    public void aFlightNumberOfTwoLegsIsListedAndTheFormsRefuseWhatIsMissing() throws Exception {
        FlightSearchActivity search = Robolectric.buildActivity(FlightSearchActivity.class).setup().get();
        FlightSearchByPlaceActivity byPlace = (FlightSearchByPlaceActivity) search.getLocalActivityManager().getActivity("0");
        // Only the destination is picked, so the departure check fires.
        pickCity(byPlace, R.id.text_flight_place_destination, "上海");
        click(byPlace.findViewById(R.id.btn_search));
        assertEquals("请输入出发城市", ShadowToast.getTextOfLatestToast());

        ((TabLayout) search.findViewById(R.id.widget_tab_layout)).getTabAt(1).select();
        FlightSearchByNoActivity byNo = (FlightSearchByNoActivity) search.getLocalActivityManager().getActivity("1");
        EditText number = byNo.findViewById(R.id.text_flight_no);
        // Four digits with no airline letters fail the number check. A valid number without a date
        // then fails the date check.
        number.setText("4112");
        click(byNo.findViewById(R.id.btn_search));
        assertEquals("航班号不合法", ShadowToast.getTextOfLatestToast());
        number.setText("CA4112");
        click(byNo.findViewById(R.id.btn_search));
        assertEquals("请输入出发日期", ShadowToast.getTextOfLatestToast());
        click(byNo.findViewById(R.id.text_flight_date));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
        click(byNo.findViewById(R.id.btn_search));

        // both legs found: the detail screen hands them to the list, whose second row opens that leg
        FlightDetailActivity detail = page(byNo, FlightDetailActivity.class);
        FlightListActivity list = page(detail, FlightListActivity.class);
        // Having handed on both legs, the detail screen finishes itself.
        assertTrue(detail.isFinishing());
        bridge(list, "go", "CA4112", "XIY", "CTU");
        FlightDetailActivity leg = page(list, FlightDetailActivity.class);
        // The second leg is opened by its own airports, so its page mentions CTU and not PEK.
        assertTrue(lastUrl(leg), lastUrl(leg).contains("CTU") && !lastUrl(leg).contains("PEK"));
    }

    @Test
    public void theAirportPagesShowTheAirportAndItsFlights() throws Exception {
        Intent intent = new Intent().putExtra("app_id", "YOUR_UME_APP_ID").putExtra("app_key", "YOUR_UME_APP_KEY")
                .putExtra("airport_code", "PEK");
        AirportStaticActivity home = Robolectric.buildActivity(AirportStaticActivity.class, intent).setup().get();
        load(home);
        // The static airport page shows the airport named by the code.
        assertTrue(lastUrl(home).contains("北京首都国际机场"));
        AirportActivity flights = Robolectric.buildActivity(AirportActivity.class, intent).setup().get();
        // The flights page is checked after settle() alone, without load(). It holds CA1501 and
        // HU7605 but not CZ3102.
        settle();
        assertTrue(lastUrl(flights).contains("CA1501") && lastUrl(flights).contains("HU7605") && !lastUrl(flights).contains("CZ3102"));
    }

    private void pickCity(FlightSearchByPlaceActivity byPlace, int field, String city) throws Exception {
        // The tap opens the city picker. Its intent is taken from the form and built as a real
        // screen, and tapping the city's text makes the choice.
        click(byPlace.findViewById(field));
        Intent picker = shadowOf(byPlace).getNextStartedActivity();
        Activity chooser = Robolectric.buildActivity(CtripCityChooseActivity.class, picker).setup().get();
        settle();
        click(find(chooser.getWindow().getDecorView(), city));
    }

    /** The started activity, its page loaded (as the WebView reports) and its request answered. */
    static <T extends Activity> T page(Activity from, Class<T> type) throws Exception {
        // FlightReminderActivityTest.next asserts the type and builds the screen, and load() then
        // finishes its page.
        T activity = FlightReminderActivityTest.next(from, type);
        load(activity);
        return activity;
    }

    static void load(Activity activity) throws Exception {
        WebView web = activity.findViewById(R.id.web_view);
        // Calls the page's WebViewClient as if the last loaded URL had finished loading, then
        // waits out the work that triggers.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        settle();
    }

    static String lastUrl(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** What the page's window.jsInterface.onNativeFunction(func, args...) sends through prompt(). */
    static void bridge(Activity activity, String func, String... args) {
        WebView web = activity.findViewById(R.id.web_view);
        // Arguments are padded with nulls or cut down to exactly three, so a call with none still
        // sends three entries.
        String[] three = Arrays.copyOf(args, 3);
        // The message is JSON naming the interface, the function and the argument array, such as
        // {"obj":"jsInterface","func":"go","args":[...]}.
        String message = "{\"obj\":\"jsInterface\",\"func\":\"" + func + "\",\"args\":" + new Gson().toJson(three) + "}";
        // The message goes through onJsPrompt, the path a page's prompt() takes, and the result's
        // receiver ignores whatever the app answers.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "", message, "", new JsPromptResult(result -> { }));
    }
}
