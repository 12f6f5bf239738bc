/*
 * Runs the phone-and-password login screen. Both text fields feed a shared PassTextWatcher, which
 * makes the login button usable only while both fields hold text. A login tap posts the number,
 * the password and the IMEI to phoneLogin. On code "1" it stores islogin and userid in sp, posts a
 * Login event on the default EventBus and closes. Other taps open the register screen or the
 * forgot-password screen, which gets the typed username.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn16163.waqu.R;
import cn16163.waqu.mvp.entity.Login;
import cn16163.waqu.mvp.ui.activities.base.BaseActivity;
import cn16163.waqu.utils.CommonUtil;
import cn16163.waqu.utils.InterfaceTool;

import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.tv_cancel)
	TextView tv_cancel;
	
	@BindView(R.id.ibtn_back)
	ImageButton ibtn_back;
	
	@BindView(R.id.iv_login_header)
	ImageView iv_login_header;
	
	
	@BindView(R.id.et_login_username)
	EditText et_login_username;
	
	@BindView(R.id.et_login_password)
	EditText et_login_password;
	
	@BindView(R.id.tv_login_forget_pwd)
	TextView tv_login_forget_pwd;
	
	@BindView(R.id.btn_login)
	Button btn_login;
	
	private final String loginurl = "https://api.example/user/login";
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private boolean back;
	/**
	 * Kept in a field so that UserTextWatcher can call this same instance to re-check the button
	 * when the username changes.
	 */
	private final PassTextWatcher passTextWatcher = new PassTextWatcher();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntent().getBooleanExtra("close", true);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_login;
	}
	
	@Override
	public void initViews() {
		setListener();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void setListener() {
		tv_login_forget_pwd.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		ibtn_back.setOnClickListener(this);
		
		// The username field gets its own watcher that formats the number; the password field uses
		// the shared passTextWatcher.
		et_login_username.addTextChangedListener(new UserTextWatcher());
		et_login_password.addTextChangedListener(passTextWatcher);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_back:
			finish();
			back = true;
			break;
		case R.id.tv_cancel:
			gotoRegister();
			break;
		case R.id.tv_login_forget_pwd:
			forgetPassword();
			break;
		// Reached only while PassTextWatcher has made this activity the button's listener, which
		// means both fields are non-empty.
		case R.id.btn_login:
			Map<String, String> params = new HashMap<String, String>();
			// Spaces are removed from the number but kept in the password, which is only trimmed
			// at the ends.
			params.put("phonenum", et_login_username.getText().toString().trim().replaceAll(" ", ""));
			params.put("phonepw", et_login_password.getText().toString().trim());
			params.put("imei", getIMEI());
			InterfaceTool.Networkrequest(this, queue, m_pDialog,
			"https://api.example/user/phoneLogin",
			new Response.Listener<JSONObject>() {
				public void onResponse(JSONObject response) {
					closewaite();
					try {
						// Success needs a "code" of exactly "1". Subscribers to Login hear about
						// the sign-in before the screen finishes. A missing key shows the generic
						// network-error toast.
						if (response.getString("code").equals("1")) {
							String userid = response
									.getString("userid");
							sp.edit().putBoolean("islogin", true)
									.putString("userid", userid)
									.commit();
							Toastshow("登陆成功");
							EventBus.getDefault().post(new Login());
							finish();
						} else {
							Toastshow(response.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toastshow("网络连接错误");
					}
				};
			}, params);
			break;
		}
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void gotoRegister() {
		Intent intent = new Intent(this, RegisterActivity.class);
		startActivity(intent);
	}
	
	private void forgetPassword(){
		Intent intent = new Intent(this, ForgetPasswordActivity.class);
		// The extra is trimmed but keeps any inner spaces; ForgetPasswordActivity puts it into its
		// phone field.
		intent.putExtra("username", et_login_username.getText().toString().trim());
		startActivity(intent);
	}
	
	public class UserTextWatcher implements TextWatcher{
		/**
		 * Flips on each onTextChanged, so phoneNumberFormat runs only on every second call.
		 */
		private boolean isRun = true;
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (isRun) {
				isRun = false;
			} else {
				isRun = true;
				CommonUtil.phoneNumberFormat(s, et_login_username);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
		@Override
		public void afterTextChanged(Editable s) {
			// the login button follows the number too
			passTextWatcher.onTextChanged(et_login_password.getText(), 0, 0, 0);
		}
	}
	

	public class PassTextWatcher implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The button state is re-evaluated on password edits, and by UserTextWatcher on
			// username edits.
			if (s.length() > 0 && et_login_username.getText().length() > 0) {
				btn_login.setTextColor(getResources().getColor(R.color.color_white));
				btn_login.setClickable(true);
				btn_login.setOnClickListener(LoginActivity.this);
			} else {
				// Removing the listener as well as clearing clickable means a tap on the dimmed
				// button has no effect.
				btn_login.setTextColor(getResources().getColor(R.color.color_white_translucent));
				btn_login.setClickable(false);
				btn_login.setOnClickListener(null);
			}
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Drop the last typed character unless it is a digit or a Latin letter
			try {
				// Same filter as on the forgot-password screen: only the last character is
				// checked. Anything outside ASCII 48–57, 65–90 and 97–122 is deleted, so "pw!"
				// becomes "pw". An empty field throws in substring, and the empty catch ignores
				// it.
				String temp = s.toString();
				String tem = temp.substring(temp.length() - 1, temp.length());
				char[] num = tem.toCharArray();
				int mid = num[0];
				if (mid < 48 || mid > 57 ) {
					if (mid < 65 || mid > 90) {
						if (mid < 97 || mid > 122) {
							s.delete(temp.length() - 1, temp.length());
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}
}
