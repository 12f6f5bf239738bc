/*
 * Pages a ViewPager through the root views of a list of BaseTabView, adding a tab's root view when
 * its page is created and removing it when destroyed; titles come from each tab.
 */
package com.cn16163.waqu.base;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class TabAdapter extends PagerAdapter {

    private List<BaseTabView> mViewList;

    public TabAdapter(List<BaseTabView> listViews) {
        this.mViewList = listViews;// 构造方法，参数是我们的页卡，这样比较方便。
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // getCount() equals the list size, so positions stay below it and the modulo leaves them
        // unchanged.
        View view = mViewList.get(position % mViewList.size()).getRootView();
        ((ViewPager) container).removeView(view);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view = mViewList.get(position % mViewList.size()).getRootView();
        ((ViewPager) container).addView(view);
        return view;

    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity is the match.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mViewList.get(position).getTabTitle();
    }
}
