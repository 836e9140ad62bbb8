/*
 * Makes parts of a TextView's text clickable. The Builder fills a SpanConfig with the text, the
 * view, a map from target substring to listener, and link and highlight colors. apply wraps the
 * first occurrence of each target in a ClickableSpan, sets the spanned text on the view and
 * installs LinkMovementMethod. underline, bold, paint and clickableSpans have no Builder setters,
 * so they stay false, false, null and empty.
 */
package com.elladex.cip.users.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SpanLinker {
    public static class Builder {
        Context context;
        SpanConfig config;
        SpanLinker spanner;

        public Builder(TextView view, String text) {
            this.context = view.getContext();
            this.config = new SpanConfig();
            // Each Builder owns one config and one SpanLinker. Calling apply again rebuilds all
            // spans from the same config.
            this.spanner = new SpanLinker();
            this.config.text = text;
            this.config.view = view;
            this.config.context = context;
        }

        public Builder addLinkRes(@StringRes int resId, SpanClickListener listener) {
            addLink(this.context.getString(resId), listener);
            return this;
        }

        public Builder setLinkColor(@ColorRes int color) {
            this.config.color = color;
            return this;
        }

        /**
         * Delegates with null text and then replaces it, because the context needed by getString
         * is only set by the other constructor.
         */
        public Builder(TextView view, @StringRes int resId) {
            this(view, (String) null);
            this.config.text = this.context.getString(resId);
        }

        public Builder setHighlightColor(@ColorRes int color) {
            this.config.highlightColor = color;
            return this;
        }

        public Builder addLink(String target, SpanClickListener listener) {
            // Keyed by target text, so adding the same target twice keeps only the last listener.
            // HashMap iteration gives no fixed order in which spans are added.
            this.config.listeners.put(target, listener);
            return this;
        }

        public void apply() {
            this.spanner.applySpans(this.config);
        }
    }

    static class SpanConfig {
        Context context;
        /**
         * A color resource id. 0 means the span uses the paint's default linkColor.
         */
        int color;
        boolean underline;
        boolean bold;
        TextView view;
        String text;
        @ColorRes
        int highlightColor;
        TextPaint paint;
        HashMap<String, ClickableSpan> clickableSpans;
        HashMap<String, SpanClickListener> listeners;

        SpanConfig() {
            this.clickableSpans = new HashMap();
            this.listeners = new HashMap();
            // -1 leaves the view's highlight color untouched. 0 passes 0, fully transparent, to
            // setHighlightColor.
            this.highlightColor = -1;
        }
    }

    public interface SpanClickListener {
        void onClick(View view);
    }

    /**
     * Returns {start, end} for the first occurrence only. For "Read terms" and "terms" that is {5,
     * 10}. A missing target gives {-1, length - 1}, which makes setSpan throw.
     */
    public static int[] indexRange(String text, String target) {
        int[] range = new int[2];
        range[0] = text.indexOf(target);
        range[1] = range[0] + target.length();
        return range;
    }

 // 自定义 ClickableSpan
    private void applySpans(final SpanConfig config) {
        SpannableString spannableText = new SpannableString(config.text);
        Iterator it = config.listeners.entrySet().iterator();

        Map.Entry cell;
        while (it.hasNext()) {
            cell = (Map.Entry) it.next();
            String target = (String) cell.getKey();
            // A final copy lets the anonymous span reach this entry's listener when it is tapped.
            final Map.Entry<String, SpanClickListener> listenerEntry = cell;
            int[] range = indexRange(config.text, target);
            spannableText.setSpan(new ClickableSpan() {
                public void onClick(View widget) {
                    ((SpanClickListener) listenerEntry.getValue()).onClick(widget);
                }

                public void updateDrawState(TextPaint ds) {
                    // A color of 0 falls back to linkColor, which comes from the TextView's link
                    // text color.
                    ds.setColor(config.color == 0 ? ds.linkColor : ContextCompat.getColor(config.context, config.color));
                    ds.setUnderlineText(config.underline);
                    ds.setFakeBoldText(config.bold);
                    if (config.paint != null) {
                        // set copies every paint attribute, so a supplied paint overrides the
                        // color, underline and bold just set.
                        ds.set(config.paint);
                    }

                }
            }, range[0], range[1], 33);
        }

        it = config.clickableSpans.entrySet().iterator();

        while (it.hasNext()) {
            cell = (Map.Entry) it.next();
            int[] range = indexRange(config.text, (String) cell.getKey());
            // Spans built elsewhere are attached as they are, at the first occurrence of their key
            // text.
            spannableText.setSpan((ClickableSpan) cell.getValue(), range[0], range[1], 33);
        }

        if (config.highlightColor != -1) {
            config.view.setHighlightColor(config.highlightColor == 0 ? 0 : ContextCompat.getColor(config.context, config.highlightColor));
        }

        config.view.setText(spannableText);
        // Without this movement method, taps never reach ClickableSpan.onClick.
        config.view.setMovementMethod(LinkMovementMethod.getInstance());
    }


}
