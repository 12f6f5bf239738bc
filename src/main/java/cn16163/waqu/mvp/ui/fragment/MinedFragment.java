/*
 * Shows a settings page with the cache size and a clear action, an about link, and an in-app
 * update check. Tapping the update row posts a form with OkHttp. The reply is parsed on the UI
 * thread and its versionCode is compared with the installed one. If the server's is newer, an
 * update dialog opens; accepting it shows a progress dialog while a background thread streams the
 * APK into the app's files folder. That thread reports progress and failure through mHandler,
 * which initViews creates, so initViews must run before any download. The finished file is
 * installed only if its package name and signatures match this app.
 */
package cn16163.waqu.mvp.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn16163.waqu.R;
import cn16163.waqu.mvp.entity.CheckVersionBean;
import cn16163.waqu.mvp.ui.activities.AboutActivity;
import cn16163.waqu.mvp.ui.activities.LoginActivity;
import cn16163.waqu.mvp.ui.activities.base.BaseActivity;
import cn16163.waqu.mvp.ui.fragment.base.BaseFragment;
import cn16163.waqu.utils.CircleImageView;
import cn16163.waqu.utils.DataCleanManager;
import cn16163.waqu.utils.StandardDialog;
import cn16163.waqu.utils.StandardUpdateDialog;
import cn16163.waqu.utils.StandardUpdateFailDialog;
import cn16163.waqu.utils.StandardUpdateingDialog;
import cn16163.waqu.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class MinedFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_heading)
    CircleImageView iv_heading;
    @BindView(R.id.tv_enterpriseName)
    TextView tv_enterpriseName;
    @BindView(R.id.tv_update)
    TextView tv_update;
    @BindView(R.id.ll_update)
    LinearLayout ll_update;
    @BindView(R.id.tv_about_mine)
    TextView tv_about_mine;
    @BindView(R.id.ll_about_mine)
    LinearLayout ll_about_mine;
    @BindView(R.id.tv_clear_cache)
    TextView tv_clear_cache;
    @BindView(R.id.ll_clear_cache)
    LinearLayout ll_clear_cache;

    /**
     * Filled with the server's versionCode and path once a newer version is found. The download
     * thread reads both to build the URL and the file name.
     */
    private CheckVersionBean cvb = new CheckVersionBean();
    /**
     * Kept so that updateDialog can skip building a second dialog while one is still showing.
     */
    private StandardUpdateDialog suDialog = null;

    /**
     * Taken from the progress dialog in showDownloadDialog. mHandler writes progress into it on
     * each DOWNLOAD message.
     */
    private ProgressBar mProgress;
    private Handler mHandler;
    private StandardUpdateingDialog alertDialog;
    private StandardUpdateFailDialog updateFailDialog;
    /**
     * Message code for a progress update. Code 5 is used for a failed download.
     */
    private static final int DOWNLOAD = 10;
    /**
     * Percent written by the download thread and read when the handler processes a DOWNLOAD
     * message, so the bar shows whatever value is current at that moment.
     */
    private int progress = 0;
    public FragmentController ft;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** Opens the login screen unless the user is logged in. */
    public void login() {
        // An absent islogin flag counts as logged out.
        if (!getActivity().getSharedPreferences(BaseActivity.PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean("islogin", false)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mined;
    }

    @Override
    public void initViews(View view) {
        iv_heading.setImageResource(R.drawable.tx1);
        // Adds the internal cache folder to the external cache folder (the latter only when
        // storage is mounted) and shows the formatted total. Any exception leaves the label
        // unchanged.
        try {
            long cacheSize = DataCleanManager.getFolderSize(getActivity().getCacheDir());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheSize += DataCleanManager.getFolderSize(getActivity().getExternalCacheDir());
            }
            tv_clear_cache.setText(DataCleanManager.getFormatSize(cacheSize));
        } catch (Exception e) {

        }

        ll_update.setOnClickListener(this);
        ll_about_mine.setOnClickListener(this);
        ll_clear_cache.setOnClickListener(this);

        // new Handler() attaches to the looper of the thread running initViews. The download
        // thread posts here, so progress and dialog changes happen on that thread instead.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg){
                super.handleMessage(msg);
                switch (msg.what){
                    case DOWNLOAD:
                        mProgress.setProgress(progress);
                        break;
                    // Failure: closes the progress dialog if there is one, then offers a retry.
                    case 5:
                        if (alertDialog != null){
                            alertDialog.dismiss();
                        }
                        showDownloadDialogAgain();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the inflated root view through the generated
        // MinedFragment$$ViewBinder.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_update:    //版本信息
                checkVersion();
                break;
            case R.id.ll_about_mine:    //关于我们
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_clear_cache:   //清除缓存
                // Clears the caches, then recomputes the size the way initViews does, so the label
                // shows what remains.
                DataCleanManager.clearAllCache(getActivity());
                try {
                    long cacheSize = DataCleanManager.getFolderSize(getActivity().getCacheDir());
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        cacheSize += DataCleanManager.getFolderSize(getActivity().getExternalCacheDir());
                    }
                    tv_clear_cache.setText(DataCleanManager.getFormatSize(cacheSize));
                } catch (Exception e) {

                }
                break;
        }
    }

    private void checkVersion() {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder().add("size", "10").build();
        final Request request = new Request.Builder()
                .url("https://update.example/download/list")
                .post(formBody)
                .build();
        final Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, which is why the
        // success path switches to the UI thread before touching dialogs.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("MinedFragment", String.valueOf(e.getMessage()));
                ToastUtils.showToast("网络连接错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread, before the switch. string() consumes it,
                // so it can be read only once.
                final String responseBody = response.body().string();
                // the user may have left the page meanwhile
                Activity activity = getActivity();
                // A null activity means the fragment is detached, and the reply is dropped.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String channelStr = null;
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            Integer code = jsonObject.getInt("code");
                            // Any code other than 0 leaves the screen unchanged. Missing keys or a
                            // non-numeric versionCode throw and are only logged.
                            if (code == 0) {
                                String versionCode = jsonObject.getString("versionCode");
                                String path = jsonObject.getString("path");
                                // Example: installed 3 and server "5" gives 3 < 5, so both values
                                // are stored and the update dialog opens. Server "3" shows the
                                // already-up-to-date dialog instead.
                                if (getVersionCode(getActivity()) < Integer.valueOf(versionCode)) {
                                    cvb.version = versionCode;
                                    cvb.downUrl = path;
                                    updateDialog();
                                } else {
                                    StandardDialog dialog = new StandardDialog(getActivity(), StandardDialog.MODE_ONLY_ENTER);
                                    dialog.setContent("现在已经是最新版本了");
                                    dialog.setTitle("更新提示");
                                    StandardDialog.StandardDialogButtonListener dialogListener = new StandardDialog.StandardDialogButtonListener() {
                                        @Override
                                        public void enter(Dialog dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void cancel(Dialog dialog) {

                                        }
                                    };
                                    dialog.setStandardDialogButtonListener(dialogListener);
                                    dialog.show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("MinedFragment", channelStr + "解析失败" + e.getMessage());

                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the installed app's versionCode, or 0 if the package lookup fails. A result of 0
     * makes any positive server version count as newer.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 显示软件更新对话框
     */
    private void updateDialog() {
        // Builds a new dialog only when none exists or the previous one is closed, so repeated
        // taps or a retry don't stack dialogs.
        if (suDialog == null || !suDialog.isShowing()) {
            suDialog = new StandardUpdateDialog(getActivity(), StandardUpdateDialog.MODE_DEFAULT);
            suDialog.setContent("需要更新到最新版本才能继续使用");
            suDialog.setTitle("更新提示");
            suDialog.setEnterContent("立即更新");
            StandardUpdateDialog.StandardDialogButtonListener dialogListener = new StandardUpdateDialog.StandardDialogButtonListener() {
                @Override
                public void enter(Dialog dialog) {
                    // Accepting closes this dialog and starts the download at once.
                    suDialog.dismiss();
                    showDownloadDialog();
                }

                @Override
                public void cancel(Dialog dialog) {
                    suDialog.dismiss();
                    // Declining the update ends the whole process.
                    System.exit(0);
                }
            };
            suDialog.setStandardDialogButtonListener(dialogListener);
            suDialog.show();
        }
    }

    /**
     * 显示软件下载对话框
     */
    private void showDownloadDialog(){
        alertDialog = new StandardUpdateingDialog(getActivity());
        alertDialog.show();
        // The bar reference is set before the thread starts, so the first DOWNLOAD message already
        // has a target.
        mProgress = alertDialog.getProgressBar();
        downloadApk();
    }

    /**
     * 显示重新下载对话框
     */
    private void showDownloadDialogAgain(){
        // Reached through message 5. Its button leads back to updateDialog, so a retry asks again
        // before downloading.
        updateFailDialog = new StandardUpdateFailDialog(getActivity(), StandardUpdateFailDialog.MODE_ONLY_ENTER);
        updateFailDialog.setContent("版本更新失败，请重新更新");
        updateFailDialog.setTitle("更新失败");
        updateFailDialog.setEnterContent("重新更新");
        StandardUpdateFailDialog.StandardDialogButtonListener dialogListener = new StandardUpdateFailDialog.StandardDialogButtonListener() {
            @Override
            public void enter(Dialog dialog) {
                updateFailDialog.dismiss();
                updateDialog();
            }

            @Override
            public void cancel(Dialog dialog) {

            }
        };
        updateFailDialog.setStandardDialogButtonListener(dialogListener);
        updateFailDialog.show();
    }

    /**
     * 下载apk
     */
    private void downloadApk(){
        new DownloadApkThread().start();
    }

    private class DownloadApkThread extends Thread{
        @Override
        public void run(){
            // Declared outside the try block so that the catch can close whatever was opened
            // before a failure.
            HttpURLConnection conn = null;
            InputStream inputStream = null;
            FileOutputStream fos = null;
            try{
                // The download runs only when external storage is mounted; otherwise message 5
                // shows the retry dialog. The file itself is written under getFilesDir().
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    // the app's own folder: no other app can swap the file before it is installed
                    String sdpath = getActivity().getFilesDir() + "/";
                    String mSavePath = sdpath + "download";
                    // cvb.downUrl, the path from the server's reply, is appended to the fixed
                    // host.
                    URL url = new URL("https://update.example/" + cvb.downUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(10 * 1000);
                    conn.setReadTimeout(10 *1000);
                    conn.connect();
                    // Total byte count, used as the denominator for the percentage below.
                    int length = conn.getContentLength();
                    inputStream = conn.getInputStream();
                    File file = new File(mSavePath);
                    // Creates the download folder on first use. mkdir makes only this one level,
                    // because the files folder already exists.
                    if (!file.exists()){
                        file.mkdir();
                    }
                    // The name is z plus the version; for example, version 5 gives z5.apk. An
                    // existing file with that name is overwritten.
                    File apkFile = new File(mSavePath, "z" + cvb.version + ".apk");
                    fos = new FileOutputStream(apkFile);
                    int count = 0;
                    progress = 0;
                    byte[] buf = new byte[1024];
                    int numRead;
                    while (true) {
                        numRead = inputStream.read(buf);
                        // read returns -1 at the end of the stream, which triggers the install
                        // check and leaves the loop.
                        if (numRead <= 0){
                            installApk(mSavePath, "z" + cvb.version + ".apk");
                            break;
                        }
                        count += numRead;
                        // Example: 512000 of 1024000 bytes gives 0.5 × 100 = 50. The cast happens
                        // after multiplying, so the value is a whole percent.
                        progress = (int)(((float)count / length) * 100);
                        // Sends only a message code. The handler reads the shared progress field
                        // when it runs.
                        mHandler.sendEmptyMessage(DOWNLOAD);
                        fos.write(buf, 0, numRead);
                    }
                    fos.close();
                    inputStream.close();
                } else {
                    mHandler.sendEmptyMessage(5);
                }
            }catch (Exception e){
                // Any exception (connection, timeout, write or install) closes what was opened,
                // disconnects, and sends 5 for the retry dialog.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ignored) {
                }
                if (conn != null) {
                    conn.disconnect();
                }
                mHandler.sendEmptyMessage(5);
            }
        }
    }

    /**
     * 安装apk
     */
    private void installApk(String mSavePath, String name) {
        // Runs on the download thread, once the whole file has been written.
        File apkfile = new File(mSavePath, name);
        if (!apkfile.exists()) {
            return;
        } else if (apkfile.exists()) {
            // An APK whose package name or signatures differ from the installed app's is deleted
            // and reported as a failure instead of being installed.
            if (!isSignedLikeThisApp(apkfile)) {
                apkfile.delete();
                mHandler.sendEmptyMessage(5);
                return;
            }
            // the installer reads the app's own file through the FileProvider of the manifest
            Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", apkfile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri,"application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
    }

    /**
     * 校验apk的包名与签名是否与当前应用一致
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        // A detached fragment has no context to compare against, so the file is rejected.
        Context context = getActivity();
        if (context == null) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo parses the downloaded file. A null result, no signatures, or
            // another package name all reject it.
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Compared as sets, so order and duplicates don't matter, but both sides must hold
            // exactly the same signatures. A subset is not enough.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (Exception e) {
            // Any failure during the lookups counts as a mismatch, so the caller deletes the file.
            return false;
        }
    }
}
