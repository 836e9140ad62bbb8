/*
 * Stand-in for AutoLoopLayout of the loopeer autolooppager library (not on Maven Central): a
 * banner, a FrameLayout holding a ViewPager that shows one page per item, the pages made and
 * filled by the ILoopAdapter. The stand-in pages by swiping only.
 */
package com.loopeer.android.librarys.autolooppager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AutoLoopLayout<T> extends FrameLayout {
    private final List<T> items = new ArrayList<>();
    private final ViewPager viewPager;
    private final PagesAdapter pagesAdapter = new PagesAdapter();
    private ILoopAdapter<T> loopAdapter;

    public AutoLoopLayout(Context context) {
        this(context, null);
    }

    public AutoLoopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLoopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(pagesAdapter);
    }

    public void setILoopAdapter(ILoopAdapter<T> loopAdapter) {
        this.loopAdapter = loopAdapter;
        pagesAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the items; the banner starts again at the first page.
     */
    public void updateData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        pagesAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return loopAdapter == null ? 0 : items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            View page = loopAdapter.createView(container, LayoutInflater.from(context), context);
            loopAdapter.bindItem(page, position, items.get(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Every page is made again after a data change, so no page keeps an old item.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
