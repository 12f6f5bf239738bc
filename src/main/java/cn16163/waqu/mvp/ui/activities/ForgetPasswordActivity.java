/*
 * Drives the password-reset screen, which takes a phone number, an SMS code and a new password.
 * The phone field starts with the "username" extra. Tapping get-code posts the number to the
 * identifyingCode endpoint. On code "1", conditionSuccess locks the button and changeText starts a
 * background countdown that reports through handlerTime on the main thread; endCode unlocks the
 * button when the count ends. Text watchers turn the complete button on only while all three
 * fields hold text. Submitting posts to phoneUpdatePwd, and on success the screen marks the user
 * logged in and closes.
 */
package cn16163.waqu.mvp.ui.activities;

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
import cn16163.waqu.utils.ToastUtils;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener{

	@BindView(R.id.ibtn_back)
	ImageButton ibtn_back;
	
	@BindView(R.id.et_forget_phone_number)
	EditText et_forget_phone_number;
	
	@BindView(R.id.et_forget_verification_code)
	EditText et_forget_verification_code;
	
	@BindView(R.id.btn_forget_getcode)
	TextView btn_forget_getcode;
	
	@BindView(R.id.et_forget_password)
	EditText et_forget_password;
	
	@BindView(R.id.btn_modify_complete)
	Button btn_modify_complete;

	
	/**
	 * Gets its messages from the countdown thread. A what of 0 is a tick, with the seconds left in
	 * arg1. A what of 1 means the count is over. The Handler binds to the looper of the thread
	 * that builds the activity, so label changes run on the UI thread.
	 */
	private Handler handlerTime = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// For example, arg1 = 42 shows "(42s)重新获取" on the button.
				btn_forget_getcode.setText("(" + msg.arg1 + "s)重新获取");
				break;
			case 1:
				endCode();
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * Switch codes that select a branch in conditionSuccess and conditionFailed.
	 */
	public static final int SENDCODE = 100;
	public static final int FORGET_PASSWORD = 101;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_forget_password;
	}

	@Override
	public void initViews() {
		String username = getIntent().getStringExtra("username");
		// The watchers are not attached until setListener below, so this prefill is neither
		// reformatted nor used to enable the complete button until the next edit.
		et_forget_phone_number.setText(username);
		setListener();
	}

	/**
	 * The complete button gets no click listener here; the text watchers attach or remove it as
	 * the fields fill or empty.
	 */
	public void setListener() {
		ibtn_back.setOnClickListener(this);
		btn_forget_getcode.setOnClickListener(this);
		
		et_forget_phone_number.addTextChangedListener(phoneTextWatcher);
		// The phone field has two watchers: one reformats the number, and the other re-checks
		// whether the complete button may be used.
		et_forget_phone_number.addTextChangedListener(inputTextWatcher);
		et_forget_verification_code.addTextChangedListener(inputTextWatcher);
		et_forget_password.addTextChangedListener(passTextWatcher);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_back:
			finish();
			break;
		case R.id.btn_forget_getcode:
			et_forget_verification_code.setFocusable(true);
			et_forget_verification_code.setFocusableInTouchMode(true);
			et_forget_verification_code.requestFocus();
			Map<String, String> params = new HashMap<String, String>();
			// All spaces are stripped, not only the outer ones; for example, "138 0000 0000" is
			// sent as "13800000000".
			params.put("phonenum", et_forget_phone_number.getText().toString().trim().replaceAll(" ", ""));
			params.put("access_token", "sasa");
			params.put("imei", getIMEI());
			InterfaceTool.Networkrequest(this, queue, m_pDialog,
					"https://api.example/user/identifyingCode",
					new Response.Listener<JSONObject>() {
						public void onResponse(JSONObject response) {
							closewaite();
							try {
								// Only a "code" of "1" counts as success. A missing key throws
								// JSONException and shows the generic network-error toast.
								if (response.getString("code").equals("1")) {
									// conditionSuccess ignores obj in the SENDCODE branch, so the
									// userid passed here is not used there.
									conditionSuccess(SENDCODE, response.getString("userid"));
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
		// Reached only while the watchers have this activity set as the button's listener, which
		// happens when all three fields are non-empty.
		case R.id.btn_modify_complete:
			Map<String, String> params1 = new HashMap<String, String>();
			params1.put("phonenum", et_forget_phone_number.getText().toString().trim().replaceAll(" ", ""));
			// The code and password are only trimmed at the ends; unlike the phone number, inner
			// spaces are kept.
			params1.put("identifyingcode", et_forget_verification_code.getText().toString().trim());
			params1.put("phonepw", et_forget_password.getText().toString().trim());
			params1.put("imei", getIMEI());
			InterfaceTool.Networkrequest(this, queue, m_pDialog,
					"https://api.example/user/phoneUpdatePwd",
					new Response.Listener<JSONObject>() {
						public void onResponse(JSONObject response) {
							closewaite();
							try {
								if (response.getString("code").equals("1")) {
									String userid = response
											.getString("userid");
									// A successful reset also signs the user in, by storing
									// islogin = true and the returned userid; commit writes
									// synchronously.
									sp.edit().putBoolean("islogin", true)
											.putString("userid", userid)
											.commit();
									Toastshow("修改成功");
									finish();
								} else {
									Toastshow(response.getString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toastshow("网络连接错误");
							}
						};
					}, params1);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countdown != null) {
			// The interrupt breaks the thread's sleep, and the thread then returns without sending
			// the final message.
			countdown.interrupt();
		}
	}
	
	/**
	 * Puts the get-code button back to its idle state: the default label, this activity as
	 * listener, and clickable again.
	 */
	private void endCode(){
		btn_forget_getcode.setText("获取验证码");
		btn_forget_getcode.setOnClickListener(this);
		btn_forget_getcode.setClickable(true);
	}

	/** The running countdown; interrupted when the screen goes. */
	private Thread countdown;

	/**
	 * Each call starts a new thread and stores only the newest one in countdown, which is the one
	 * onDestroy interrupts.
	 */
	public void changeText() {
		countdown = new Thread(new Runnable() {
			@Override
			public void run() {
				// Sends 60 ticks, from 60 down to 1, about one second apart, so the label counts
				// down from (60s) to (1s) before the what = 1 message resets it.
				for (int i = 60; i > 0; i--) {
					Message msg = new Message();
					msg.what = 0;
					msg.arg1 = i;
					handlerTime.sendMessage(msg);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
				}
				Message msg = new Message();
				msg.what = 1;
				handlerTime.sendMessage(msg);
			}
		});
		countdown.start();
	}
	

	public TextWatcher inputTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// This watcher does not trust s, because it serves two fields, and reads all three
			// fields directly. With text in every field the button turns white and clickable;
			// otherwise it turns translucent and loses its listener, so taps do nothing.
			if (et_forget_phone_number.getText().length() > 0 && et_forget_verification_code.getText().length() > 0 && et_forget_password.getText().length() > 0) {
				btn_modify_complete.setTextColor(getResources().getColor(R.color.color_white));
				btn_modify_complete.setClickable(true);
				btn_modify_complete.setOnClickListener(ForgetPasswordActivity.this);
			} else {
				btn_modify_complete.setTextColor(getResources().getColor(R.color.color_white_translucent));
				btn_modify_complete.setClickable(false);
				btn_modify_complete.setOnClickListener(null);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	public TextWatcher passTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// s is the password text here, because this watcher sits only on the password field.
			if (et_forget_phone_number.getText().length() > 0 && et_forget_verification_code.getText().length() > 0 && s.length() > 0) {
				btn_modify_complete.setTextColor(getResources().getColor(R.color.color_white));
				btn_modify_complete.setClickable(true);
				btn_modify_complete.setOnClickListener(ForgetPasswordActivity.this);
			} else {
				btn_modify_complete.setTextColor(getResources().getColor(R.color.color_white_translucent));
				btn_modify_complete.setClickable(false);
				btn_modify_complete.setOnClickListener(null);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Drop the last typed character unless it is a digit or a Latin letter
			try {
				// Only the last character is checked, and codes 48–57, 65–90 and 97–122 are the
				// ASCII digits, capitals and lowercase letters. For example, "ab#" ends in '#'
				// (35) and becomes "ab". An empty field makes substring throw, and the empty catch
				// ignores it.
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
	};
	
	/**
	 * For SENDCODE it locks the get-code button and starts the 60-second countdown; for
	 * FORGET_PASSWORD it shows a toast and closes the screen.
	 */
	public void conditionSuccess(int switchCode, Object obj){
		switch (switchCode) {
		case SENDCODE:
			// no new request until the countdown ends (endCode)
			btn_forget_getcode.setClickable(false);
			changeText();
			break;
		case FORGET_PASSWORD:
			ToastUtils.showToast(this, "修改成功");
			finish();
			break;
		}
	}
	
	/**
	 * obj is cast to String, so callers must pass the message text. A failed code request restores
	 * the get-code button right away through endCode.
	 */
	public void conditionFailed(int switchCode, Object obj) {
		switch (switchCode) {
		case SENDCODE:
			ToastUtils.showToast(this, (String) obj);
			endCode();
			break;
		case FORGET_PASSWORD:
			ToastUtils.showToast(this, (String) obj);
			break;
		}
	}
	
	public TextWatcher phoneTextWatcher = new TextWatcher() {
		// isRun flips on every call, so phoneNumberFormat runs on every second onTextChanged. The
		// first change only sets isRun to false, and the second formats the text and sets it back
		// to true.
		private boolean isRun = true;
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (isRun) {
				isRun = false;
			} else {
				isRun = true;
				CommonUtil.phoneNumberFormat(s, et_forget_phone_number);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
		@Override
		public void afterTextChanged(Editable s) { }
	};
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
