/*
 * Shows a prompt with two buttons from dialog_complete_info: btn_youke opens MainFrameActivity and
 * then calls the application's exit(), and btn_continue only closes the dialog. onCreate inflates
 * the layout and wires both buttons through initView, so the button fields stay null until the
 * dialog is first shown.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.CompleteInfoActivity;

public class CompleteInfoDialog extends Dialog implements View.OnClickListener {
	private String title;
	private String content;
	private CompleteInfoActivity activity;
	Button btnYouke;
	Button btnContinue;
	private Context mContext;

	public CompleteInfoDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	public CompleteInfoDialog(Context context, int themeResId, String content) {
		super(context, themeResId);
		this.mContext = context;
		this.content = content;
	}

	public CompleteInfoDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_complete_info);
		// Touching outside the dialog does not close it, so the user must press one of the buttons
		// or the back key, which stays enabled.
		setCanceledOnTouchOutside(false);
		initView();
	}

	private void initView() {

		btnYouke = findViewById(R.id.btn_youke);
		btnContinue = findViewById(R.id.btn_continue);

		btnYouke.setOnClickListener(this);
		btnContinue.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_youke:
				// The dialog is dismissed before the activity starts. The dialog's own context
				// starts MainFrameActivity, and exit() is called only after that.
				dismiss();
				getContext().startActivity(new Intent(getContext(), MainFrameActivity.class));
				MyApplication.getInstance().exit();
				break;
			case R.id.btn_continue:
				dismiss();
				break;

			case R.id.iv_close:
				dismiss();
				break;
		}
	}

	public CompleteInfoDialog setPositiveButton(String sure) {
		return this;
	}

	public CompleteInfoDialog setNegativeButton(String cancle) {
		return this;
	}

	public interface OnCloseListener {
		void onClick(Dialog dialog, boolean confirm);
	}
}
