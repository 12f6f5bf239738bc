/*
 * Runs phone registration: the user enters a number, an SMS verification code, a password and an
 * optional invite code, and two requests go through InterfaceTool. Text watchers keep the complete
 * button enabled only while the number, code and password all have text, space the number as it is
 * typed and strip a disallowed last character from the password. A successful code request
 * disables the send button and starts a countdown thread. That thread reports each second through
 * handlerTime, and the button is re-enabled at the end. A successful registration saves the login
 * flag and user id to sp.
 */
package cn16163.waqu.mvp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import cn16163.waqu.R;
import cn16163.waqu.mvp.ui.activities.base.BaseActivity;
import cn16163.waqu.utils.CommonUtil;
import cn16163.waqu.utils.InterfaceTool;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.et_register_phonenum)
    EditText et_register_phonenum;
    @BindView(R.id.et_register_code)
    EditText et_register_code;
    @BindView(R.id.tv_register_send_code)
    TextView tv_register_send_code;
    @BindView(R.id.et_register_password)
    EditText et_register_password;
    @BindView(R.id.et_invite_code)
    EditText et_invite_code;
    @BindView(R.id.btn_complete)
    Button btn_complete;
    @BindView(R.id.ibtn_back)
    ImageButton ibtnBack;
    /**
     * Message kinds for handlerTime: SENDCODE carries the seconds left in arg1, and REGISTER marks
     * the end of the countdown.
     */
    public static final int SENDCODE = 0;
    public static final int REGISTER = 1;
    /**
     * Created with no Looper while the activity is being constructed, so it handles messages on
     * that thread. This lets the countdown thread change views only through it.
     */
    private Handler handlerTime = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SENDCODE:
                    // arg1 is the seconds left, so a tick of 60 puts "(60s)" in front of the fixed
                    // label text.
                    tv_register_send_code.setText("(" + msg.arg1 + "s)重新获取");
                    break;
                case REGISTER:
                    endCode();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    public void setListener() {
        tv_register_send_code.setOnClickListener(this);
        // The complete button starts disabled; inputTextWatcher and passTextWatcher turn it on
        // once the required fields have text.
        btn_complete.setClickable(false);
        tv_right.setOnClickListener(this);
        ibtnBack.setOnClickListener(this);
        // The phone field gets both the formatter and the enable check. The invite code field only
        // triggers the check, and its content never affects the result.
        et_register_phonenum.addTextChangedListener(phoneTextWatcher);
        et_register_phonenum.addTextChangedListener(inputTextWatcher);
        et_register_code.addTextChangedListener(inputTextWatcher);
        et_register_password.addTextChangedListener(passTextWatcher);
        et_invite_code.addTextChangedListener(inputTextWatcher);
    }

    @Override
    public void initViews() {
        setListener();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.tv_right:
                finish();
                break;
            case R.id.tv_register_send_code:
                Map<String, String> params = new HashMap<String, String>();
                // Spaces are removed because phoneTextWatcher inserts them while formatting the
                // number for display.
                params.put("phonenum", et_register_phonenum.getText().toString().trim().replaceAll(" ", ""));
                params.put("imei", getIMEI());
                InterfaceTool.Networkrequest(this, queue, m_pDialog, "https://api.example/user/identifyingCode", new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // closewaite runs before parsing, so the waiting dialog closes even when
                        // the body lacks the expected keys.
                        closewaite();
                        try {
                            // Code "1" counts as success. Any other code shows the server's
                            // message and leaves the send button usable.
                            if (response.getString("code").equals("1")) {
                                response.getString("userid");
                                tv_register_send_code.setClickable(false);
                                // The button stays disabled and grey until the countdown's end
                                // message runs endCode.
                                tv_register_send_code.setTextColor(getResources().getColor(R.color.color_gray));
                                changeText();
                            } else {
                                Toastshow(response.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toastshow("网络连接错误");
                        }
                    }
                }, params);
                break;
            case R.id.btn_complete:
                String invite_code = et_invite_code.getText().toString().trim().replaceAll(" ", "");

                // An empty invite code is sent as "1000", so the request always carries a value
                // for it.
                if (invite_code == null || "".equals(invite_code)) {
                    invite_code = "1000";
                }
                Map<String, String> params2 = new HashMap<>();
                params2.put("phonenum", et_register_phonenum.getText().toString().trim().replaceAll(" ", ""));
                // The code and the password are only trimmed; inner spaces are not removed from
                // them as they are from the number.
                params2.put("identifyingcode", et_register_code.getText().toString().trim());
                params2.put("invitecode", invite_code);
                params2.put("phonepw", et_register_password.getText().toString().trim());
                params2.put("imei", getIMEI());

                InterfaceTool.Networkrequest(this, queue, m_pDialog, "https://api.example/user/phoneRegist", new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        closewaite();
                        try {
                            if (response.getString("code").equals("1")) {
                                String userid = response.getString("userid");
                                // commit writes synchronously, so islogin and userid are stored
                                // before the success toast appears.
                                sp.edit().putBoolean("islogin", true).putString("userid", userid).commit();
                                Toastshow("注册成功");
                            } else {
                                Toastshow(response.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toastshow("网络连接错误");
                        }
                    }
                }, params2);
                break;
        }
    }

    /** The running countdown; interrupted when the screen goes. */
    private Thread countdown;

    public void changeText() {
        countdown = new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends 60 ticks one second apart, counting 60, 59 down to 1, then sends REGISTER
                // about sixty seconds after the start. An interrupt during a sleep returns at
                // once, so no end message is sent.
                for (int i = 60; i > 0; i--) {
                    Message msg = new Message();
                    msg.what = SENDCODE;
                    msg.arg1 = i;
                    handlerTime.sendMessage(msg);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                Message msg = new Message();
                msg.what = REGISTER;
                handlerTime.sendMessage(msg);
            }
        });
        countdown.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdown != null) {
            // Interrupting ends the loop at its current sleep, so the thread posts no further
            // ticks once the activity is gone.
            countdown.interrupt();
        }
    }

    private void endCode() {
        // Restores the label, the click listener and the active colour that the successful code
        // response changed.
        tv_register_send_code.setText("获取验证码");
        tv_register_send_code.setOnClickListener(this);
        tv_register_send_code.setClickable(true);
        tv_register_send_code.setClickable(true);
        tv_register_send_code.setTextColor(getResources().getColor(R.color.color_bule_main));
    }

    private void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("close", false);
        startActivity(intent);
    }

    public TextWatcher phoneTextWatcher = new TextWatcher() {
        private boolean isRun = true;
        private String addString = " ";

        // isRun flips on every callback, so formatting runs on every second change. The first
        // change after creation is passed over, and the next one calls phoneNumberFormat.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Skip the change caused by the formatter itself
            if (this.isRun) {
                this.isRun = false;
            } else {
                isRun = true;
                CommonUtil.phoneNumberFormat(s, et_register_phonenum);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    public TextWatcher inputTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the number, code and password are required. Emptying any of them removes the
            // listener as well as disabling the button, so a click then does nothing.
            if (et_register_phonenum.getText().length() > 0 && et_register_code.getText().length() > 0 && et_register_password.getText().length() > 0) {
                btn_complete.setTextColor(getResources().getColor(R.color.color_white));
                btn_complete.setClickable(true);
                btn_complete.setOnClickListener(RegisterActivity.this);
            } else {
                btn_complete.setTextColor(getResources().getColor(R.color.color_white_translucent));
                btn_complete.setClickable(false);
                btn_complete.setOnClickListener(null);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    public TextWatcher passTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Repeats inputTextWatcher's enable rule, because the password field uses this watcher
            // instead of that one.
            if (et_register_phonenum.getText().length() > 0 && et_register_code.getText().length() > 0 && et_register_password.getText().length() > 0) {
                btn_complete.setTextColor(getResources().getColor(R.color.color_white));
                btn_complete.setClickable(true);
                btn_complete.setOnClickListener(RegisterActivity.this);
            } else {
                btn_complete.setTextColor(getResources().getColor(R.color.color_white_translucent));
                btn_complete.setClickable(false);
                btn_complete.setOnClickListener(null);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                String temp = s.toString();
                // Only the last character is checked. Typing "ab#" ends in '#', code 35, which is
                // outside the digit and letter ranges, so it is deleted and "ab" remains. An empty
                // field makes substring throw, and the empty catch absorbs that.
                String tem = temp.substring(temp.length() - 1, temp.length());
                char[] temC = tem.toCharArray();

                int mid = temC[0];
//                     判断是否为数字或字母
                if ((mid >= 48 && mid <= 57) || (mid >= 65 && mid <= 90) || (mid >= 97 && mid <= 122)) {

                } else {
                    // Deleting changes the text and calls this watcher again, which then inspects
                    // the new last character.
                    s.delete(temp.length() - 1, temp.length());
                }
            } catch (Exception e) {
            }
        }

    };
}
