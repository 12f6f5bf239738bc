/*
 * Shows a screen that cycles through two lists of custom ads every ten seconds and asks a server
 * before letting the user go on to MakeMoneyActivity. initViews reads title, type and lookCount
 * from the intent, picks the request type and hint text, takes the ad lists from Constants and
 * starts the first round. In each round showCustomeAd and showKY move their own index forward and
 * redraw, and a new countdown calls showCustomeAd again when it ends. Tapping an ad posts its id
 * and opens its link in WebActivity. Tapping the open view posts the user id and type, then either
 * shows a wait message or moves on.
 */
package cn16163.waqu.mvp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn16163.waqu.R;
import cn16163.waqu.common.Constants;
import cn16163.waqu.model.CustomeAdBean;
import cn16163.waqu.mvp.ui.activities.activity.WebActivity;
import cn16163.waqu.mvp.ui.activities.base.BaseActivity;
import cn16163.waqu.utils.AdvancedCountdownTimer;
import cn16163.waqu.utils.ToastUtils;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 开始赚钱
 */

public class StartMakeMoneyActivity extends BaseActivity {

    @BindView(R.id.tv_tishi)
    TextView tvTiShi;
    @BindView(R.id.tv_open_meny)
    TextView tvOpenMeny;
    @BindView(R.id.iv_ky)
    ImageView mIvKy;
    @BindView(R.id.iv_icone_gg)
    ImageView ivIconeGg;
    @BindView(R.id.tv_teile_gg)
    TextView tvTeileGg;//标题
    @BindView(R.id.iv_cent_gg)
    TextView ivCentGg;//内容
    @BindView(R.id.gv_cent_gg)
    ImageView gvCentGg;//预览图
    @BindView(R.id.in_my_gg)
    LinearLayout inMygg;//广告布局
    @BindView(R.id.tv_title)
    TextView tvTitle;


    //广告bean类
    private List<CustomeAdBean> feedAdList;
    /**
     * Image-only ads shown in mIvKy, which rotate separately from feedAdList.
     */
    private List<CustomeAdBean> kyAdList;

    /**
     * Holds only the most recent countdown, since each round builds a new one; onDestroy cancels
     * that one.
     */
    private AdvancedCountdownTimer advancedCountdownTimer;

    /**
     * Taken from the intent: 1 and 2 choose the request type and hint text. In the wait toast, 1
     * gives the ten-minute message and any other value gives the five-minute one.
     */
    private int type;
    // other types have no interval rule of their own: the server answers them with an error
    private String requestType = "";

    /**
     * Both indexes start at -1 so that the first increment shows index 0.
     */
    private int point = -1;
    private int kyPoint = -1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_start_make_money;
    }

    @Override
    public void initViews() {
        // The same title extra is passed on to MakeMoneyActivity.
        tvTitle.setText(getIntent().getStringExtra("title"));
        // Without the extra, type is 0, which hides the hint and leaves requestType empty.
        type = getIntent().getIntExtra("type", 0);
        // lookCount is only used in the hint text.
        int lookCount = getIntent().getIntExtra("lookCount", 0);

        if (type == 1) {
            requestType = "45";
            tvTiShi.setText("温馨提示：\n1.停留一分钟，即得0.01元奖励\n2.每天可看" + lookCount + "次，每次时间间隔10分钟\n3.如果一次进入没有展示广告退出请重新进入，因不同地区广告投放时间可能不同，您可以在一天内持续关注！");
        } else if (type == 2) {
            requestType = "46";
            tvTiShi.setText("温馨提示：\n1.停留一分钟，即得0.01元奖励\n2.每天可看" + lookCount + "次，每次时间间隔5分钟\n3.点击广告浏览5秒以上，即可获奖励（每天2次机会），点击不同的广告，可以增加大额奖励概率哟！\n4.如果一次进入没有展示广告退出请重新进入，因不同地区广告投放时间可能不同，您可以在一天内持续关注！");
        } else {
            tvTiShi.setVisibility(View.GONE);
        }

        // A null or empty list hides its ad view instead of failing.
        feedAdList = Constants.AD_TYPE_3;
        kyAdList = Constants.AD_TYPE_12;

        showCustomeAd();
    }

    /**
     * 显示自定义广告
     */
    private void showCustomeAd() {
        if (feedAdList != null && feedAdList.size() > 0) {
            // The index wraps around, so with three ads it runs 0, 1, 2, 0, and so on.
            point++;
            if (point >= feedAdList.size()) {
                point = 0;
            }

            inMygg.setVisibility(View.VISIBLE);
            tvTeileGg.setText(feedAdList.get(point).getTitle1());
            ivCentGg.setText(feedAdList.get(point).getDetails());

            Glide.with(getApplicationContext())//配置上下文
                    .load(feedAdList.get(point).getPicurl())//设置网络图片的URL地址
                    .placeholder(R.mipmap.img_bg)//设置正在加载中的显示图片
                    .centerCrop()//设置裁剪方式
                    .into(gvCentGg);

            Glide.with(getApplicationContext())//配置上下文
                    .load(feedAdList.get(point).getPicur2())//设置网络图片的URL地址
                    .placeholder(R.mipmap.img_bg)//设置正在加载中的显示图片
                    .centerCrop()//设置裁剪方式
                    .into(ivIconeGg);

            // The listener reads point when it is clicked, so it reports the ad at the current
            // index at that moment.
            inMygg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    statisticCount(feedAdList.get(point).getAdid(), feedAdList.get(point).getUrl());
                }
            });
        } else {
            inMygg.setVisibility(View.GONE);
        }

        // The image ad advances in the same round, so one timer drives both rotations.
        showKY();

        // A timer is scheduled only when at least one list has ads; when both are empty, no
        // rotation happens.
        if ((feedAdList != null && feedAdList.size() > 0) || (kyAdList != null && kyAdList.size() > 0)) {
            time();
        }
    }

    /**
     * 显示图片广告
     */
    private void showKY() {
        if (kyAdList != null && kyAdList.size() > 0) {
            // Wraps on its own, so with two image ads and three feed ads kyPoint runs 0, 1, 0
            // while point runs 0, 1, 2.
            kyPoint++;
            if (kyPoint >= kyAdList.size()) {
                kyPoint = 0;
            }

            mIvKy.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext())//配置上下文
                    .load(kyAdList.get(kyPoint).getPicurl())//设置网络图片的URL地址
                    .placeholder(R.mipmap.img_bg)//设置正在加载中的显示图片
                    .centerCrop()//设置裁剪方式
                    .into(mIvKy);

            mIvKy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statisticCount(kyAdList.get(kyPoint).getAdid(), kyAdList.get(kyPoint).getUrl());
                }
            });

        } else {
            mIvKy.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null when neither list had ads.
        if (advancedCountdownTimer != null) {
            advancedCountdownTimer.cancel();
        }
    }

    /**
     * 10秒获取一个新广告
     */
    private void time() {
        // Runs for 10 × 1000 ms with a 1000 ms tick that does nothing. onFinish starts the next
        // round, and that round creates its own timer.
        advancedCountdownTimer = new AdvancedCountdownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long l, int percent) {
            }

            @Override
            public void onFinish() {
                showCustomeAd();
            }
        };
        advancedCountdownTimer.start();
    }

    /**
     * 统计点击信息
     */
    private void statisticCount(String adid, String skipUrl) {
        // The count is sent in the background and its answer is only logged. Opening the link does
        // not wait for it.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("adid", adid)
                .build();
        Request request = new Request.Builder()
                .url("http://www.sample-news.example/e/extend/api/index.php?m=ad&c=info")
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("AppLog", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Runs on OkHttp's callback thread, so it only logs and never touches views.
                String str = response.body().string();
                Log.e("AppLog", "开始赚钱按钮界面，统计点击广告的次数" + str + "返回的请求码：" + response.code());
            }
        });
        // If the link is null or empty, nothing opens, but the click is still posted.
        if (!TextUtils.isEmpty(skipUrl)) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", skipUrl);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and click handlers through
        // StartMakeMoneyActivity$$ViewBinder.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_open_meny})
    public void onViewClicked(View view) {
        // Any id other than these two is ignored.
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_open_meny:
                getTimeInterval();
                break;
            default:
                break;
        }
    }

    /**
     * 联网获取点击间隔时间
     */
    private void getTimeInterval() {
        // Posts the stored userid (empty if none), requestType, and time set to "1". The answer
        // decides whether the user may continue.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("userid", sp.getString("userid", ""))
                .add("type", requestType)
                .add("time", "1")
                .build();
        Request request = new Request.Builder()
                .url("http://lock.sample-news.example/ad/ad")
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("AppLog", String.valueOf(e.getMessage()));
                ToastUtils.showToast("网络连接错误");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read before the status check, and it is used only when the code is
                // 200.
                final String str = response.body().string();
                if (response.code() == 200) {
                    Log.e("AppLog", "开始赚钱按钮界面，获取时间间隔" + str);
                    // The callback runs off the main thread, so toasts and starting the activity
                    // are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // "0" means the user must wait. Any other 200 body, including an empty
                            // one, opens MakeMoneyActivity.
                            if ("0".equals(str)) {
                                if (type == 1) {
                                    Toast.makeText(StartMakeMoneyActivity.this,
                                            "过十分钟后再来吧", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(StartMakeMoneyActivity.this,
                                            "过五分钟后再来吧", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Intent intent = new Intent(StartMakeMoneyActivity.this, MakeMoneyActivity.class);
                                intent.putExtra("type", type);
                                intent.putExtra("title", getIntent().getStringExtra("title"));
                                startActivity(intent);
                                // This screen is closed, so going back from MakeMoneyActivity
                                // skips it.
                                finish();
                            }
                        }
                    });
                } else
                    ToastUtils.showToast("网络连接错误");
            }
        });
    }
}
