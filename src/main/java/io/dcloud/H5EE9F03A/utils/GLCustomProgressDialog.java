/*
 * Shows a centered dialog with a looping loading animation and an optional message line. The
 * two-argument constructor applies the default style and delegates to the three-argument one,
 * which inflates the layout, starts the animation and sets the message. Both message setters end
 * in the string version, which hides the text view for null or empty input. The dialog dismisses
 * itself whenever its window loses focus.
 */
package io.dcloud.H5EE9F03A.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H5EE9F03A.R;

/**
 * 自定义Progressdialog
 */

public class GLCustomProgressDialog extends Dialog {

	private final TextView tvProgressMsg;

	public GLCustomProgressDialog(Context context, String strMessage) {
		this(context, R.style.GLCustomProgressDialog, strMessage);
	}

	public GLCustomProgressDialog(Context context, int theme, String pMessage) {
		super(context, theme);
		setContentView(R.layout.progressdialog_layout);
		getWindow().getAttributes().gravity = Gravity.CENTER;

		ImageView ivLoading = (ImageView) findViewById(R.id.ivLoading);
		tvProgressMsg = (TextView) findViewById(R.id.tvProgressMsg);

		AnimationDrawable animationDrawable = (AnimationDrawable) ivLoading
				.getBackground();
		// Stopping first means start() begins again from the first frame.
		animationDrawable.stop();
		animationDrawable.start();

		this.setProgressMsg(pMessage);
	}

	public void setProgressMsg(String strMessage) {
		if (!TextUtils.isEmpty(strMessage)) {
			if (tvProgressMsg != null) {
				tvProgressMsg.setVisibility(View.VISIBLE);
				tvProgressMsg.setText(strMessage);
			}
		} else {
			if (tvProgressMsg != null) {
				tvProgressMsg.setVisibility(View.GONE);
			}
		}
	}

	public void setProgressMsg(int v) {
		this.setProgressMsg(getContext().getString(v));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (!hasFocus) {
			dismiss();
		}
	}
}
