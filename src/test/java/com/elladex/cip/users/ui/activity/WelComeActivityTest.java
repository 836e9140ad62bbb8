/*
 * Drives the welcome screen under Robolectric. On a first launch it shows the consent layout and
 * starts nothing until agree is tapped; the tap starts MainActivity and finishes the welcome
 * screen. A second launch in the same test skips consent and goes straight to MainActivity.
 * Refusing is checked with a temporary security manager that turns the exit call into an
 * exception.
 */
package com.elladex.cip.users.ui.activity;

import android.os.Looper;
import android.view.View;

import com.elladex.cip.users.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelComeActivityTest {

    /**
     * Builds the activity and runs it through create, start and resume, then moves the main
     * looper's clock on by one second so that work posted with a delay inside that window runs
     * before any assertion.
     */
    private static WelComeActivity start() {
        WelComeActivity activity = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void theFirstStartAsksForConsentAndTheNextGoesStraightToMain() {
        WelComeActivity first = start();
        assertEquals(View.VISIBLE, first.findViewById(R.id.authorize_layout).getVisibility());
        assertNull(shadowOf(first).getNextStartedActivity());

        first.findViewById(R.id.authorize_agree).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // This second launch depends on the consent stored by the agree tap above, so MainActivity
        // starts at once and the consent layout stays hidden.
        WelComeActivity next = start();
        assertEquals(MainActivity.class.getName(),
                shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertTrue(next.findViewById(R.id.authorize_layout).getVisibility() != View.VISIBLE);
    }

    @Test
    public void refusingEndsTheApp() {
        WelComeActivity activity = start();
        SecurityManager before = System.getSecurityManager();
        // checkExit throws and carries the status, so an exit call shows up here instead of ending
        // the JVM. The empty checkPermission lets every other check pass, so the test runner keeps
        // working.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            activity.findViewById(R.id.authorize_refuse).performClick();
            // Reached only if the refuse tap returns without calling exit.
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The original manager is put back even when the test fails, so later tests run
            // without the throwing one.
            System.setSecurityManager(before);
        }
    }
}
