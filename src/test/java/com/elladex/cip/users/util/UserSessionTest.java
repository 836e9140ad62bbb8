/*
 * Checks under Robolectric that UserSession keeps a saved MemberToken in stored preferences, so
 * loadFromPrefs can read back its token, member id and phone, and that clear removes it. It also
 * checks that a saved MemberToken with no fields set does not count as signed in.
 */
package com.elladex.cip.users.util;

import com.elladex.cip.users.model.MemberToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void aSavedSessionOutlivesTheProcessUntilItIsCleared() {
        MemberToken token = new MemberToken();
        token.token = "tok-1";
        token.membershipId = "m-7";
        token.membershipMobile = "13800138000";
        UserSession.save(token);

        // read back from the stored preferences, as after a restart
        assertTrue(UserSession.loadFromPrefs());
        assertEquals("tok-1", UserSession.getToken());
        assertEquals("m-7", UserSession.getUserId());
        assertEquals("13800138000", UserSession.getPhone());

        // After clear there is nothing left to load, so loadFromPrefs answers false and getToken
        // gives null.
        UserSession.clear();
        assertFalse(UserSession.loadFromPrefs());
        assertNull(UserSession.getToken());
    }

    @Test
    public void aTokenWithoutAccessTokenIsNotASignedInMember() {
        UserSession.save(new MemberToken());
        assertFalse(UserSession.isLoggedIn());
    }
}
