/*
 * Shows a screen with two earning entries, whose progress counts come from one server call, and a
 * rotating custom advertisement filled from a second call. initViews fires both requests; their
 * OkHttp callbacks hop to the UI thread with runOnUiThread and parse the JSON, writing totals into
 * kktotal and kdtotal or ad lists into static lists on Constants. customFeedGG shows the next ad
 * from customAdList, caches its image to disk for offline display, and arms a ten-second countdown
 * whose finish calls customFeedGG again, so the ad rotates in a loop. onStop cancels the timer and
 * clears requestFlag, and onResume uses that flag to refresh the counts and restart the timer only
 * on a return to the screen.
 */
package cn16163.waqu.mvp.ui.activities;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn16163.waqu.R;
import cn16163.waqu.common.Constants;
import cn16163.waqu.model.CustomeAdBean;
import cn16163.waqu.mvp.ui.activities.activity.WebActivity;
import cn16163.waqu.mvp.ui.activities.base.BaseActivity;
import cn16163.waqu.utils.AdvancedCountdownTimer;
import cn16163.waqu.utils.DownGGDialog;
import cn16163.waqu.utils.NetUtil;
import cn16163.waqu.utils.PreferencesUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EasyMakeMoneyActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_icone_gg)
    ImageView ivIconeGg;
    @BindView(R.id.tv_teile_gg)
    TextView tvTeileGg;
    @BindView(R.id.iv_cent_gg)
    TextView ivCentGg;
    @BindView(R.id.gv_cent_gg)
    ImageView gvCentGg;
    @BindView(R.id.tv_look_num)
    TextView tvLookNum;
    @BindView(R.id.tv_dian_num)
    TextView tvDianNum;
    @BindView(R.id.in_my_gg)
    LinearLayout inMygg;

    /**
     * Limits from the last count response; parseLookCount shows them as the denominator and
     * onViewClicked passes them on as lookCount. They stay 0 until a response carrying total
     * arrives.
     */
    private int kktotal;
    private int kdtotal;


    /**
     * Built once in initViews and reused by the first two click cases, which overwrite their
     * extras on it each time before starting it.
     */
    private Intent intent;
    /**
     * Reused for every analytics event; each click overwrites the same key before the event is
     * sent.
     */
    private HashMap<String, String> map = new HashMap<>();
    private DownGGDialog dialog;
    /**
     * Starts true so onResume does nothing until onStop has run at least once.
     */
    private boolean requestFlag = true;//onStop后置为false，返回界面时重新请求
    private AdvancedCountdownTimer advancedCountdownTimer;
    /**
     * Countdown length in milliseconds, 10 * 1000 = 10 seconds per ad; onFinish writes the same
     * value back before showing the next ad.
     */
    private long time = 10 * 1000;

    private JSONObject customAdJsonObject;
    /**
     * Comma-separated class ids sent as one form field and split again on response to know which
     * typeN keys to read.
     */
    private String customeAdArray;
    private List<CustomeAdBean> customAdList;
    /**
     * Index of the ad on screen; -1 means none yet, so the first customFeedGG call advances it to
     * 0.
     */
    private int point = -1;
    @Override
    public int getLayoutId() {
        return R.layout.activity_easy_make_money;
    }


    @Override
    public void initViews() {

        mTvTitle.setText("简单赚钱");
        intent = new Intent(EasyMakeMoneyActivity.this, StartMakeMoneyActivity.class);
        getLookCount();
        getCustomAD();//获取自定义广告

        // When NetUtil reports a network error, the image last cached by getImageCacheAsyncTask is
        // shown from the file path it saved under the 'path' preference.
        if (NetUtil.isNetworkErrThenShowMsg()) {
            String path1 = PreferencesUtils.getString(EasyMakeMoneyActivity.this, "path", "");
            Bitmap bmp = BitmapFactory.decodeFile(path1);
            gvCentGg.setImageBitmap(bmp);
        }
    }

    /**
     * 自定义广告
     */
    private void getCustomAD() {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // Posts the class id list and, on success, parses each typeN array into Constants on the
        // UI thread before starting the rotation.
        customeAdArray = "3,4,5,7,8,12,13,14";
        RequestBody formBody = new FormBody.Builder()
                .add("classid", customeAdArray)
                .build();
        Request request = new Request.Builder()//创建Request 对象。
                .url("http://www.adserver.example/e/extend/api/index.php?m=ad&c=list")
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        //加入队列 异步操作
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                Log.i("gjj", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The whole body is read on OkHttp's background thread; the parsing is handed to
                // the UI thread because it updates views and the activity's fields.
                final String responseBody = response.body().string();

                Log.e("gjj", "获取简单赚钱的自定义广告json: " + responseBody);


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            customAdJsonObject = new JSONObject(responseBody);
                            if (customAdJsonObject != null) {
                                // For example '3,4,5' yields keys type3, type4 and type5; each is
                                // parsed on its own, so a missing key only leaves that list
                                // unchanged.
                                String[] params = customeAdArray.split(",");
                                if (params != null && params.length > 0) {
                                    for (String param:params) {
                                        //解析json
                                        parseCustomAd("type"+param);
                                        Log.e("gjj", param);
                                    }
                                }

                                // Only the type3 list drives this screen's rotation; the other
                                // parsed lists are only stored in Constants here.
                                customAdList = Constants.AD_TYPE_3;

                                // the screen may be gone by the time the answer arrives
                                if (getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                                    customFeedGG();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


            }
        });
    }

    /**
     * 解析自定义广告json，转成list
     *
     * @param key
     */
    private void parseCustomAd(String key) {
        try {
            // A key that is missing or null in the response is skipped, so the matching Constants
            // list keeps whatever it held before.
            if (!customAdJsonObject.isNull(key) && customAdJsonObject.getJSONArray(key) != null) {
                JSONArray bigJsonArray = customAdJsonObject.getJSONArray(key);

                List<CustomeAdBean> list = new ArrayList<>();

                for (int i = 0; i < bigJsonArray.length(); i++) {

                    // Each element is turned back into a JSON string and fed to Gson to map it
                    // onto CustomeAdBean.
                    String o = bigJsonArray.getJSONObject(i).toString();
                    Gson gson = new Gson();
                    CustomeAdBean customeAdBean = gson.fromJson(o, CustomeAdBean.class);
                    list.add(customeAdBean);

                }

                // The new list replaces the static field for its key; a key not listed in the
                // switch is parsed and then dropped.
                switch (key) {
                    case "type3":
                        //assign to Constnats
                        Constants.AD_TYPE_3 = list;
                        break;
                    case "type4":
                        //assign to Constnats
                        Constants.AD_TYPE_4 = list;
                        break;
                    case "type5":
                        //assign to Constnats
                        Constants.AD_TYPE_5 = list;
                        break;
                    case "type7":
                        //assign to Constnats
                        Constants.AD_TYPE_7 = list;
                        break;
                    case "type8":
                        //assign to Constnats
                        Constants.AD_TYPE_8 = list;
                        break;
                    case "type12":
                        //assign to Constnats
                        Constants.AD_TYPE_12 = list;
                        break;
                    case "type13":
                        //assign to Constnats
                        Constants.AD_TYPE_13 = list;
                        Log.e("gjj", "AD_TYPE_13:"+bigJsonArray.toString());
                        break;
                    case "type14":
                        Log.e("gjj", "AD_TYPE_14:"+bigJsonArray.toString());
                        Constants.AD_TYPE_14 = list;
                        break;
                }

            }
        } catch (JSONException e) {
            // A JSONException, such as a key holding something other than an array, abandons only
            // this key; the caller goes on with the next one.
            e.printStackTrace();
        }

    }

    private void getLookCount() {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("userid", sp.getString("userid", ""))//用户id
                .add("num", "1")
                .build();
        Request request = new Request.Builder()//创建Request 对象。
                .url("http://lock.adserver.example/ad/ad")
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        //加入队列 异步操作
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                Log.i("gjj", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String responseBody = response.body().string();

                Log.e("gjj", "开始赚钱界面，获取看看赚和看点赚次数json: " + responseBody);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            JSONObject jsonObject = new JSONObject(responseBody);
                            // The response must hold a data object; inside it ad1 feeds the first
                            // entry's counter and ad2 the second.
                            if (!jsonObject.isNull("data") && jsonObject.getJSONObject("data") != null) {
                                JSONObject dataJsonObject = jsonObject.getJSONObject("data");

                                parseLookCount("ad1", dataJsonObject);//kankan
                                parseLookCount("ad2", dataJsonObject);//kandian

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });


            }
        });

    }

    /**
     * Reads one entry of data: total updates kktotal for ad1 or kdtotal otherwise, and current is
     * shown as current/total. For example total 20 and current 3 under ad1 set kktotal to 20 and
     * show 3/20. If total is absent the previous total is shown, which is 0 before any response
     * supplied one.
     */
    private void parseLookCount(String adKey, JSONObject dataJsonObject) {
        try {

            if (!dataJsonObject.isNull(adKey) && dataJsonObject.getJSONObject(adKey) != null) {
                JSONObject adJsonObject = dataJsonObject.getJSONObject(adKey);
                int total;
                if (!adJsonObject.isNull("total")) {
                    total = adJsonObject.getInt("total");
                    // Any key other than ad1 is treated as the second entry.
                    if ("ad1".equals(adKey)) {
                        kktotal = total;
                    } else {
                        kdtotal = total;
                    }
                }

                if (!adJsonObject.isNull("current")) {
                    int current = adJsonObject.getInt("current");


                    if ("ad1".equals(adKey)) {
                        tvLookNum.setText(current + "/" + kktotal);
                    } else {
                        tvDianNum.setText(current + "/" + kdtotal);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param adid 广告id
     */
    private void clickAd(String adid) {
        // Reports one click for the given ad id; the answer is only logged and a failure is
        // ignored, so the click handler never waits on it before opening the page.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("adid", adid)//广告id
                .build();
        Request request = new Request.Builder()//创建Request 对象。
                .url("http://www.adserver.example/e/extend/api/index.php?m=ad&c=info")
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        //加入队列 异步操作
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                Log.i("gjj", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String responseBody = response.body().string();

                Log.e("gjj", "开始赚钱界面，统计广告点击次数" + responseBody);
            }
        });

    }

    /**
     * 倒计时结束后切换到下一条广告
     */
    public void time() {
        // A fresh timer is made on each call, with 1000 ms ticks; the tick callback does nothing
        // and only onFinish matters.
        advancedCountdownTimer = new AdvancedCountdownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished, int percent) {

            }

            @Override
            public void onFinish() {
                time = 10 * 1000;
                customFeedGG();
            }
        };
        // while stopped, onResume starts it
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            advancedCountdownTimer.start();
        }
    }

    private void customFeedGG() {
        if(customAdList != null && customAdList.size() > 0) {
            // Advances and wraps: with three ads point goes 0, 1, 2, 0, so each call shows the
            // following ad.
            point++;

            if (point>= customAdList.size()) {
                point = 0;
            }
            Log.e("gjj", "point"+point);
            inMygg.setVisibility(View.VISIBLE);
            tvTeileGg.setText(customAdList.get(point).getTitle1());
            ivCentGg.setText(customAdList.get(point).getDetails());

            // The first picture is downloaded into Glide's disk cache in the background so its
            // file path can be saved and reused offline; the second is loaded straight into the
            // icon view with a placeholder.
            new getImageCacheAsyncTask(this).execute(customAdList.get(point).getPicurl());
            Glide.with(this)
                    .load(customAdList.get(point).getPicur2())
                    .placeholder(R.mipmap.img_bg)
                    .centerCrop()
                    .into(ivIconeGg);
            // The listener reads customAdList and point when tapped, not when set, so it always
            // acts on the ad currently shown; it reports the click and opens the ad's url in
            // WebActivity only if one is present.
            inMygg.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              clickAd(customAdList.get(point).getAdid());
                                              if (!TextUtils.isEmpty(customAdList.get(point).getUrl())) {
                                                  Intent intent = new Intent(EasyMakeMoneyActivity.this, WebActivity.class);
                                                  intent.putExtra("url", customAdList.get(point).getUrl());
                                                  startActivity(intent);
                                              }
                                          }
                                      }
            );

            // Arming the timer here closes the loop, since its onFinish calls back into this
            // method.
            time();
        }else {
            // A null or empty list hides the whole ad area.
            inMygg.setVisibility(View.GONE);
        }

    }
    /**
     * Downloads one image with Glide off the UI thread, then on the UI thread records the cached
     * file path under 'path' and shows the decoded bitmap in gvCentGg.
     */
    private class getImageCacheAsyncTask extends AsyncTask<String, Void, File> {

        private final Context context;

        public getImageCacheAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected File doInBackground(String... params) {
            String imgUrl = params[0];
            FutureTarget<File> target = Glide.with(context)
                    .load(imgUrl)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            try {
                // get() blocks until the download ends, which is allowed because doInBackground
                // runs off the UI thread; any failure yields null and onPostExecute then does
                // nothing.
                return target.get();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(File result) {
            if (result != null) {
                String path = result.getPath();
                Log.e("path",path);
                PreferencesUtils.putString(EasyMakeMoneyActivity.this, "path",path);

                Bitmap bmp = BitmapFactory.decodeFile(path);
                gvCentGg.setImageBitmap(bmp);

            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the flag marks that the screen was left, so the next onResume refreshes the
        // counts.
        requestFlag = false;
        if (advancedCountdownTimer != null) {
            // Cancelling keeps the rotation from advancing while the screen is not visible;
            // onResume starts the same timer again.
            advancedCountdownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!requestFlag) {//否则请求两次
            getLookCount();

            // Only a timer already made by customFeedGG is restarted; before the first ad arrives
            // there is none.
            if (advancedCountdownTimer != null) {
                advancedCountdownTimer.start();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing before dropping the reference keeps its window
        // from outliving the activity.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialog = null;
    }


    @OnClick({R.id.iv_back, R.id.rl_zhuan_see, R.id.rl_zhuan_see_see, R.id.rl_zhuan_cliner})
    public void onViewClicked(View view) {
        // One handler for the four bound clicks, told apart by view id; the first two cases open
        // StartMakeMoneyActivity with type 1 or 2, a title and the matching total, and the third
        // opens MakeMoneyActivity with type 3.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_zhuan_see:
                // Records which entry was chosen as a 'feed' analytics event before opening the
                // screen.
                map.put("click_siple_money", "看赚");
                MobclickAgent.onEvent(EasyMakeMoneyActivity.this, "feed", map);
                if (intent != null) {
                    intent.putExtra("type", 1);
                    intent.putExtra("title", getString(R.string.look_look_make));
                    // kktotal is still 0 if the count response has not arrived yet.
                    intent.putExtra("lookCount", kktotal);
                    startActivity(intent);
                }

                break;
            case R.id.rl_zhuan_see_see:
                map.put("click_siple_money", "看看");
                MobclickAgent.onEvent(EasyMakeMoneyActivity.this, "feed", map);
                if (intent != null) {
                    intent.putExtra("type", 2);
                    intent.putExtra("title", getString(R.string.look_point_look));
                    intent.putExtra("lookCount", kdtotal);
                    startActivity(intent);
                }
                break;
            case R.id.rl_zhuan_cliner: {
                Intent intent = new Intent(EasyMakeMoneyActivity.this, MakeMoneyActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("title", getString(R.string.point_make_money));
                startActivity(intent);

                break;
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and hooks onViewClicked to the four ids through
        // EasyMakeMoneyActivity$$ViewBinder.
        ButterKnife.bind(this);
    }
}
