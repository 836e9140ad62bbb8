/*
 * An abstract clickable span that draws its text in the given color resource with no underline.
 * Subclasses supply onClick.
 */
package com.elladex.cip.users.util;

import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.ralmebex.App;

public abstract class ColorClickableSpan extends ClickableSpan {
    /**
     * Holds a color resource id, not an ARGB value, because it is resolved through
     * ContextCompat.getColor.
     */
    public int color;

    public ColorClickableSpan(int color) {
        this.color = color;
    }

    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(App.getAppContext(), this.color));
        ds.setUnderlineText(false);
    }

}
