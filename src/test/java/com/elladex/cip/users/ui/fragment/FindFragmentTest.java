/*
 * Checks MainActivity's find tab. The first service tile switches the tab host to tab 1, the third
 * opens a web page whose URL carries the current session token, and the first notice opens a fixed
 * page URL.
 */
package com.elladex.cip.users.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ServerTest;
import com.elladex.cip.users.ui.activity.MainActivity;
import com.elladex.cip.users.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FindFragmentTest extends ServerTest {

    @Test
    public void theFindTabsServicesAndNoticesOpenWhatTheyName() throws Exception {
        signIn("13100000008", "pass");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(2);
        settle();
        GridView services = main.findViewById(R.id.mGrid_find);
        // The click goes to the tile's iv_image child, not to the tile view itself.
        services.getAdapter().getView(0, null, services).findViewById(R.id.iv_image).performClick();
        assertEquals(1, tabs.getCurrentTab());

        // The tap above moved to another tab, so the find tab is chosen again and its grid looked
        // up afresh.
        tabs.setCurrentTab(2);
        settle();
        services = main.findViewById(R.id.mGrid_find);
        services.getAdapter().getView(2, null, services).findViewById(R.id.iv_image).performClick();
        Intent car = shadowOf(main).getNextStartedActivity();
        // The token is read after signIn, so the URL must hold this session's token.
        assertTrue(car.getStringExtra("extra_web_url").contains("token=" + UserSession.getToken()));

        RecyclerView notices = main.findViewById(R.id.recycler_find_list);
        // The notice list is read from the laid-out RecyclerView; its first child is the first
        // notice.
        notices.getChildAt(0).performClick();
        assertEquals("http://127.0.0.1:18761/h5/Ads/src/index.html", shadowOf(main).getNextStartedActivity().getStringExtra("extra_web_url"));
    }
}
