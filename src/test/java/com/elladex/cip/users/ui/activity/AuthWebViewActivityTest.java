/*
 * Exercises the authorization web page: the activity loads the URL passed in extra_web_url, and
 * the tests then act on the WebView's client and its "android" JavaScript bridge as the page
 * would. A granted authorization starts MembershipInfoUpdateService and opens the member page, and
 * back on the first page leaves the screen.
 */
package com.elladex.cip.users.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.service.MembershipInfoUpdateService;
import com.elladex.cip.users.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthWebViewActivityTest extends ServerTest {

    @Test
    public void aGrantedAuthorizationRefreshesTheMemberAndOpensTheMemberPage() throws Exception {
        signIn("13800000021", "abc123");
        // The page URL is a resource URL with the session token appended, as the app builds it.
        String url = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.url_super_entitlement_h5) + UserSession.getToken();
        AuthWebViewActivity page = Robolectric.buildActivity(AuthWebViewActivity.class,
                new Intent().putExtra("extra_web_url", url)).setup().get();
        // Idling the main looper lets the load run before the loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = page.findViewById(R.id.web_content);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith("; Trvokcip4Android"));

        // A tenpay URL is reloaded by the client with a Referer header set to the partner host.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://wx.tenpay.com/pay?x=1");
        assertEquals("https://wtest.partner.example", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));

        ((AuthWebViewActivity.JsBridge) shadowOf(web).getJavascriptInterface("android")).AuthorizeSuccess();
        assertEquals(MembershipInfoUpdateService.class.getName(), shadowOf(page).getNextStartedService().getComponent().getClassName());
        Intent member = shadowOf(page).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), member.getComponent().getClassName());
        assertEquals(page.getString(R.string.url_base_web) + UserSession.getToken(), member.getStringExtra("extra_web_url"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void backOnTheFirstPageOfTheIdentityAuthorizationLeavesIt() throws Exception {
        signIn("13800000022", "abc123");
        String url = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.url_auth) + UserSession.getToken();
        AuthWebViewActivity page = Robolectric.buildActivity(AuthWebViewActivity.class,
                new Intent().putExtra("extra_web_url", url)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no page history behind the first page, back finishes the activity.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
