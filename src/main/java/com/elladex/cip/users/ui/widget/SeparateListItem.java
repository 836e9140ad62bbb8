/*
 * Row with a left text and a right text, each able to carry a compound drawable, built from the
 * separate_list_item layout and many styled attributes. The right text's end drawable follows the
 * enabled state. setEnabled clears it when disabling and, when enabling, restores the stored
 * default drawable or a right arrow. The constructor stores the default drawable before its final
 * setEnabled call, so that call can restore it.
 */
package com.elladex.cip.users.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elladex.cip.users.R;

public class SeparateListItem extends FrameLayout {

    protected TextView text1View;
    protected TextView text2View;
    /**
     * Right drawable from the XML attribute. It is null when the attribute is absent, and enabling
     * then falls back to ic_arrow_right.
     */
    protected Drawable defaultDrawable;

    public SeparateListItem(Context context) {
        this(context, null);
    }

    private void setColor1(int textColor) {
        text1View.setTextColor(textColor);
    }

    /**
     * Only true has an effect; false leaves the existing drawables in place.
     */
    private void setImageDrawable2Gone(boolean gone) {
        if (gone) {
            text2View.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Replaces any existing filters on the right text with a single length limit.
     */
    private void setText2MaxNum(int num) {
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(num);
        text2View.setFilters(new InputFilter[]{lengthFilter});
    }

    public void setText2Size(int txtType, float size) {
        text2View.setTextSize(txtType, size);
    }

    public TextView getText1() {
        return text1View;
    }

    public TextView getText2() {
        return text2View;
    }

    public void setColor2(int textColor) {
        text2View.setTextColor(textColor);
    }

    public void setDrawablePadding1(int dimensionPixelSize) {
        text1View.setCompoundDrawablePadding(dimensionPixelSize);
    }

    public void setDrawablePadding2(int dimensionPixelSize) {
        text2View.setCompoundDrawablePadding(dimensionPixelSize);
    }

    /**
     * Calls only the base method, so the right text's enabled state and drawable stay as they are.
     */
    public void setEnableWithoutDrawableChanged(boolean enable) {
        super.setEnabled(enable);
    }

    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        text2View.setEnabled(enable);
        // Disabling removes every compound drawable of the right text, including one set through
        // setImageDrawable2.
        if (!enable) {
            setImageDrawable2Gone(!enable);
        } else {
            if (defaultDrawable == null) {
                setImageResource2(R.drawable.ic_arrow_right);
            } else {
                setImageDrawable2(defaultDrawable);
            }
        }
    }

    public void setHintColor2(int hintColor) {
        text2View.setHintTextColor(hintColor);
    }

    /**
     * A null drawable is ignored, so passing null keeps the current left drawable instead of
     * clearing it. To clear it, go through getText1.
     */
    public void setImageDrawable1(Drawable image1) {
        if (image1 == null) {
            return;
        }
        text1View.setCompoundDrawablesWithIntrinsicBounds(image1, null, null, null);
    }

    /**
     * Also ignores null. The drawable goes at the end position and clears the other three
     * positions.
     */
    public void setImageDrawable2(Drawable image2) {
        if (image2 == null) {
            return;
        }
        text2View.setCompoundDrawablesWithIntrinsicBounds(null, null, image2, null);
        text2View.setCompoundDrawablesWithIntrinsicBounds(null, null, image2, null);
    }

    public void setImageResource1(int image) {
        setImageDrawable1(ResourcesCompat.getDrawable(getContext().getResources(), image, getContext().getTheme()));
    }

    public void setImageResource2(int image) {
        setImageDrawable2(ResourcesCompat.getDrawable(getContext().getResources(), image, getContext().getTheme()));
    }

    public void setText1(CharSequence text) {
        text1View.setText(text);
    }

    public void setText2(CharSequence text) {
        text2View.setText(text);
    }

    /**
     * Takes a string resource id and resolves it before setting the hint.
     */
    public void setText2Hint(int hint) {
        setText2Hint(getResources().getString(hint));
    }

    public SeparateListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setText2Hint(String hint) {
        text2View.setHint(hint);
    }

    public SeparateListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.separate_list_item, this, true);

        text1View = (TextView) findViewById(android.R.id.text1);
        text2View = (TextView) findViewById(android.R.id.text2);

        // Passing defStyleAttr lets theme defaults apply to these attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeparateListItem, defStyleAttr, 0);

        setText1(a.getText(R.styleable.SeparateListItem_sli_text1));
        setText2(a.getText(R.styleable.SeparateListItem_sli_text2));

        setColor1(a.getColor(R.styleable.SeparateListItem_sli_color1, ContextCompat.getColor(context, R.color.colorBaseBlack)));
        setColor2(a.getColor(R.styleable.SeparateListItem_sli_color2, ContextCompat.getColor(context, R.color.colorTextGray)));
        setHintColor2(a.getColor(R.styleable.SeparateListItem_sli_color_hint, ContextCompat.getColor(context, R.color.colorTextHint)));
        // With no count attribute the limit is Integer.MAX_VALUE, which in practice means no
        // limit.
        setText2MaxNum(a.getInt(R.styleable.SeparateListItem_sli_count2, Integer.MAX_VALUE));

        setImageDrawable2Gone(a.getBoolean(R.styleable.SeparateListItem_sli_text2_gone, false));

        // -1 marks an absent appearance, in which case the layout's own style is kept.
        int primaryAppearanceId = a.getResourceId(R.styleable.SeparateListItem_sli_primary_text_appearance, -1);
        if (primaryAppearanceId != -1) {
            text1View.setTextAppearance(context, primaryAppearanceId);
        }
        int secondaryAppearanceId = a.getResourceId(R.styleable.SeparateListItem_sli_secondary_text_appearance, -1);
        if (secondaryAppearanceId != -1) {
            text2View.setTextAppearance(context, secondaryAppearanceId);
        }

        setImageDrawable1(a.getDrawable(R.styleable.SeparateListItem_sli_image_drawable1));
        // The same attribute is read twice: once to show the drawable now, and once to keep it as
        // the drawable restored by setEnabled.
        setImageDrawable2(a.getDrawable(R.styleable.SeparateListItem_sli_image_drawable2));
        defaultDrawable = a.getDrawable(R.styleable.SeparateListItem_sli_image_drawable2);

        int dimen = context.getResources().getDimensionPixelOffset(R.dimen.padding_small);
        setDrawablePadding1(a.getDimensionPixelOffset(R.styleable.SeparateListItem_sli_drawable_padding1, dimen));
        setDrawablePadding2(a.getDimensionPixelOffset(R.styleable.SeparateListItem_sli_drawable_padding2, dimen));

        // Runs after defaultDrawable is set. Enabling here shows that drawable or the arrow, and
        // disabling clears the right drawables, including one from sli_image_drawable2.
        setEnabled(a.getBoolean(R.styleable.SeparateListItem_sli_enable, true));

        // Runs after setEnabled. When the attribute is absent, getString returns null and the hint
        // is set to null.
        setText2Hint(a.getString(R.styleable.SeparateListItem_sli_text2_hint));
        a.recycle();
    }
}
