package com.elladex.cip.users.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The card number on a card face: FlowIndicatorFact draws it, one glyph bitmap a character in
 * groups of four, which is how card numbers are read.
 */
public class FlowIndicatorCard extends FlowIndicatorFact {

    public FlowIndicatorCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
