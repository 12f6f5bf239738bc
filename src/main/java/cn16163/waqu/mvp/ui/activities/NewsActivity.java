/*
 * Opens a screen that only shows the activity_news_details layout; its view, data and listener
 * hooks are empty, so nothing on it is filled in or reacts to input.
 */
package cn16163.waqu.mvp.ui.activities;

import android.content.Context;
import android.content.Intent;

import cn16163.waqu.R;

import com.cn16163.waqu.base.BaseActivity;

public class NewsActivity extends BaseActivity {


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, NewsActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_news_details;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
