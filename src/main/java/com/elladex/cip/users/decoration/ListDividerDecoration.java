/*
 * Item decoration for a RecyclerView that reserves space after items and paints a divider strip
 * there, with both ends of the strip filled white to form insets. getItemOffsets and the draw
 * methods both ask shouldDraw, so the space reserved and the strips painted agree on which items
 * get a divider. Orientation picks the path: a vertical list gets horizontal strips below items,
 * and a horizontal list gets vertical strips to their right. Subclasses change the rules by
 * overriding shouldDraw and the index and top-edge hooks.
 */
package com.elladex.cip.users.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elladex.cip.users.R;
import com.ralmebex.utilities.DisplayUtils;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private int dividerSize;
    private Paint dividerPaint;
    private Paint fillPaint;
    private Paint strokePaint;
    private int orientation;
    private int insetSize;
    /**
     * insetEnd pads the left or top end of a strip, and insetStart pads the right or bottom end;
     * both equal insetSize after resetInsets.
     */
    private int insetStart;
    private int insetEnd;
    private int dividerColor;
    private boolean dashed;
    private Context context;

    public ListDividerDecoration(Context context, int orientation) {
        this(context, orientation, -1);
    }

    public ListDividerDecoration(Context context, int orientation, int insetSize) {
        this(context, orientation, insetSize, -1);
    }

    /**
     * Passing -1 for insetSize or dividerSize keeps the resource default. initPaints must run
     * before the overrides, because it loads those defaults and would overwrite anything set
     * earlier.
     */
    public ListDividerDecoration(Context context, int orientation, int insetSize, int dividerSize) {
        setOrientation(orientation);
        this.context = context;
        initPaints();
        if(insetSize != -1) {
            this.insetSize = insetSize;
        }
        // Copies insetSize into both ends again, since initPaints set them from the default before
        // the override was applied.
        resetInsets();
        if(dividerSize != -1) {
            this.dividerSize = dividerSize;
        }
    }

    /**
     * Loads default sizes and colors from resources and builds three anti-aliased paints: white
     * fill for the inset ends, the divider color for the strip, and a 1dp border-colored stroke
     * for dashed lines.
     */
    private void initPaints() {
        insetSize = context.getResources().getDimensionPixelSize(R.dimen.inset_default);
        resetInsets();

        dividerSize = context.getResources().getDimensionPixelSize(R.dimen.size_divider);
        dividerColor = context.getResources().getColor(R.color.divider_light_color);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(context.getResources().getColor(android.R.color.white));
        fillPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(context.getResources().getColor(R.color.border_color));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DisplayUtils.dpToPx(1, context));
    }
    private void resetInsets() {
        insetStart = insetEnd = insetSize;
    }

    protected boolean shouldDraw(View child, RecyclerView parent) {
        // Default rule is that every item except the adapter's last gets a divider; with 5 items,
        // positions 0 to 3 draw one and position 4 does not.
        return parent.getChildAdapterPosition(child) != parent.getAdapter().getItemCount() - 1;
    }

    /**
     * Takes a color resource id, not a color value, and returns this so calls can be chained.
     */
    public ListDividerDecoration setDividerColor(@ColorRes int colorRes) {
        dividerColor = context.getResources().getColor(colorRes);
        dividerPaint.setColor(dividerColor);
        return this;
    }

    /**
     * Draws a vertical strip dividerSize wide just past each child's right margin, shifted by the
     * child's horizontal translation so it moves with animated items. With height 100, no padding
     * and insets of 16, white covers 0-16 and 84-100 and the divider covers 16-84.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (shouldDraw(child, parent)) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        child.getLayoutParams();
                final int left = child.getRight() + params.rightMargin +
                        Math.round(ViewCompat.getTranslationX(child));
                final int right = left + dividerSize;

                c.drawRect(left, top, right, top + insetEnd, fillPaint);
                c.drawRect(left, bottom - insetStart, right, bottom, fillPaint);
                c.drawRect(left, top + insetEnd, right, bottom - insetStart, dividerPaint);
            }
        }
    }

    /**
     * Draws a horizontal strip dividerSize tall under each child's bottom margin, shifted by
     * vertical translation; here top holds the strip's lower edge, which is bottom plus
     * dividerSize.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        Path path = new Path();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (shouldDraw(child, parent)) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        child.getLayoutParams();
                final int bottom = child.getBottom() + params.bottomMargin +
                        Math.round(ViewCompat.getTranslationY(child));
                final int top = bottom + dividerSize;
                // A row is skipped only when isExcludedIndex accepts getSpecialIndex and i equals
                // that index; i counts visible children, not adapter positions, and the defaults
                // skip nothing.
                if(!isExcludedIndex(getSpecialIndex()) || i != getSpecialIndex() ) {
                    c.drawRect(left, bottom, left + insetEnd, top, fillPaint);
                    c.drawRect(right - insetStart, bottom, right, top, fillPaint);
                    // Dashed mode draws a stroked line along the strip's upper edge, with 10dp
                    // dashes and 10dp gaps at a 5dp phase, instead of filling the strip.
                    if(!dashed) {
                        c.drawRect(left + insetEnd, bottom, right - insetStart, top, dividerPaint);
                    } else {
                        path.moveTo(left + insetEnd, bottom);
                        path.lineTo(right - insetStart, bottom);
                        DashPathEffect effect = new DashPathEffect(
                                new float[]{DisplayUtils.dpToPx(10, context), DisplayUtils.dpToPx(10, context)},
                                DisplayUtils.dpToPx(5, context)
                        );
                        strokePaint.setPathEffect(effect);
                        c.drawPath(path, strokePaint);
                    }
                }

                // For the first visible child, optionally adds a strip that starts at its top
                // minus its top margin and runs dividerSize downward; getItemOffsets reserves no
                // room for it.
                if(i == 0 && shouldDrawTopEdge()) {
                    final int top2 = child.getTop() - params.topMargin;
                    final int bottom2 = top2 + dividerSize;
                    c.drawRect(left, top2, left + insetEnd, bottom2, fillPaint);
                    c.drawRect(right - insetStart, top2, right, bottom2, fillPaint);
                    c.drawRect(left + insetEnd, top2, right - insetStart, bottom2, dividerPaint);
                }

            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Sets only the bottom offset (vertical) or the right offset (horizontal), matching where
        // the draw methods paint.
        super.getItemOffsets(outRect, view, parent, state);
        if (orientation == OrientationHelper.VERTICAL) {
            if (shouldDraw(view, parent)) {
                outRect.set(0, 0, 0, dividerSize);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        } else {
            if (shouldDraw(view, parent)) {
                outRect.set(0, 0, dividerSize, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw paints beneath the item views, so any part of a strip that lies under an item
        // view is hidden by it.
        super.onDraw(c, parent, state);
        if (orientation == OrientationHelper.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }
    /**
     * Accepts only OrientationHelper.HORIZONTAL or VERTICAL and throws IllegalArgumentException
     * otherwise; the constructor calls this first, so a bad value stops construction.
     */
    public void setOrientation(int orientation) {
        if (orientation != OrientationHelper.HORIZONTAL && orientation != OrientationHelper.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }

        this.orientation = orientation;
    }

    /**
     * Hooks for subclasses: with these defaults no row is excluded and no top edge is drawn.
     */
    public int getSpecialIndex() {
        return 0;
    }

    public boolean isExcludedIndex(int index) {
        return false;
    }

    protected boolean shouldDrawTopEdge() {
        return false;
    }
}
