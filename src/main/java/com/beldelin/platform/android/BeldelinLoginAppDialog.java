/*
 * Builds the login dialog's screens one at a time into the same container: each screen method
 * first calls screen(), which empties it, then adds rows of labels, fields and buttons. Form
 * buttons check the trimmed field values with filled() and same(), show a progress dialog, then
 * call a Beldelin method whose result comes back through a listener class or done(). The account
 * screen queues handler message 0 two seconds ahead, and screen() or a cancel removes it. The last
 * account name is kept in shared preferences and fills the sign-in form's name field.
 */
package com.beldelin.platform.android;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SDK's own login dialog. Its screens (sign-in form, login modes, register, the account
 * screen after login, bind and change password) are built in code into mContent; screen changes
 * run through handler (LoginDialogHandler). Its listeners are classes of their own in this
 * package, named by screen and button (SignInRegisterClickListener) or by the result they take
 * (SignInResultListener).
 */
public class BeldelinLoginAppDialog extends Dialog {
	Context mContext;
	Beldelin.LoginListener mLoginListener;
	BeldelinLoginLang langStrings;
	BeldelinEntity userEntity;
	/**
	 * Progress dialog of the request in flight; progress() replaces it on each request and done()
	 * dismisses it, so done() relies on progress() having run first.
	 */
	BeldelinToastUtil.BeldelinProgressDialog kpd;
	Handler handler;
	/**
	 * Left at its default 0 when none of the constructor's checks match; it is set nowhere else in
	 * this class.
	 */
	int loginType;
	/**
	 * The one container every screen is built into; its window token is also what close() uses to
	 * hide the keyboard.
	 */
	LinearLayout mContent;
	/**
	 * Dialog width in pixels, also handed to the screens as their minimum width and padding base.
	 */
	int mWidth;

	public BeldelinLoginAppDialog(Context context, Beldelin.LoginListener listener) {
		super(context);
		this.mContext = context;
		this.mLoginListener = listener;
		// The text set is picked once from the service location; for example, location test gives
		// the Chinese set.
		this.langStrings = lang(Beldelin.SERVICE_LOCATION);
		// Bound to the main looper so that queued and delayed screen messages run on the UI
		// thread.
		this.handler = new LoginDialogHandler(this, Looper.getMainLooper());
		// 1 Naver, 2 VMG, 3 Facebook/Google+ login modes; otherwise the account sign-in form
		if (Beldelin.hasNaverLogin(context)) {
			loginType = 1;
		} else if (Beldelin.hasVmgGameCenter(context)) {
			loginType = 2;
		} else if (Beldelin.resolveFacebookIntent(context) != null || Beldelin.hasGooglePlayServices(context)) {
			loginType = 3;
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Nine tenths of the shorter screen side, so the same width fits portrait and landscape;
		// for example, 1080 x 1920 gives 1080 * 9 / 10 = 972 px.
		mWidth = Math.min(dm.widthPixels, dm.heightPixels) * 9 / 10;
		// This must come before setContentView, because Android only accepts window features
		// before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContent = new LinearLayout(context);
		mContent.setOrientation(LinearLayout.VERTICAL);
		setContentView(mContent, new ViewGroup.LayoutParams(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		setOnCancelListener(dialog -> {
			// Drops a pending enter-game message so that a cancelled dialog does not go on to
			// enter the game after reporting -1.
			handler.removeMessages(0);
			mLoginListener.onComplete(-1, langStrings.getLoginCancelledMessage(), null);
		});
		// Queued, not run inline, so it is handled on the main looper after the constructor
		// returns.
		handler.sendEmptyMessage(1);
	}

	/** Stores the last account name and password mask shown in the dialog. */
	static void saveCredentials(Context context, String name, String password) {
		// apply() writes in the background. The stored name prefills signInForm's name field, and
		// bind stores the mask ***** rather than the typed password.
		context.getSharedPreferences("BeldelinLoginAppDialog", Context.MODE_PRIVATE).edit()
				.putString("name", name).putString("password", password).apply();
	}

	/** Guest login with the device account. */
	static void guestLogin(BeldelinLoginAppDialog dialog) {
		// This uses the same result listener as the register screen's submit button.
		dialog.progress();
		Beldelin.autoRegist(dialog.mContext, new RegistResultListener(dialog));
	}

	/** Facebook through the web login page. */
	static void facebookWebLogin(BeldelinLoginAppDialog dialog) {
		// Unlike guestLogin, no progress dialog is shown here.
		Beldelin.doLogin(dialog.mContext, new FacebookWebLoginListener(dialog));
	}

	/** Web login entry page (Yahoo). */
	static void webEntranceLogin(BeldelinLoginAppDialog dialog) {
		Beldelin.entrance(dialog.mContext, new WebEntranceLoginListener(dialog));
	}

	private static BeldelinLoginLang lang(String location) {
		// Checked in order: prefix tw, then prefix cn or exactly my, zh or test, prefix kr,
		// exactly th, prefix vn; anything else gets English. For example, cn_x gives Chinese,
		// while th_x falls through to English.
		if (location.startsWith("tw")) {
			return BeldelinLoginLang.appLoginLangTW;
		} else if (location.startsWith("cn") || location.equals("my") || location.equals("zh") || location.equals("test")) {
			return BeldelinLoginLang.appLoginLangCN;
		} else if (location.startsWith("kr")) {
			return BeldelinLoginLang.appLoginLangKR;
		} else if (location.equals("th")) {
			return BeldelinLoginLang.appLoginLangTH;
		} else if (location.startsWith("vn")) {
			return BeldelinLoginLang.appLoginLangVN;
		}
		return BeldelinLoginLang.appLoginLangEN;
	}

	/**
	 * Only dismisses the progress dialog and hides the keyboard; it does not dismiss this dialog.
	 */
	void close() {
		if (kpd != null && kpd.isShowing()) {
			kpd.dismiss();
		}
		((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(mContent.getWindowToken(), 0);
	}

	private void progress() {
		// A new progress dialog for each request, reached later through kpd.
		kpd = new BeldelinToastUtil.BeldelinProgressDialog(mContext, langStrings.getLoadingText());
		kpd.show();
	}

	// ---- screens ----

	/** Account sign-in form, with register, guest and the other accounts. */
	void signIn(LinearLayout container, int width) {
		screen(container, width, langStrings.getAccountLoginTitle());
		signInForm(container);
		button(container, langStrings.getRegisterButton(), new SignInRegisterClickListener(this, container, width));
		button(container, langStrings.getGuestLoginButton(), new SignInGuestClickListener(this));
		text(container, langStrings.getOtherAccountLoginLabel());
		LinearLayout others = row(container);
		button(others, "Weibo", new WeiboLoginClickListener(this));
		button(others, "Google+", new SignInGooglePlusClickListener(this));
		button(others, langStrings.getFacebookLoginButton(), new SignInFacebookClickListener(this));
		// The Yahoo button appears only for languages whose Yahoo label is non-empty.
		if (langStrings.getYahooLoginLabel().length() > 0) {
			button(others, langStrings.getYahooLoginLabel(), new SignInWebEntranceClickListener(this));
		}
	}

	/** The sign-in form with Naver and Facebook as the other accounts. */
	void naverMode(LinearLayout container, int width) {
		screen(container, width, langStrings.getAccountLoginTitle());
		signInForm(container);
		button(container, langStrings.getRegisterButton(), new NaverModeRegisterClickListener(this, container, width));
		button(container, langStrings.getGuestLoginButton(), new NaverModeGuestClickListener(this));
		text(container, langStrings.getOtherAccountLoginLabel());
		LinearLayout others = row(container);
		button(others, "Naver", new NaverLoginClickListener(this));
		button(others, langStrings.getFacebookLoginButton(), new NaverModeFacebookClickListener(this));
	}

	void vmgMode(LinearLayout container, int width) {
		screen(container, width, langStrings.getLoginModeTitle());
		// The first button reuses the Yahoo label where the language has one and otherwise reads
		// VMG; both start VmgLoginClickListener.
		button(container, langStrings.getYahooLoginLabel().length() > 0 ? langStrings.getYahooLoginLabel() : "VMG",
				new VmgLoginClickListener(this));
		button(container, langStrings.getThirdPartyLoginButton(), new VmgModeSignInClickListener(this, container, width));
		button(container, langStrings.getThirdPartyRegisterButton(), new VmgModeRegisterClickListener(this, container, width));
		button(container, langStrings.getGuestPlayButton(), new VmgModeGuestClickListener(this));
	}

	void selectMode(LinearLayout container, int width) {
		screen(container, width, langStrings.getLoginModeTitle());
		button(container, langStrings.getFacebookLoginButton(), new SelectModeFacebookClickListener(this));
		button(container, "Google+", new SelectModeGooglePlusClickListener(this));
		button(container, langStrings.getThirdPartyLoginButton(), new SelectModeSignInClickListener(this, container, width));
		button(container, langStrings.getThirdPartyRegisterButton(), new SelectModeRegisterClickListener(this, container, width));
		if (langStrings.getYahooLoginLabel().length() > 0) {
			button(container, langStrings.getYahooLoginLabel(), new SelectModeWebEntranceClickListener(this));
		}
		button(container, langStrings.getGuestPlayButton(), new SelectModeGuestClickListener(this));
	}

	void register(LinearLayout container, int width) {
		screen(container, width, langStrings.getRegisterTitle());
		EditText name = field(container, langStrings.getAccountLabel(), langStrings.getAccountInputHint(), false);
		EditText pass = field(container, langStrings.getPasswordLabel(), langStrings.getPasswordInputHint(), true);
		LinearLayout buttons = row(container);
		button(buttons, langStrings.getBackButton(), new BackToLoginClickListener(this));
		button(buttons, langStrings.getSubmitButton(), view -> {
			// Nothing is sent unless both trimmed fields are non-empty; filled() has already told
			// the user which one is missing.
			if (filled(name, pass)) {
				progress();
				// This uses the same result listener as guest login.
				Beldelin.regist(mContext, value(name), value(pass), new RegistResultListener(this));
			}
		});
	}

	/** The account after login; enters the game (message 0) unless the user leaves the screen. */
	void account(LinearLayout container, int width) {
		// userEntity must be set before this screen is built, since its name makes the title.
		screen(container, width, langStrings.getCurrentAccountLabel() + " " + userEntity.getUname());
		text(container, langStrings.getEnteringGameText());
		LinearLayout buttons = row(container);
		button(buttons, langStrings.getChangeAccountButton(), new BackToLoginClickListener(this));
		// Names ending in @mobile get the bind button (message 5) instead of change password
		// (message 4).
		if (userEntity.getUname().endsWith("@mobile")) {
			button(buttons, langStrings.getBindAccountButton(), view -> handler.sendEmptyMessage(5));
		} else {
			button(buttons, langStrings.getChangePasswordButton(), view -> handler.sendEmptyMessage(4));
		}
		// Enters the game after 2 s unless screen() or a cancel removes message 0 first, for
		// example when a button here opens another screen.
		handler.sendEmptyMessageDelayed(0, 2000);
	}

	void changePassword(LinearLayout container, int width) {
		screen(container, width, langStrings.getChangeAccountPasswordTitle());
		EditText old = field(container, langStrings.getOldPasswordLabel(), langStrings.getOldPasswordHint(), true);
		EditText pass = field(container, langStrings.getNewPasswordLabel(), langStrings.getNewPasswordHint(), true);
		// The empty label makes field() add no label; this field's hint is also the toast shown
		// when the two new passwords differ.
		EditText again = field(container, "", langStrings.getConfirmNewPasswordHint(), true);
		LinearLayout buttons = row(container);
		button(buttons, langStrings.getCancelChangeButton(), new ChangePasswordCancelClickListener(this, container, width));
		button(buttons, langStrings.getSubmitChangeButton(), view -> {
			// filled runs first, so same only compares non-empty values.
			if (filled(old, pass, again) && same(pass, again)) {
				progress();
				// The old and new passwords are sent with the account name taken from userEntity.
				Beldelin.changePassword(mContext, userEntity.getUname(), value(old), value(pass),
						(code, message, entity) -> done(code, message, entity, langStrings.getPasswordChangedMessage()));
			}
		});
	}

	/** Turns the guest (device) account into a named one. */
	void bind(LinearLayout container, int width) {
		screen(container, width, langStrings.getBindFormalAccountButton());
		EditText name = field(container, langStrings.getAccountFieldLabel(), langStrings.getAccountInputPrompt(), false);
		EditText pass = field(container, langStrings.getPasswordFieldLabel(), langStrings.getPasswordPrompt(), true);
		EditText again = field(container, "", langStrings.getConfirmPasswordHint(), true);
		LinearLayout buttons = row(container);
		button(buttons, langStrings.getCancelButton(), new BindCancelClickListener(this, container, width));
		button(buttons, langStrings.getConfirmButton(), view -> {
			if (filled(name, pass, again) && same(pass, again)) {
				progress();
				Beldelin.bind(mContext, value(name), value(pass), (code, message, entity) -> {
					// Only a successful bind saves credentials, storing the server's account name
					// with a fixed ***** mask.
					if (code == 0) {
						saveCredentials(mContext, entity.getUname(), "*****");
					}
					done(code, message, entity, langStrings.getAccountBoundMessage());
				});
			}
		});
	}

	/** Bind and change-password results: back to the account screen on success, else the message. */
	private void done(int code, String message, BeldelinEntity entity, String success) {
		// kpd is set by the progress() call that each caller makes before its request.
		kpd.dismiss();
		if (code == 0) {
			// On success the returned entity replaces the user, so the account screen shown by
			// message 3 carries the new name.
			userEntity = entity;
			BeldelinToastUtil.showMessage(mContext, success);
			handler.sendEmptyMessage(3);
		} else {
			BeldelinToastUtil.showMessage(mContext, message);
		}
	}

	// ---- views ----

	/** Clears the container for a new screen; leaving the account screen cancels its message 0. */
	private void screen(LinearLayout container, int width, String title) {
		// Any screen change cancels the account screen's pending enter-game message.
		handler.removeMessages(0);
		container.removeAllViews();
		container.setMinimumWidth(width);
		// Padding is a twentieth of the width on every side; for example, 972 px gives 48 px.
		int pad = width / 20;
		container.setPadding(pad, pad, pad, pad);
		text(container, title).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
	}

	private void signInForm(LinearLayout container) {
		EditText name = field(container, langStrings.getAccountFormLabel(), langStrings.getUsernameHint(), false);
		// Prefilled with the last saved name, or empty the first time.
		name.setText(mContext.getSharedPreferences("BeldelinLoginAppDialog", Context.MODE_PRIVATE).getString("name", ""));
		EditText pass = field(container, langStrings.getPasswordFormLabel(), langStrings.getPasswordFieldHint(), true);
		button(container, langStrings.getLoginButton(), view -> {
			if (filled(name, pass)) {
				progress();
				Beldelin.login(mContext, value(name), value(pass), new SignInResultListener(this));
			}
		});
	}

	/** An input row: label, field, and a clear button shown while the field has text. */
	private EditText field(LinearLayout container, String label, String hint, boolean password) {
		LinearLayout row = row(container);
		// The label is skipped when empty, as the confirm fields pass it.
		if (label.length() > 0) {
			text(row, label);
		}
		EditText edit = new EditText(mContext);
		edit.setHint(hint);
		edit.setSingleLine(true);
		if (password) {
			// Masks the input; plain fields keep the default text type.
			edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// Width 0 with weight 1 lets the field take all the row space left over by the label and
		// the clear button.
		row.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		LinearLayout clear = new LinearLayout(mContext);
		// Hidden at first; the watcher added below shows it while the field has text.
		clear.setVisibility(View.GONE);
		button(clear, "×", new ClearFieldClickListener(edit));
		row.addView(clear);
		edit.addTextChangedListener(new ClearButtonTextWatcher(clear));
		return edit;
	}

	/** False, with the empty field's hint shown, if a field is empty. */
	private boolean filled(EditText... fields) {
		for (EditText field : fields) {
			// Trimmed, so a field holding only spaces counts as empty.
			if (value(field).length() == 0) {
				// The hint doubles as the error message, and fields are checked in the order
				// given, so only the first empty one is reported.
				BeldelinToastUtil.showMessage(mContext, field.getHint().toString());
				field.requestFocus();
				return false;
			}
		}
		return true;
	}

	private boolean same(EditText pass, EditText again) {
		// Compares trimmed values, so surrounding spaces do not cause a mismatch.
		if (!value(pass).equals(value(again))) {
			BeldelinToastUtil.showMessage(mContext, again.getHint().toString());
			again.requestFocus();
			return false;
		}
		return true;
	}

	private static String value(EditText field) {
		return field.getText().toString().trim();
	}

	private LinearLayout row(LinearLayout container) {
		LinearLayout row = new LinearLayout(mContext);
		row.setOrientation(LinearLayout.HORIZONTAL);
		container.addView(row);
		return row;
	}

	private TextView text(LinearLayout container, String text) {
		TextView view = new TextView(mContext);
		view.setText(text);
		container.addView(view);
		return view;
	}

	private Button button(LinearLayout container, String text, View.OnClickListener listener) {
		Button button = new Button(mContext);
		button.setText(text);
		button.setOnClickListener(listener);
		container.addView(button);
		return button;
	}
}
