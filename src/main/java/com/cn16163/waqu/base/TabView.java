/*
 * A TabLayout that, on each tab selection, passes the selected tab's view to a click listener
 * whose body is empty.
 */
package com.cn16163.waqu.base;

import android.content.Context;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TabView extends TabLayout {

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * Empty body, so selecting a tab currently has no effect beyond TabLayout's own.
     */
    final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Takes the view at the tab's position inside the layout's first child.
                clickListener.onClick(((ViewGroup) getChildAt(0)).getChildAt(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


}
