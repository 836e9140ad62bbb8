/*
 * Checks the Validator rules for phone numbers, e-mail addresses and identity card numbers, and
 * the birthday and gender that IdCardUtil reads from a card number. A failing Validator check is
 * expected to show a toast. ShadowToast reads only the latest toast, so each message assertion
 * must come straight after the call it checks.
 */
package com.elladex.cip.users.util;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

    @Test
    public void phoneNumbersAreElevenDigitsStartingWithOne() {
        // Empty input gets its own toast, told apart from a number in the wrong form.
        assertTrue(Validator.isPhoneValid("13800138000"));
        assertFalse(Validator.isPhoneValid("23800138000"));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(Validator.isPhoneValid(""));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailNeedsAUserAndADomain() {
        assertTrue(Validator.isEmail("vip.user@example.com"));
        // With no dot after the @, the address fails.
        assertFalse(Validator.isEmail("vip.user@example"));
        assertEquals("输入的邮箱格式有误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void idCardsAreFifteenOrEighteenCharactersWithALowerCaseCheckLetter() {
        // A lower-case x is accepted as the last of 18 characters, and an upper-case X gets its
        // own toast; 16 characters fail as a wrong number.
        assertTrue(Validator.isIdCard("110101199003071234"));
        assertTrue(Validator.isIdCard("11010119900307123x"));
        assertTrue(Validator.isIdCard("110101900307123"));
        assertFalse(Validator.isIdCard("11010119900307123X"));
        assertEquals("证件号最后一位请使用小写字母", ShadowToast.getTextOfLatestToast());
        assertFalse(Validator.isIdCard("1101011990030712"));
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertFalse(Validator.isIdCard(""));
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void idCardGivesBirthdayAndGender() {
        // The birthday comes from characters 7 to 14, 19900307 becoming 1990-03-07. The 17th
        // character, 3 in the first number and 2 in the second, sets the gender. A 10-character
        // number gives an empty birthday and a null gender.
        assertEquals("1990-03-07", IdCardUtil.getBirthdayString("110101199003071234"));
        assertEquals("男", IdCardUtil.getGender("110101199003071234"));
        assertEquals("女", IdCardUtil.getGender("110101199003071224"));
        assertEquals("", IdCardUtil.getBirthdayString("1101011990"));
        assertNull(IdCardUtil.getGender("1101011990"));
    }
}
