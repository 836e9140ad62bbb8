/*
 * Event holding an amount string with its currency, precision and an Android Context. Only amount
 * is read by its methods.
 */
package com.elladex.cip.users.event;

import android.content.Context;
import android.text.TextUtils;

public class AmountInput {

    public String amount;

    public String currency;

    public int precision;

    public AmountInput(String amount, String currency, int precision, Context context) {
        this.amount = amount;
        this.currency = currency;
        this.precision = precision;
        this.context = context;
    }

    /**
     * Rounds the parsed amount to whole cents. For example, "19.99" gives 1998.9999999999998,
     * which Math.round turns into "1999". An empty or null amount returns "".
     */
    public String toCents() {
        if (TextUtils.isEmpty(amount)) {
            return "";
        }
        long v = Math.round(Double.valueOf(amount) * 100);
        return String.valueOf(v);
    }

    public boolean hasAmount() {
        return !TextUtils.isEmpty(amount);
    }

    public Context context;
}
