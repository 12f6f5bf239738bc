/*
 * Runs an earning screen that rotates custom ads, tracks time spent on the page and asks a server
 * for small rewards. initViews reads the "type" extra, builds a leave-confirmation dialog and a
 * 60-second countdown, loads a banner and fills the ad slots from the lists in Constants.
 * customFeedGG advances one index per ad list and shows the next item in each slot. It then calls
 * time(), which after timeAd calls customFeedGG again, so the slots keep rotating. Ad clicks post
 * the ad id to a statistics endpoint, open a WebActivity for the ad url and, through awardTime,
 * lead to getAward. getAward posts the user id and a request type, and it shows a toast when the
 * server answers "11".
 */
package cn16163.waqu.mvp.ui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn16163.waqu.R;
import cn16163.waqu.common.Constants;
import cn16163.waqu.model.CustomeAdBean;
import cn16163.waqu.mvp.ui.activities.activity.WebActivity;
import cn16163.waqu.mvp.ui.activities.base.BaseActivity;
import cn16163.waqu.utils.AdvancedCountdownTimer;

import com.bumptech.glide.Glide;
import com.db.ta.sdk.TMBrTmView;
import com.db.ta.sdk.TmListener;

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
 * The click handler in onClick serves the six image ad slots. Each slot registers this activity as
 * its listener when its list is non-empty.
 */
public class MakeMoneyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_rule)
    TextView mTvRule;
    @BindView(R.id.iv_ky)
    ImageView mIvKy;
    @BindView(R.id.TMBrView_tuia)
    TMBrTmView mTMBrViewTuia;
    @BindView(R.id.iv_cpa1)
    ImageView mIvCpa1;
    @BindView(R.id.iv_cpa2)
    ImageView mIvCpa2;
    @BindView(R.id.iv_58tc)
    ImageView mIv58tc;
    @BindView(R.id.iv_ad_type_13)
    ImageView mIvAdType13;
    @BindView(R.id.iv_ad_type_14)
    ImageView mIvAdType14;

    /**
     * Counts down from 60 once per countdown tick. While it is above 1, leaving the page opens the
     * confirmation dialog instead of finishing.
     */
    public int time = 60;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Starts only in onStart and pauses in onStop. When it finishes, it requests the countdown
     * reward.
     */
    private AdvancedCountdownTimer mCountDownTimer;

    @BindView(R.id.ll_cent_hengfu)
    LinearLayout llCentHengfu;
    /**
     * The leave-confirmation dialog. Its own copies of the large-ad views (iv_icone_gg,
     * tv_teile_gg, iv_cent_gg, gv_cent_gg, in_my_gg) mirror the page's inMygg block through
     * showAdInDialog.
     */
    private Dialog dialog;
    @BindView(R.id.iv_icone_gg)
    ImageView ivIconeGg;
    @BindView(R.id.tv_teile_gg)
    TextView tvTeileGg;
    @BindView(R.id.iv_cent_gg)
    TextView ivCentGg;
    @BindView(R.id.gv_cent_gg)
    ImageView gvCentGg;
    @BindView(R.id.in_my_gg)
    LinearLayout inMygg;
    @BindView(R.id.gg_time)
    TextView ggtime;
    /**
     * The dialog's message text, rewritten on every tick with the seconds remaining.
     */
    private TextView cent;
    private ImageView iv_icone_gg;
    private TextView tv_teile_gg;
    private TextView iv_cent_gg;
    private ImageView gv_cent_gg;
    private LinearLayout in_my_gg;
    @SuppressLint("HandlerLeak")
    private Intent intent;
    private int type;
    /**
     * Created anew on each ad click, or through awardTime. After 6 seconds it requests the click
     * reward with requestType.
     */
    private AdvancedCountdownTimer awardTimer;
    /**
     * The rotation timer made by time(). Each run reschedules the next one by calling
     * customFeedGG.
     */
    private AdvancedCountdownTimer advancedCountdownTimer;
    /**
     * These lists are references to the shared lists in Constants, assigned in initViews. They are
     * not copies.
     */
    private List<CustomeAdBean> customAdList;

    private List<CustomeAdBean> cpa1AdList;
    private List<CustomeAdBean> cpa2AdList;
    private List<CustomeAdBean> wubaAdList;
    private List<CustomeAdBean> kyAdList;
    private List<CustomeAdBean> adType13List;
    private List<CustomeAdBean> adType14List;
    /**
     * Delay between ad rotations in milliseconds (10 seconds).
     */
    private long timeAd = 10000;

    /**
     * Current index into each list. Each index starts at -1, so the first rotation shows element
     * 0. With 3 items the index goes -1, 0, 1, 2, then wraps back to 0.
     */
    private int point = -1;
    private int cpa1Point = -1;
    private int cpa2Point = -1;
    private int wubaPoint = -1;
    private int kyPoint = -1;
    private int adType13Point = -1;
    private int adType14Point = -1;

    /**
     * Reward type sent by awardTime after an ad click. It stays 49 for types 1 and 2 and becomes
     * 50 for every other type.
     */
    private int requestType = 49;
    /**
     * Reward type sent when the 60-second countdown finishes: 45 for type 1 and 46 for type 2. For
     * type 0 or any unknown type other than 3, it keeps its default of 45.
     */
    private int countDownType = 45;

    @Override
    public int getLayoutId() {
        return R.layout.activity_make_money;
    }

    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void initViews() {
        // 页面统一顶部bar
        tvTitle.setText(getIntent().getStringExtra("title"));

        // Type 3 (and any value other than 1 and 2) also reveals the rule text. Only type 3 has no
        // countdown, because the check below tests type != 3.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            countDownType = 45;
        } else if (type == 2) {
            countDownType = 46;
        } else {
            mTvRule.setVisibility(View.VISIBLE);
            requestType = 50;
        }
        try {
            getIntent().getParcelableArrayExtra("myGG");

            // Everything in this block sits inside a try that ignores every exception, so a
            // failure here leaves the rest of the setup undone without any sign.
            dialog = new Dialog(this, R.style.dialog);
            View inflate = View.inflate(this, R.layout.dialog_sese, null);
            // "Back" closes the dialog and leaves the page. The other button only closes the
            // dialog, so the user stays and the countdown keeps running.
            inflate.findViewById(R.id.tv_sese_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            inflate.findViewById(R.id.tv_sese_bark).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // 弹窗的
            cent = (TextView) inflate.findViewById(R.id.tv_sese_cent);
            iv_icone_gg = (ImageView) inflate.findViewById(R.id.iv_icone_gg);
            tv_teile_gg = (TextView) inflate.findViewById(R.id.tv_teile_gg);
            iv_cent_gg = (TextView) inflate.findViewById(R.id.iv_cent_gg);
            gv_cent_gg = (ImageView) inflate.findViewById(R.id.gv_cent_gg);
            in_my_gg = (LinearLayout) inflate.findViewById(R.id.in_my_gg);

            dialog.setContentView(inflate);

            // Types other than 3 show the seconds counter and get a countdown of 60000 ms that
            // ticks every 1000 ms.
            if (type != 3) {
                ggtime.setVisibility(View.VISIBLE);
                //实例化一个倒计时器对象

                mCountDownTimer = new AdvancedCountdownTimer(60000, 1000) {


                    @Override
                    public void onTick(long millisUntilFinished, int percent) {

                        //每秒运行一次
                        time--;
                        ggtime.setText("" + time);
                        // The dialog is closed automatically once the counter reaches 1, because
                        // leaving is allowed without confirmation from then on.
                        if (time <= 1) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }

                        }
                        cent.setText("您还有" + time + "秒就到1分钟了，再坚持一下就有钱了哦！~~");
                    }

                    @Override
                    public void onFinish() {

                        // When the countdown finishes, the counter is forced to "0" and the
                        // countdown reward is requested with countDownType.
                        if (type != 3) {
                            if (time <= 1) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                ggtime.setText("0");

                            }
                            // 自动获取广告奖励


                            getAward(countDownType);


                        }
                    }
                };
            } else {

                ggtime.setVisibility(View.GONE);
            }

            // The toolbar back button follows the same rule as onBackPressed, but unlike it, it
            // does not refresh the ad shown in the dialog before showing it.
            findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, with time at 30 and type 2 the dialog opens. With time at 1, or
                    // with type 3, the page finishes at once.
                    if (time > 1 && type != 3) {
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                        }
                    } else {
                        finish();
                    }
                }
            });


            initTuiA();


            // The seven lists feed the seven ad slots. customFeedGG right after shows the first
            // item of each non-empty list and starts the rotation.
            customAdList = Constants.AD_TYPE_3;
            cpa1AdList = Constants.AD_TYPE_4;
            cpa2AdList = Constants.AD_TYPE_5;
            wubaAdList = Constants.AD_TYPE_7;
            kyAdList = Constants.AD_TYPE_8;
            adType13List = Constants.AD_TYPE_13;
            adType14List = Constants.AD_TYPE_14;
            customFeedGG();

        } catch (Exception e) {
        }


    }

    private void initTuiA() {
        // Only a click on the banner does anything beyond logging: it starts the click-reward
        // timer.
        mTMBrViewTuia.setAdListener(new TmListener() {
            @Override
            public void onReceiveAd() {
                // 加载成功
                Log.d("========", "onReceiveAd");
            }

            @Override
            public void onFailedToReceiveAd() {
                Log.d("========", "onFailedToReceiveAd");
            }

            @Override
            public void onLoadFailed() {
                // 加载失败
                Log.d("========", "onLoadFailed");
            }

            @Override
            public void onCloseClick() {
                Log.d("========", "onCloseClick");
            }

            @Override
            public void onAdClick() {
                Log.e("gjj", "推啊广告被点击了");
                awardTime();
            }

            @Override
            public void onAdExposure() {
                Log.d("========", "onExposure");
            }
        });
        // Requests a banner with this fixed id.
        mTMBrViewTuia.loadAd(4436);

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Reads type from the intent again rather than the type field. The two agree because
        // initViews copies the same extra.
        if (getIntent().getIntExtra("type", 0) != 3) {
            if (mCountDownTimer != null) {
                mCountDownTimer.pause();

            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // This is the only place the countdown starts, so it begins when the page becomes visible
        // and picks up again after each onStop.
        if (getIntent().getIntExtra("type", 0) != 3) {
            if (mCountDownTimer != null) {
                mCountDownTimer.start();

            }
        }


    }

    @Override
    public void onBackPressed() {
        // While time is above 1 on a timed page, back opens the dialog and fills it with the
        // current large ad. Otherwise the page finishes.
        if (time > 1 && getIntent().getIntExtra("type", 0) != 3) {


            if (dialog != null && !dialog.isShowing()) {
                if (customAdList != null && customAdList.size() > 0) {
                    // This guards against an index left past the end of the list, so get(point)
                    // stays in range.
                    if (point >= customAdList.size()) {
                        point = 0;
                    }
                    showAdInDialog();

                }
                dialog.show();
            }

        } else {

            finish();
        }
    }

    /**
     * Copies the customAdList item at point into the dialog's ad views. Callers must first make
     * sure the list is non-empty and point is within range.
     */
    private void showAdInDialog() {
        in_my_gg.setVisibility(View.VISIBLE);
        tv_teile_gg.setText(customAdList.get(point).getTitle1());
        iv_cent_gg.setText(customAdList.get(point).getDetails());
        Glide.with(getApplicationContext()).load(customAdList.get(point).getPicurl()).centerCrop().into(gv_cent_gg);
        Glide.with(getApplicationContext()).load(customAdList.get(point).getPicur2()).centerCrop().into(iv_icone_gg);
        in_my_gg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click uses point as it is when tapped, so it reports and opens whichever ad
                // the rotation shows at that moment.
                statisticCount(customAdList.get(point).getAdid());

                if (!TextUtils.isEmpty((customAdList.get(point).getUrl()))) {
                    Intent intent = new Intent(MakeMoneyActivity.this, WebActivity.class);
                    intent.putExtra("url", customAdList.get(point).getUrl());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        try {
            // Each timer and the banner is released here. Any exception during cleanup is ignored,
            // so super.onDestroy still runs.
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            if (advancedCountdownTimer != null) {
                advancedCountdownTimer.cancel();
            }
            if (awardTimer != null) {
                awardTimer.cancel();
            }
            if (mTMBrViewTuia != null) {
                mTMBrViewTuia.destroy();
            }


        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated binder. All the view accesses in this
        // class depend on it.
        ButterKnife.bind(this);
    }

    private void statisticCount(String adid) {
        // A fire-and-forget POST of the ad id. The response is only logged, and no reward follows
        // from it.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("adid", adid)
                .build();
        Request request = new Request.Builder()
                .url("http://www.newsapp.example/e/extend/api/index.php?m=ad&c=info")
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("gjj", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String result = response.body().string();

                Log.e("gjj", "广告页面，统计点击广告的次数" + result + "返回的请求码：" + response.code());


            }
        });
    }

    /**
     * Schedules one rotation timeAd milliseconds ahead. It runs customFeedGG again, which calls
     * time() again while any list has items, so the rotation repeats every 10 seconds.
     */
    public void time() {
        advancedCountdownTimer = new AdvancedCountdownTimer(timeAd, 1000) {
            @Override
            public void onTick(long millisUntilFinished, int percent) {

            }

            @Override
            public void onFinish() {

                customFeedGG();

            }

        };
        advancedCountdownTimer.start();
    }

    /**
     * Rotates the large custom ad and the six image slots by one step each. Empty or null lists
     * hide their slot.
     */
    private void customFeedGG() {
        // 靠前显示，比较大的那个广告
        if (customAdList != null && customAdList.size() > 0) {
            // Advances the index and wraps to 0 at the end of the list. For a one-item list it
            // stays at 0.
            point++;
            if (point >= customAdList.size()) {
                point = 0;
            }

            inMygg.setVisibility(View.VISIBLE);
            tvTeileGg.setText(customAdList.get(point).getTitle1());
            ivCentGg.setText(customAdList.get(point).getDetails());
            Glide.with(getApplicationContext()).load(customAdList.get(point).getPicurl()).centerCrop().into(gvCentGg);
            Glide.with(getApplicationContext()).load(customAdList.get(point).getPicur2()).centerCrop().into(ivIconeGg);
            inMygg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    statisticCount(customAdList.get(point).getAdid());

                    if (!TextUtils.isEmpty((customAdList.get(point).getUrl()))) {
                        Intent intent = new Intent(MakeMoneyActivity.this, WebActivity.class);
                        intent.putExtra("url", customAdList.get(point).getUrl());
                        startActivity(intent);
                    }
                }
            });

            // A dialog that is already open is updated too, so it matches the page's large ad.
            if (dialog != null && dialog.isShowing()) {
                showAdInDialog();
            }
        } else {
            // 没有自定义广告时，隐藏掉自定义展示区域
            inMygg.setVisibility(View.GONE);

            if (dialog != null && dialog.isShowing()) {
                in_my_gg.setVisibility(View.GONE);

            }

        }
        // 4数据
        showCpa1();
        // 5数据
        showCpa2();
        // 7数据
        showWuBa();
        // 8数据
        showKY();
        // 13数据
        showAdType13();
        // 14数据
        showAdType14();
        // The next rotation is scheduled only when at least one list has items. If all are empty,
        // the rotation stops after this pass.
        if ((customAdList != null && customAdList.size() > 0)
                || (cpa1AdList != null && cpa1AdList.size() > 0)
                || (cpa2AdList != null && cpa2AdList.size() > 0)
                || (wubaAdList != null && wubaAdList.size() > 0)
                || (kyAdList != null && kyAdList.size() > 0)
                || (adType13List != null && adType13List.size() > 0)
                || (adType14List != null && adType14List.size() > 0)) {
            time();
        }

    }

    /**
     * The six show methods share one pattern: advance and wrap their own index, load the item's
     * picurl into their slot with Glide, and attach this activity as the click listener.
     */
    private void showAdType14() {
        if (adType14List != null && adType14List.size() > 0) {
            adType14Point++;
            if (adType14Point >= adType14List.size()) {
                adType14Point = 0;
            }

            mIvAdType14.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(adType14List.get(adType14Point).getPicurl()).into(mIvAdType14);

            mIvAdType14.setOnClickListener(this);
        } else {
            mIvAdType14.setVisibility(View.GONE);

        }
    }

    private void showAdType13() {
        if (adType13List != null && adType13List.size() > 0) {
            adType13Point++;
            if (adType13Point >= adType13List.size()) {
                adType13Point = 0;
            }

            mIvAdType13.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(adType13List.get(adType13Point).getPicurl()).into(mIvAdType13);
            mIvAdType13.setOnClickListener(this);
        } else {
            mIvAdType13.setVisibility(View.GONE);
        }
    }

    // 7数据
    private void showWuBa() {
        if (wubaAdList != null && wubaAdList.size() > 0) {
            wubaPoint++;
            if (wubaPoint >= wubaAdList.size()) {
                wubaPoint = 0;
            }

            mIv58tc.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(wubaAdList.get(wubaPoint).getPicurl()).into(mIv58tc);
            mIv58tc.setOnClickListener(this);
        } else {
            mIv58tc.setVisibility(View.GONE);
        }

    }

    // 8数据
    private void showKY() {
        if (kyAdList != null && kyAdList.size() > 0) {
            kyPoint++;
            if (kyPoint >= kyAdList.size()) {
                kyPoint = 0;
            }
            mIvKy.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(kyAdList.get(kyPoint).getPicurl()).into(mIvKy);
            mIvKy.setOnClickListener(this);
        } else {
            mIvKy.setVisibility(View.GONE);

        }
    }

    // 5数据
    private void showCpa2() {
        if (cpa2AdList != null && cpa2AdList.size() > 0) {
            cpa2Point++;
            if (cpa2Point >= cpa2AdList.size()) {
                cpa2Point = 0;
            }

            mIvCpa2.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(cpa2AdList.get(cpa2Point).getPicurl()).into(mIvCpa2);
            mIvCpa2.setOnClickListener(this);
        } else {
            mIvCpa2.setVisibility(View.GONE);
        }
    }

    // 4数据
    private void showCpa1() {
        if (cpa1AdList != null && cpa1AdList.size() > 0) {
            cpa1Point++;
            if (cpa1Point >= cpa1AdList.size()) {
                cpa1Point = 0;
            }

            mIvCpa1.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(cpa1AdList.get(cpa1Point).getPicurl()).into(mIvCpa1);
            mIvCpa1.setOnClickListener(this);
        } else {
            mIvCpa1.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches by view id to the list and index of the slot clicked: it posts the ad id, then
     * opens the ad and may start the reward timer.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cpa1:
                statisticCount(cpa1AdList.get(cpa1Point).getAdid());
                clickCustomAd(cpa1AdList, cpa1Point);

                break;
            case R.id.iv_ky:
                statisticCount(kyAdList.get(kyPoint).getAdid());
                clickCustomAd(kyAdList, kyPoint);
                break;
            case R.id.iv_58tc:
                statisticCount(wubaAdList.get(wubaPoint).getAdid());
                clickCustomAd(wubaAdList, wubaPoint);
                break;
            case R.id.iv_ad_type_13:
                statisticCount(adType13List.get(adType13Point).getAdid());
                clickCustomAd(adType13List, adType13Point);
                break;
            case R.id.iv_ad_type_14:
                statisticCount(adType14List.get(adType14Point).getAdid());
                clickCustomAd(adType14List, adType14Point);
                break;
            case R.id.iv_cpa2:
                statisticCount(cpa2AdList.get(cpa2Point).getAdid());
                clickCustomAd(cpa2AdList, cpa2Point);
                break;
            default:
                break;
        }
    }

    /**
     * Any pending award timer is cancelled before a new one replaces it, so repeated clicks keep
     * only the latest timer referenced. Its onFinish posts the click reward about 6 seconds later.
     */
    public void awardTime() {
        if (awardTimer != null) {
            awardTimer.cancel();
        }
        awardTimer = new AdvancedCountdownTimer(6000, 1000) {

            @Override
            public void onTick(long millisUntilFinished, int percent) {
                Log.e("gjj", "进来了");
            }

            @Override
            public void onFinish() {
                Log.e("gjj", "开始调用接口了");
                getAward(requestType);
            }
        };
        awardTimer.start();
    }

    /**
     * The parameter shadows the field. Callers pass either requestType or countDownType, and that
     * value is sent as the "type" form field.
     */
    private void getAward(final int requestType) {

        OkHttpClient mOkHttpClient = new OkHttpClient();
        // The user id comes from the inherited preferences sp and falls back to an empty string
        // when none is stored.
        RequestBody formBody = new FormBody.Builder()
                .add("userid", sp.getString("userid", ""))
                .add("type", requestType + "")
                .build();
        Request request = new Request.Builder()
                .url("http://suoping.newsapp.example/ad/ad")
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("gjj", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a 200 response has its body read. Any other status just closes the
                // response.
                if (response.code() == 200) {
                    final String result = response.body().string();
                    Log.e("gjj", "广告页面，点击广告获取奖励：" + result);
                    // OkHttp calls back on a background thread, so the toast is posted to the UI
                    // thread.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            // Only the exact body "11" counts as a granted reward. Any other body
                            // is only logged.
                            if (result != null && "11".equals(result)) {
                                Toast.makeText(MakeMoneyActivity.this, "获得0.01元奖励", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } else {
                    response.close();
                }

            }
        });

    }

    /**
     * The point parameter is the slot's index at click time. It is assumed valid because the slot
     * is only clickable while its list is non-empty.
     */
    private void clickCustomAd(List<CustomeAdBean> cbList, int point) {
        // 统计可以得钱的广告次数
        if (type != 1) {
            awardTime();
        }
        // When an ad's url is empty, the click is still counted and the reward timer still starts,
        // but no page opens.
        if (!TextUtils.isEmpty((cbList.get(point).getUrl()))) {
            Intent intent = new Intent(MakeMoneyActivity.this, WebActivity.class);
            intent.putExtra("url", cbList.get(point).getUrl());
            startActivity(intent);
        }
    }

}
