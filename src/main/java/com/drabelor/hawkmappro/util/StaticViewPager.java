/*
 * The pager's inflated children become its pages. onFinishInflate collects them into
 * ChildPagesAdapter, which returns those same views instead of creating new ones. The touch
 * overrides stop the pager from reacting to drags, so only code changes the page.
 */
package com.drabelor.hawkmappro.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages are its XML children, in order; nobody sets an adapter. Pages change only
 * through setCurrentItem (the tab bar), not by swiping.
 */
public class StaticViewPager extends ViewPager {

    private final ChildPagesAdapter pages = new ChildPagesAdapter();

    public StaticViewPager(@NonNull Context context) {
        super(context);
    }

    public StaticViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated children stay attached; the adapter hands them out as pages.
        for (int i = 0; i < getChildCount(); i++) {
            // The children are collected before setAdapter, because the pager reads getCount when
            // the adapter is set. With three children, getCount is 3.
            pages.children.add(getChildAt(i));
        }
        // The limit equals the page count, for example 3 for three pages, so every page stays
        // within the kept range. With no children the limit is still 1.
        setOffscreenPageLimit(Math.max(1, pages.children.size()));
        setAdapter(pages);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false from both touch methods means drags are neither taken from the children
        // nor used to scroll the pager.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    private static final class ChildPagesAdapter extends PagerAdapter {
        final java.util.List<View> children = new java.util.ArrayList<>();

        @Override
        public int getCount() {
            return children.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The view is already a child of the pager, so it is returned as is and not added to
            // container.
            return children.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The pages are the pager's own children and are kept.
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity is enough here, because instantiateItem returns the page view itself as its
            // key.
            return view == object;
        }
    }
}
