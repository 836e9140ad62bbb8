/*
 * Form input checks. Each returns a boolean and, on most failures, shows a Chinese toast through
 * ToastUtil2 explaining the problem. IdCardUtil calls isIdCard, so parsing an ID there can show
 * the same toasts. Null input makes the length-based checks throw.
 */
package com.elladex.cip.users.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class Validator {
    public static boolean isEmail(String email) {
        String regex ="^[a-z0-9A-Z](?:[-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        boolean t = Pattern.matches(regex, email);
        if(!t){
            ToastUtil2.show("输入的邮箱格式有误");
        }
        return  t;
    }


    public static boolean isIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            ToastUtil2.show("请输入身份证号");
            return false;
        }

        // Accepts 15 digits, or 17 digits followed by a digit, x or X. Pattern.matches requires
        // the whole string to match, so both alternatives are anchored at both ends.
        String regex ="(^\\d{15}$)|(\\d{17}(?:\\d|x|X)$)";
        boolean result = Pattern.matches(regex, idCard);

        char lastChar = idCard.charAt(idCard.length()-1);
        // This check runs before the pattern result is used. An ID ending in uppercase X gets the
        // lowercase-letter toast and false, even though the regex accepts it.
        boolean lastCharIsDigit = Character.isDigit(lastChar) || Character.isLowerCase(lastChar);

        if(!lastCharIsDigit) {
            ToastUtil2.show("证件号最后一位请使用小写字母");
            return false;
        }

        if(!result){
            ToastUtil2.show("请输入正确的身份证号");
        }
        return result;
    }

    public static boolean isNameNotEmpty(String name) {
        if (name.length() == 0) {
            ToastUtil2.show("请输入姓名");
            return false;
        }

        return true;
    }

    public static boolean isPasswordNotEmpty(String password) {
        if (password.length() == 0) {
            ToastUtil2.show("密码不能为空");
            return false;
        }

        return true;
    }

    public static boolean isPhoneValid(String phone) {
        // Requires 1 followed by exactly 10 digits; "12345678901" passes. Empty input gets its own
        // toast before the format message.
        boolean t = Pattern.matches("^1[0-9]{10}$", phone);
        if (phone.length() == 0) {
            ToastUtil2.show("请输入手机号");
            return false;
        }else if(!t){
            ToastUtil2.show("请输入正确的手机号");
        }
        return t;
    }

    public static boolean isCodeNotEmpty(String code) {
        if (code.length() == 0) {
            ToastUtil2.show("请输入验证码");
            return false;
        }

        return true;
    }
}
