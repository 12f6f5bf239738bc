/*
 * Shows a centred dialog that cannot be cancelled, built from activity_soft_update, and exposes
 * its progress bar so callers can update it.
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
import android.widget.ProgressBar;

import cn16163.waqu.R;

public class StandardUpdateingDialog extends Dialog implements View.OnClickListener {

	private ProgressBar update_progress;
	private Handler handler;

	public StandardUpdateingDialog(Context context) {
		super(context, R.style.StandardOrderDialogStyle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_soft_update);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.width = LayoutParams.WRAP_CONTENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);

		// The back key cannot close it, so code must dismiss it.
		setCancelable(false);

		findView();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Null until onCreate has run, which happens when the dialog is first shown or created.
	 */
	public ProgressBar getProgressBar() {
		return update_progress;
	}

	private void findView() {
		update_progress = (ProgressBar) findViewById(R.id.update_progress);
	}

	/**
	 * Only clears the dismiss, cancel and show listeners; the progress bar reference is kept.
	 */
	public void releaseResource() {
		setOnDismissListener(null);
		setOnCancelListener(null);
		setOnShowListener(null);
	}
}
