/*
 * Toolbar whose title and logo are shown by views from a layout inflated into it, instead of by
 * the Toolbar's own views. The title, logo and text-style setters are redirected to that TextView
 * and ImageView, and fall back to the standard Toolbar handling while those views are unset.
 * onDraw adds a thin divider line along the bottom edge.
 */
package com.elladex.cip.users.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elladex.cip.users.R;

public class CenterToolbar extends Toolbar {

    private ImageView logoView;
    private TextView titleView;

    public CenterToolbar(Context context) {
        this(context, null);
    }

    public CenterToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this toolbar, so the logo and title views can be looked up among its
        // children right after.
        ViewGroup.inflate(context, R.layout.view_center_toolbar, this);
        logoView = (ImageView) findViewById(R.id.app_logo);
        titleView = (TextView) findViewById(R.id.app_title);
        setWillNotDraw(true);
    }

    /**
     * Drawables are placed at their intrinsic size around the title text with padding as the gap;
     * titleView is used without a null check, so call this only after construction.
     */
    public void setTitleDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom, int padding) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        titleView.setCompoundDrawablePadding(padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 0.3-pixel stroke drawn 0.3 pixels above the bottom edge keeps the line inside the
        // view's bounds.
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.divide));
        paint.setStrokeWidth(0.3f);
        canvas.drawLine(0, getHeight() * 1.0f - 0.3f, getWidth(), getHeight() * 1.0f - 0.3f, paint);
    }

    @Override
    public void setLogo(Drawable drawable) {
        // The null check covers calls made before the constructor assigns the views, such as from
        // the Toolbar constructor; those go to the standard Toolbar logo.
        if (logoView != null) {
            logoView.setImageDrawable(drawable);
        } else {
            super.setLogo(drawable);
        }

    }

    @Override
    public void setLogoDescription(CharSequence description) {
        if (logoView != null) {
            logoView.setContentDescription(description);
        } else {
            super.setLogoDescription(description);
        }
    }

    public void setOnTitleClickListener(OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Same fallback as setLogo: until titleView is assigned, the Toolbar's own title handles
        // the text.
        if (titleView != null) {
            titleView.setText(title);
        } else {
            super.setTitle(title);
        }
    }

    @Override
    public void setTitleTextAppearance(Context context, @StyleRes int resId) {
        // The context argument is used only by the fallback; the inflated title takes the style
        // through TextViewCompat.
        if (titleView != null) {
            TextViewCompat.setTextAppearance(titleView, resId);
        } else {
            super.setTitleTextAppearance(context, resId);
        }
    }

    @Override
    public void setTitleTextColor(@ColorInt int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        } else {
            super.setTitleTextColor(color);
        }
    }
}
