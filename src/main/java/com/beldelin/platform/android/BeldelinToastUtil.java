/*
 * Shows progress dialogs and toasts from any thread by posting the UI work to a main-looper
 * Handler. Two dialog kinds live in static fields: an empty title selects a full-screen
 * translucent BeldelinProgressDialog, any other title a standard ProgressDialog, and each show
 * replaces the earlier dialog of the same kind. hideProgressDialog closes both kinds at once and
 * again from a posted runnable. A single Toast is reused, so a new message replaces the one on
 * screen.
 */
package com.beldelin.platform.android;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class BeldelinToastUtil {
	/**
	 * Bound to the main looper so posted runnables run on the UI thread whichever thread calls in;
	 * the null checks below recreate it if it was cleared.
	 */
	public static Handler handler = new Handler(Looper.getMainLooper());
	private static Toast toast = null;
	private static ProgressDialog progressDialog = null;
	private static BeldelinProgressDialog customProgressDialog = null;
	
	/**
	 * Guards the static dialog and toast fields, in posted runnables and in hideProgressDialog.
	 */
	private static Object dialogLock=new Object();
	
	
	public static void showProgressDialog(final Context context, final String title, final String message) {
		if (handler == null) handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Any null argument makes the call do nothing.
				if (context != null && title != null && message != null) {
					try {
						synchronized (dialogLock) {
							// The empty title chooses the custom dialog; only the dialog of the
							// chosen kind is replaced, and the other kind stays open.
							if ("".equals(title)) {
								if (customProgressDialog != null) {
									customProgressDialog.dismiss();
									customProgressDialog = null;
								}
								customProgressDialog = new BeldelinProgressDialog(context, message);
								customProgressDialog.show();
							} else {
								if (progressDialog != null) {
									progressDialog.dismiss();
									progressDialog = null;
								}
								progressDialog = new ProgressDialog(context);
								progressDialog.setTitle(title);
								progressDialog.setMessage(message);
								progressDialog.setCanceledOnTouchOutside(false);
								progressDialog.show();
							}
						}
					} catch (Exception e) {
					}
				}
			}
		});
	}
	
	public static void hideProgressDialog() {
		// Dismisses right away; the posted pass below runs after any show posted earlier, since
		// the handler runs runnables in order, so a dialog that such a pending show opens is
		// closed too.
		synchronized (dialogLock) {
			if (progressDialog != null) {
				try {
					progressDialog.dismiss();
					progressDialog = null;
				} catch (Exception e) {
				}
			}
			if (customProgressDialog != null) {
				try {
					customProgressDialog.dismiss();
					customProgressDialog = null;
				} catch (Exception e) {
				}
			}
		}

		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					synchronized (dialogLock) {
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
						if (customProgressDialog != null) {
							customProgressDialog.dismiss();
							customProgressDialog = null;
						}
					}
				} catch (Exception e) {
				}
			}
		});
	}
	
	public static void showMessage(final Context context, final String message) {
		// Defaults to Toast.LENGTH_LONG.
		showMessage(context, message, Toast.LENGTH_LONG);
	}
	
	public static void showMessage(final Context context, final String message, final int duration) {
		if (handler == null) handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (context != null && message != null) {
					try {
						synchronized (dialogLock) {
							// The first call's context creates the one Toast; later calls only
							// change its text and duration, so a new message replaces the current
							// one instead of queueing behind it.
							if (toast == null) {
								toast = Toast.makeText(context, message, duration);
							} else {
								toast.setText(message);
								toast.setDuration(duration);
							}
							toast.show();
						}
					} catch (Exception e) {
					}
				}
			}
		});
	}
	
	/**
	 * Full-screen translucent dialog built in code: a dimmed black overlay with a centred rounded
	 * box that holds a spinner and msg.
	 */
	public static class BeldelinProgressDialog extends Dialog {
		private String msg;

		public BeldelinProgressDialog(Context context, String msg) {
			super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			this.msg = msg;
		}

		@SuppressWarnings({ "deprecation", "rawtypes", "unchecked" })
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);

			RelativeLayout main = new RelativeLayout(this.getContext());
			main.setGravity(Gravity.CENTER);
			main.setBackgroundColor(Color.BLACK);
			// Alpha 40 of 255 gives a light dim of about 16% black.
			main.getBackground().setAlpha(40);
			this.setContentView(main, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			LinearLayout linear = new LinearLayout(this.getContext());
			linear.setOrientation(LinearLayout.HORIZONTAL);
			linear.setGravity(Gravity.CENTER_VERTICAL);
			linear.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			linear.setPadding(dip2px(5), dip2px(5), dip2px(5), dip2px(5));
			GradientDrawable background = new GradientDrawable();
			background.setColor(Color.parseColor("#424242")); // 设置颜色
			background.setCornerRadius(dip2px(6));// 设置4个角使用同一个值
			linear.setBackgroundDrawable(background);

			ProgressBar progressBar = new ProgressBar(this.getContext());
			LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(dip2px(20), dip2px(20));
			progressBar.setLayoutParams(progressBarParams);
			linear.addView(progressBar);

			TextView tv = new TextView(this.getContext());
			tv.setText(this.msg);
			tv.setHeight(dip2px(24));
			tv.setTextSize(14);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(dip2px(5), 0, 0, 0);
			tv.setTextColor(Color.WHITE);

			linear.addView(tv);

			main.addView(linear);
		}

		/**
		 * Converts dp to px, rounding to the nearest pixel, e.g. density 2.75 turns 5 dp into
		 * (int)(13.75 + 0.5) = 14.
		 */
		private int dip2px(int dipValue) {
			float scale = this.getContext().getResources().getDisplayMetrics().density;
			return (int) (dipValue * scale + 0.5f);
		}
	}
}
