/*
 * Shows a centred dialog that the back key and outside touches cannot close, with a title, a
 * content text and enter and cancel buttons. onCreate finds the views, points both button clicks
 * at onClick and runs initView, which writes the stored texts and applies the mode. Closing the
 * dialog is left to code such as the button listener, which receives the dialog.
 */
package cn16163.waqu.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn16163.waqu.R;

/**
 * Same life cycle as StandardUpdateDialog, with the layout standard_update_fail_dialog. Values set
 * are always stored, and once the views exist they are also shown at once.
 */
public class StandardUpdateFailDialog extends Dialog implements View.OnClickListener {

	public final static int MODE_DEFAULT = 0;
	public final static int MODE_ONLY_ENTER = 55;
	public final static int MODE_NO_TITLE = 101;

	private String content = "";
	private String title = "";
	/**
	 * Starts empty, and initView always writes it to the enter button, so the button shows no
	 * label unless setEnterContent runs.
	 */
	private String enterContent = "";
	private int mode = MODE_DEFAULT;

	private TextView mTitle;
	private TextView tv_content;
	private Button mCancel;
	private Button mEnter;
	private LinearLayout mDialog;

	private StandardDialogButtonListener buttonListener;

	private Handler handler;

	/** mode可选值{@link StandardUpdateFailDialog#MODE_DEFAULT}，...... *******/
	public StandardUpdateFailDialog(Context context, int mode) {
		// Only stores the mode; nothing reads it before onCreate.
		super(context, R.style.StandardOrderDialogStyle);
		this.mode = mode;
	}

	public StandardUpdateFailDialog(Context context) {
		this(context, MODE_DEFAULT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.standard_update_fail_dialog);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.width = LayoutParams.WRAP_CONTENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);

		// Without this, the back key could dismiss the dialog without either listener method
		// running.
		setCancelable(false);

		// setContentView must run first so the lookups find the views; addListener and initView
		// then dereference them.
		findView();
		addListener();
		initView();
	}

	private void initView() {
		mTitle.setText(title);
		tv_content.setText(content);
		mEnter.setText(enterContent);

		// Only MODE_DEFAULT turns views visible; the other cases only hide, so leaving
		// MODE_NO_TITLE for MODE_ONLY_ENTER keeps the title hidden. A mode not listed changes no
		// visibility.
		switch (mode) {
		case MODE_DEFAULT:
			mCancel.setVisibility(View.VISIBLE);
			mEnter.setVisibility(View.VISIBLE);
			mTitle.setVisibility(View.VISIBLE);
			tv_content.setVisibility(View.VISIBLE);
			break;
		case MODE_ONLY_ENTER:
			mCancel.setVisibility(View.GONE);
			break;
		case MODE_NO_TITLE:
			mTitle.setVisibility(View.GONE);
			break;
		case 119:
			mTitle.setVisibility(View.GONE);
			mCancel.setVisibility(View.GONE);
			break;
		}
	}

	private void addListener() {
		mCancel.setOnClickListener(this);
		mEnter.setOnClickListener(this);
	}

	private void findView() {
		mTitle = (TextView) findViewById(R.id.mTitle);
		tv_content = (TextView) findViewById(R.id.tv_content);
		mCancel = (Button) findViewById(R.id.mCancel);
		mEnter = (Button) findViewById(R.id.mEnter);
		mDialog = (LinearLayout) findViewById(R.id.mDialog);
	}

	@Override
	public void onClick(View v) {
		// Ids other than the two buttons are ignored. Without a listener a click does nothing, and
		// the dialog is never dismissed here.
		switch (v.getId()) {
		case R.id.mCancel:
			if (buttonListener != null) {
				buttonListener.cancel(this);
			}
			break;
		case R.id.mEnter:
			if (buttonListener != null) {
				buttonListener.enter(this);
			}
			break;
		}
	}

	public interface StandardDialogButtonListener {
		public void cancel(Dialog dialog);

		public void enter(Dialog dialog);
	}

	public void setStandardDialogButtonListener(StandardDialogButtonListener buttonListener) {
		this.buttonListener = buttonListener;
	}

	/**
	 * Nulls the view fields, so later setters and setMode only store values, and drops the three
	 * dialog listeners.
	 */
	public void releaseResource() {
		mTitle = null;
		tv_content = null;
		mCancel = null;
		mEnter = null;
		setOnDismissListener(null);
		setOnCancelListener(null);
		setOnShowListener(null);
	}

	public void setTitle(String title) {
		this.title = title;
		if (mTitle != null) {
			mTitle.setText(title);
		}
	}

	public void setEnterContent(String enterContent) {
		this.enterContent = enterContent;
		if (mEnter != null) {
			mEnter.setText(enterContent);
		}
	}

	public void setContent(String content) {
		this.content = content;
		if (tv_content != null) {
			tv_content.setText(content);
		}
	}

	public void setMode(int mode) {
		// mTitle is null before onCreate and after releaseResource; in those states only the mode
		// is stored.
		if (mTitle == null) {
			this.mode = mode;
		} else {
			this.mode = mode;
			// initView reapplies the stored texts, which are the latest ones.
			initView();
		}
	}
}
