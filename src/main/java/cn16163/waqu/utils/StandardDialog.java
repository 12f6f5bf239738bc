/*
 * Shows a centred two-button message dialog that the user cannot cancel, with its title, body and
 * button labels kept in fields. Setters and setMode may run before or after the dialog is shown.
 * onCreate inflates the layout, finds the views, routes both buttons to onClick and runs initView,
 * which copies the stored strings into the views and applies the mode's visibility and
 * backgrounds. Clicks only reach the registered listener, which receives the dialog and must close
 * it itself. After releaseResource the setters only store values.
 */
package cn16163.waqu.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn16163.waqu.R;

public class StandardDialog extends Dialog implements View.OnClickListener {

	/**
	 * These mode values are read only by the switch in initView. Any other value, except the
	 * literal 119, leaves the views as the layout or an earlier mode set them.
	 */
	public final static int MODE_DEFAULT = 0;
	public final static int MODE_ONLY_ENTER = 55;
	public final static int MODE_NO_TITLE = 101;

	private String content = "";
	private String title = "";
	/**
	 * Null until a setter runs. initView applies a label only when it is non-empty, so otherwise
	 * the layout's own button text stays.
	 */
	private String cancelText;
	private String enterText;
	private int mode = MODE_DEFAULT;

	private TextView mTitle;
	private TextView mContent;
	private Button mCancel;
	private Button mEnter;
	private LinearLayout mDialog;

	private StandardDialogButtonListener buttonListener;

	private Handler handler;

	/** mode可选值{@link StandardDialog#MODE_DEFAULT}，...... *******/
	public StandardDialog(Context context, int mode) {
		super(context, R.style.StandardDialogStyle);
		this.mode = mode;
		handler = new Handler();
	}

	public StandardDialog(Context context) {
		this(context, MODE_DEFAULT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.standard_dialog);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.width = LayoutParams.WRAP_CONTENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);

		// Neither the back key nor a touch outside closes the dialog, so it closes only when code
		// dismisses it.
		setCancelable(false);

		// findView must follow setContentView and precede addListener and initView, because both
		// of them dereference the views it finds.
		findView();
		addListener();
		initView();
	}

	private void initView() {
		mTitle.setText(title);
		mContent.setText(content);
		if (!TextUtils.isEmpty(enterText)) {
			mEnter.setText(enterText);
		}
		if (!TextUtils.isEmpty(cancelText)) {
			mCancel.setText(cancelText);
		}

		// MODE_DEFAULT is the only case that makes views visible again; the other cases only hide.
		// For example, setMode(MODE_NO_TITLE) followed by setMode(MODE_ONLY_ENTER) leaves both the
		// title and the cancel button hidden.
		switch (mode) {
		case MODE_DEFAULT:
			mCancel.setVisibility(View.VISIBLE);
			mCancel.setBackgroundResource(R.drawable.shape_radius_8px_red_button_bottom_left);
			mEnter.setVisibility(View.VISIBLE);
			mEnter.setBackgroundResource(R.drawable.shape_radius_8px_red_button_bottom_right);
			mTitle.setVisibility(View.VISIBLE);
			mContent.setVisibility(View.VISIBLE);
			break;
		case MODE_ONLY_ENTER:
			mCancel.setVisibility(View.GONE);
			// With cancel gone, enter takes the single bottom background instead of the left and
			// right pair used when both buttons show.
			mEnter.setBackgroundResource(R.drawable.shape_radius_8px_red_button_bottom);
			break;
		case MODE_NO_TITLE:
			mTitle.setVisibility(View.GONE);
			mCancel.setBackgroundResource(R.drawable.shape_radius_8px_red_button_bottom_left);
			mEnter.setBackgroundResource(R.drawable.shape_radius_8px_red_button_bottom_right);
			break;
		case 119:
			mTitle.setVisibility(View.GONE);
			mCancel.setVisibility(View.GONE);
			mEnter.setBackgroundResource(R.drawable.shape_radius_8px_red_button_bottom);
			break;
		}
	}

	private void addListener() {
		mCancel.setOnClickListener(this);
		mEnter.setOnClickListener(this);
	}

	private void findView() {
		mTitle = (TextView) findViewById(R.id.mTitle);
		mContent = (TextView) findViewById(R.id.mContent);
		mCancel = (Button) findViewById(R.id.mCancel);
		mEnter = (Button) findViewById(R.id.mEnter);
		mDialog = (LinearLayout) findViewById(R.id.mDialog);
	}

	@Override
	public void onClick(View v) {
		// Only the two button ids are handled, and nothing here dismisses the dialog. With no
		// listener set, a click has no effect.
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
	 * Clears the view fields and the dismiss, cancel and show listeners. Afterwards the setters
	 * and setMode see null views and only store values.
	 */
	public void releaseResource() {
		mTitle = null;
		mContent = null;
		mCancel = null;
		mEnter = null;
		setOnDismissListener(null);
		setOnCancelListener(null);
		setOnShowListener(null);
	}

	/**
	 * The value is always stored for initView (setMode runs it again); once onCreate has run it is
	 * also shown at once.
	 */
	public void setTitle(String title) {
		this.title = title;
		if (mTitle != null) {
			mTitle.setText(title);
		}
	}

	@Override
	public void setTitle(int title) {
		// The resolved string is stored for initView, while the TextView gets the resource id,
		// which resolves to the same text.
		this.title = getContext().getResources().getString(title);
		if (mTitle != null) {
			mTitle.setText(title);
		}
	}

	public void setContent(String content) {
		this.content = content;
		if (mContent != null) {
			mContent.setText(content);
		}
	}

	public void setContent(int content) {
		this.content = getContext().getResources().getString(content);
		if (mContent != null) {
			mContent.setText(content);
		}
	}

	public void setEnterText(String enterText) {
		this.enterText = enterText;
		if (mEnter != null) {
			mEnter.setText(enterText);
		}
	}

	public void setEnterText(int enterText) {
		this.enterText = getContext().getResources().getString(enterText);
		if (mEnter != null) {
			mEnter.setText(enterText);
		}
	}

	public void setCancelText(String cancelText) {
		this.cancelText = cancelText;
		if (mCancel != null) {
			mCancel.setText(cancelText);
		}
	}

	public void setCancelText(int cancelText) {
		this.cancelText = getContext().getResources().getString(cancelText);
		if (mCancel != null) {
			mCancel.setText(cancelText);
		}
	}

	/**
	 * mTitle is non-null only after onCreate has run and before releaseResource clears it.
	 */
	public void setMode(int mode) {
		// initView also rewrites the texts from the fields, which hold the latest values.
		if (mTitle == null) {
			this.mode = mode;
		} else {
			this.mode = mode;
			initView();
		}
	}

}
