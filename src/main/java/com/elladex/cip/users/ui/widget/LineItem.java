/*
 * Builds a white horizontal row from the line_item layout, holding a title that can carry a left
 * icon and a data text, and can draw a divider line along its bottom edge. The constructor
 * inflates the children and reads the styled attributes. It then pushes those values through the
 * public setters and works out where the divider starts. draw paints the divider after the normal
 * content.
 */
package com.elladex.cip.users.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.design.internal.ForegroundLinearLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elladex.cip.users.R;
import com.ralmebex.App;

public class LineItem extends ForegroundLinearLayout {
    /**
     * Divider stroke width in pixels. It is read once, when the class loads, from the application
     * context rather than from the context passed to a view.
     */
    private static final float dividerHeight =
            App.getAppContext().getResources().getDimensionPixelSize(R.dimen.divider);

    private TextView titleView;
    private TextView dataView;
    private boolean showDivider = true;
    private Paint dividerPaint;

    /**
     * Left x coordinate where the divider starts: base padding plus the title's drawable padding,
     * plus the icon height when an icon comes from XML.
     */
    private int contentOffset;

    public LineItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineItem(Context context) {
        this(context, null);
    }

    public LineItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineItem);
        String title = typedArray.getString(R.styleable.LineItem_li_title);
        String data = typedArray.getString(R.styleable.LineItem_li_data);
        Drawable icon = typedArray.getDrawable(R.styleable.LineItem_li_icon);
        Drawable dataBackground = typedArray.getDrawable(R.styleable.LineItem_li_data_background);

        showDivider = typedArray.getBoolean(R.styleable.LineItem_li_show_divider, true);

        typedArray.recycle();

        setTitle(title);
        setData(data);
        setIcon(icon);
        setDataBackground(dataBackground);

        // setIcon uses setCompoundDrawablesWithIntrinsicBounds, which gives the drawable bounds of
        // its intrinsic size, so the height is known here. An icon set later through setIcon does
        // not move the divider.
        if (icon != null) {
            contentOffset += icon.getBounds().height();
        }

        // Layouts skip their own drawing by default. Clearing that flag is what makes draw run so
        // the divider can be painted.
        setWillNotDraw(!showDivider);
    }

    private void initView(Context context) {
        ViewGroup.inflate(context, R.layout.line_item, this);

        titleView = (TextView) findViewById(android.R.id.title);
        dataView = (TextView) findViewById(android.R.id.text1);

        setOrientation(HORIZONTAL);

        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));

        Resources resources = getResources();

        int contentLeftPadding = resources.getDimensionPixelSize(R.dimen.padding_base);
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerHeight);
        dividerPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorColorDivider));
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeJoin(Paint.Join.ROUND);

        // The icon height is added later in the constructor, after the attributes are read.
        contentOffset = contentLeftPadding + titleView.getCompoundDrawablePadding();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (showDivider) {
            // The line sits dividerHeight above the bottom edge and runs from contentOffset to the
            // full width. It is drawn after super.draw, so it lies over the children.
            canvas.drawLine(contentOffset, getHeight() - dividerHeight, getWidth(), getHeight() - dividerHeight, dividerPaint);
        }
    }

    public void setData(CharSequence data) {
        dataView.setText(data);
    }

    public void setDataBackground(Drawable drawable) {
        dataView.setBackground(drawable);
    }

    /**
     * Hidden data uses GONE, so it takes no space in the row.
     */
    public void setDataVisible(boolean visible) {
        if (visible) {
            dataView.setVisibility(VISIBLE);
        } else {
            dataView.setVisibility(GONE);
        }
    }

    public void setIcon(Drawable icon) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
