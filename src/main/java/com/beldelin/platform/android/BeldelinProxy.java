/*
 * Routes an app's SDK calls to one channel-specific stub chosen at startup, and adds login gating,
 * logging and an SMS payment path around it. onCreate merges the manifest meta-data into the
 * shared Beldelin.metaData, then picks the stub by loading a class named from the channel keys and
 * falls back to BeldelinProxyStubImpl. init repeats that choice before asking the stub to
 * initialise. Activity callbacks are posted to the UI thread and sent to the stub, and most then
 * go to the BeldelinSmsProxy singleton when one exists; each returns without acting while stub is
 * null. Optional stub methods are found by reflection, so a stub that lacks them is skipped.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BeldelinProxy {
	/**
	 * Chosen by initStub and null until onCreate or init runs it, which makes the forwarding
	 * methods below return without acting.
	 */
	public BeldelinProxyStub stub;

	/**
	 * Set by setPurchaseSuccessListener to a wrapper that filters result codes before they reach
	 * the caller.
	 */
	public Beldelin.PurchaseListener purchaseListener;
	public Beldelin.LogoutListener logoutListener;

	/**
	 * Replaced as a whole by setRoleInfo; submitRoleInfo sends its own argument, not this field.
	 */
	public Bundle roleInfo = new Bundle();
	/**
	 * Held weakly so the singleton does not keep a finished activity from being collected;
	 * isRunning reads it.
	 */
	WeakReference<Activity> activityRef;

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final BeldelinProxy instance = new BeldelinProxy();

	/**
	 * Time of the last accepted smsPay in epoch milliseconds; 0 means none yet, which disables the
	 * two-second check.
	 */
	private Long lastSmsClickTime = 0l;

	private BeldelinProxy() {
	}

	public static BeldelinProxy getInstance() {
		return instance;
	}

	public Bundle getMetaData() {
		return Beldelin.metaData;
	}

	private void initStub() {
		// Bundle.getString gives null for a missing key, which skips the branch. Every branch also
		// needs stub to be null, so when initStub runs from both onCreate and init the first
		// choice is kept.
		String channel = Beldelin.metaData.getString("Beldelin.channel");
		// A channel name containing "beldelin" never loads a channel class, so it falls through to
		// the sns channel or the default stub.
		if (channel != null && !"".equals(channel) && (!channel.contains("beldelin")) && stub == null) {
			try {
				// The class name is built from the channel value, e.g. channel "abc" loads
				// com.beldelin.platform.android.gamecenter.abc.BeldelinProxyStubImpl4abc.
				stub = (BeldelinProxyStub) Class.forName("com.beldelin.platform.android.gamecenter." + channel + ".BeldelinProxyStubImpl4" + channel).newInstance();
			} catch (Exception e) {
				// A missing class or a failed cast is only logged, and stub stays null so the next
				// candidates can be tried.
				BeldelinUtil.logd("BeldelinProxy", "Beldelin.channel:" + e.getMessage());
			}
		}

		String sns_channel = Beldelin.metaData.getString("Beldelin.sns_channel");
		// Checked only while stub is still null, so a loaded Beldelin.channel stub always wins over
		// Beldelin.sns_channel.
		if (sns_channel != null && !"".equals(sns_channel) && stub == null) {
			try {
				// The class is tried under this package first, then under the second package
				// prefix with the same class name.
				stub = (BeldelinProxyStub) Class.forName("com.beldelin.sns.channel." + sns_channel + ".BeldelinProxyStubImpl4" + sns_channel).newInstance();
			} catch (Exception e) {
				BeldelinUtil.logd("BeldelinProxy", "Beldelin.sns_channel:" + e.getMessage());
				try {
					stub = (BeldelinProxyStub) Class.forName("cn.kalends.channel." + sns_channel + ".BeldelinProxyStubImpl4" + sns_channel).newInstance();
				} catch (Exception e2) {
					BeldelinUtil.logd("BeldelinProxy", "Beldelin.sns_channel:" + e2.getMessage());
				}
			}
		}

		// Used when neither key names a loadable class, so stub is non-null once initStub returns.
		if (stub == null) {
			stub = new BeldelinProxyStubImpl();
		}
	}

	public void doLogin(final Activity activity, final Beldelin.LoginListener loginListener) {
		if (null == activity || stub == null) {
			return;
		}
		// Kept for isRunning and replaced on every login.
		activityRef = new WeakReference<Activity>(activity);

		// Cleared by the login's result, so onAuthenticated runs at most once per login attempt and a
		// cancelled login leaves no switch set for a later reLogin.
		Beldelin.suppressNewUserHook = true;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				stub.doLogin(activity, new Beldelin.LoginListener() {
					public void onComplete(int code, String data, BeldelinEntity beldelinEntity) {
						// Each result is logged before the caller hears it, so the caller's
						// listener must be non-null.
						SdkLogUtil.logLogin(activity, Integer.toString(code), data, beldelinEntity);

						loginListener.onComplete(code, data, beldelinEntity);
						if (code == 0 && Beldelin.suppressNewUserHook) {
							// getIsNewUser is read only for a successful code 0 result.
							Beldelin.onAuthenticated(activity, beldelinEntity.getIsNewUser());
						}
						Beldelin.suppressNewUserHook = false;
					}
				});
			}
		});

		// Logs the attempt with no result yet. runOnUiThread runs its task at once when called on
		// the UI thread, so this entry is not guaranteed to come before stub.doLogin.
		SdkLogUtil.logLogin(activity,null,null,null);
	}

	public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
		if (null == activity || stub == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// The sms proxy handles exit only when no Beldelin.channel key is configured;
				// otherwise the channel stub does.
				if(BeldelinSmsProxy.getInstance()!=null && !getMetaData().containsKey("Beldelin.channel")) {
					BeldelinSmsProxy.getInstance().exit(activity, callback);
				}else{
					stub.exit(activity, callback);
				}
			}
		});
	}

	public void init(final Activity activity, final Beldelin.initCallback initCallback) {
		activityRef = new WeakReference<Activity>(activity);

		Beldelin.init(activity, "", "", "", "", "", false);

		// When onCreate ran first, the stub it chose is kept here.
		initStub();

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				stub.init(activity, new Beldelin.initCallback() {
					@Override
					public void onComplete(int code, Object value) {
						SdkLogUtil.logInit(activity, Integer.toString(code), value);
						String updateUrl=Beldelin.metaData.getString("Beldelin.autoUpdate");
						// A non-empty Beldelin.autoUpdate value is used as the update URL, and init
						// continues only after that check finishes.
						if(!TextUtils.isEmpty(updateUrl)) {
							BeldelinUpdateUtil.checkUpdate(activity, updateUrl, new BeldelinUpdateUtil.UpdateListener() {
								@Override
								public void onComplete(int code, String value) {
									// Whether or not an update check ran, a non-empty sms channel
									// hands the caller's callback to BeldelinSmsProxy.initChannel
									// instead of answering it here. Otherwise the caller gets the
									// update check's code and value.
									if(!TextUtils.isEmpty(BeldelinSmsProxy.getChannel())) {
										BeldelinSmsProxy.initChannel(activity, initCallback);
									}else{
										initCallback.onComplete( code, value);
									}
								}
							});
						}else {
							// Without an update check, the caller gets the stub's own init code
							// and value.
							if(!TextUtils.isEmpty(BeldelinSmsProxy.getChannel())) {
								BeldelinSmsProxy.initChannel(activity, initCallback);
							}else{
								initCallback.onComplete( code, value);
							}
						}
					}
				});
			}
		});

		// getInt returns 0 for a missing key, so the server id is set only for a configured
		// positive value; for example, 3 is passed on as "3". This runs without waiting for the
		// posted stub.init.
		int serverId = Beldelin.metaData.getInt("Beldelin.serverId");
		if (serverId > 0) {
			setBeldelinServerId("" + serverId);
		}
		SdkLogUtil.logPublicData(activity);

		SdkLogUtil.logInit(activity,null,null);
	}

	final boolean isRunning() {
		// True only while the activity last stored by init or doLogin is still referenced and not
		// finishing.
		return activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing();
	}

	public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
		if (null == activity || stub == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				stub.onActivityResult(activity, requestCode, resultCode, data);
				// Goes to the stub first, then to the sms proxy when one exists.
				if(BeldelinSmsProxy.getInstance()!=null)
					BeldelinSmsProxy.getInstance().onActivityResult(activity, requestCode, resultCode, data);
			}
		});
	}

	public void onCreate(Application application) {
		// Manifest meta-data is loaded only when the shared bundle is empty, so values put there
		// earlier are kept. onDestroy clears the bundle, which lets the next onCreate reload it;
		// lookup failures leave the bundle empty.
		if (Beldelin.metaData.isEmpty()) {
			try {
				ApplicationInfo applicationInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
				if (null != applicationInfo && null != applicationInfo.metaData && !applicationInfo.metaData.isEmpty()) {
					Beldelin.metaData.putAll(applicationInfo.metaData);
				}
			} catch (Exception e) {

			}
		}

		// Runs after the meta-data load because initStub reads the channel keys from the bundle.
		initStub();

		if (stub != null) {
			stub.onCreate(application);
		}
		BeldelinSmsProxy.initSms(application);
	}

	public void onDestroy(final Activity activity) {
		if (null == activity || stub == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				stub.onDestroy(activity);
				if(BeldelinSmsProxy.getInstance()!=null)
					BeldelinSmsProxy.getInstance().onDestroy(activity);
				BeldelinToastUtil.hideProgressDialog();
				// Stores a fresh user entity and clears metaData, so channel keys read after this
				// are absent until onCreate reloads them.
				Beldelin.BELDELIN_USER_ENTITY = new BeldelinEntity();
				Beldelin.saveUserEntity(Beldelin.BELDELIN_USER_ENTITY);
				Beldelin.metaData.clear();
			}
		});
	}

	public void onNewIntent(final Activity activity, final Intent intent) {
		if (null == activity || stub == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					// getDeclaredMethod finds only methods declared by the stub's own class, not
					// inherited ones. When none exists, the exception is swallowed and the call
					// does nothing.
					Method method = stub.getClass().getDeclaredMethod("onNewIntent", Activity.class, Intent.class);
					if (method != null) {
						method.invoke(stub, activity, intent);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	public void onPause(final Activity activity) {
		if (null == activity || stub == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				stub.onPause(activity);
				if(BeldelinSmsProxy.getInstance()!=null)
					BeldelinSmsProxy.getInstance().onPause(activity);
			}
		});
	}

	public void onRestart(final Activity activity) {
		if (null == activity || stub == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				stub.onRestart(activity);
				if(BeldelinSmsProxy.getInstance()!=null)
					BeldelinSmsProxy.getInstance().onRestart(activity);
			}
		});
	}

	public void onResume(final Activity activity) {
		if (null == activity || stub == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				stub.onResume(activity);
				if(BeldelinSmsProxy.getInstance()!=null)
					BeldelinSmsProxy.getInstance().onResume(activity);
			}
		});
	}

	public void onStart(final Activity activity) {
		if (null == activity || stub == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					// Same reflective lookup as onNewIntent, so a stub without its own onStart is
					// skipped.
					Method method = stub.getClass().getDeclaredMethod("onStart", Activity.class);
					if (method != null) {
						method.invoke(stub, activity);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	public void onStop(final Activity activity) {
		if (null == activity || stub == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				stub.onStop(activity);
				if(BeldelinSmsProxy.getInstance()!=null)
					BeldelinSmsProxy.getInstance().onStop(activity);
			}
		});
	}

	public void purchase(final Activity activity, final String itemName, final int price, final int appRate, final String extraInfo, final Beldelin.PurchaseDialogListener purchaseDialogListener) {
		// getBoolean gives false for missing keys. Login runs first when the user is not logged
		// in, login is not waived, and either an sms proxy exists or Beldelin.autoLogin is set. On
		// code 0 the same purchase runs again and re-checks this condition; any other code reports
		// -1.
		if(!Beldelin.isLogin() && !Beldelin.metaData.getBoolean("Beldelin.notNeedLogin") && (BeldelinSmsProxy.getInstance()!=null || Beldelin.metaData.getBoolean("Beldelin.autoLogin"))){
			doLogin(activity, new Beldelin.LoginListener() {
				@Override
				public void onComplete(int i, String s, BeldelinEntity beldelinEntity) {
					if(i==0){
						purchase(activity,itemName,price,appRate,extraInfo,purchaseDialogListener);
					}else{
						purchaseDialogListener.onComplete(-1,"Login failure");
					}
				}
			});
		}else {
			// The null checks apply only once the login gate has been passed.
			if (null == activity || stub == null) {
				return;
			}
			List<String> purchaseInfo = new ArrayList<String>();
			// Builds a single entry of the form price":"<price>, for example price":"600 for price
			// 600, and stores the list's JSON in Beldelin.PAY_ORDER_EXT before the stub runs.
			purchaseInfo.add("price\":\"" + price);
			Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(purchaseInfo);

			activity.runOnUiThread(new Runnable() {
				public void run() {
					stub.purchase(activity, itemName, price, appRate, extraInfo, new Beldelin.PurchaseDialogListener() {
						@Override
						public void onComplete(int i, String s) {
							SdkLogUtil.logPurchase(activity, itemName, price, appRate, extraInfo, Integer.toString(i), s);
							purchaseDialogListener.onComplete(i, s);
						}
					});
				}
			});

			// Logs the request with no result; the result is logged in the callback above.
			SdkLogUtil.logPurchase(activity, itemName, price, appRate, extraInfo, null, null);
		}
	}

	public void smsPay(final Activity activity, final String smsNum, final String content, final int price, final Beldelin.PurchaseListener purchaseListener) {

		if (null == activity) {
			return;
		}

		// A call within 2000 ms of the last accepted one is refused with code 1. For example, with
		// a last time of 10000, a call at 11500 gives diff 1500 and is refused, while a call at
		// 12001 passes and becomes the new time. Refused calls leave the time unchanged.
		synchronized (lastSmsClickTime) {
			Long diff = System.currentTimeMillis() - lastSmsClickTime;
			if (lastSmsClickTime > 0 && diff <= 2000) {
				purchaseListener.onComplete(1, "连续点击错误");
				return;
			}
			lastSmsClickTime = System.currentTimeMillis();
		}

		final BeldelinSmsProxy smsProxy; 
		// A stub that is itself a BeldelinSmsProxy handles the payment; otherwise the sms
		// singleton does.
		if (BeldelinSmsProxy.class.isInstance(stub)) {
			smsProxy = (BeldelinSmsProxy) stub;
		}else{
			smsProxy=BeldelinSmsProxy.getInstance();
		}
		
		if (smsProxy == null) {
			BeldelinToastUtil.showMessage(activity, "网络或系统异常，请检查");
			purchaseListener.onComplete(1, "短代初始化失败，请检查代码");
		} else {
			// A non-empty error message from the sms proxy is shown and reported as code 1, and no
			// payment is made.
			if(!"".equals(BeldelinSmsProxy.getErrorMessage())){
				BeldelinToastUtil.showMessage(activity, BeldelinSmsProxy.getErrorMessage());
				purchaseListener.onComplete(1, "faild");
				return;
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					smsProxy.smsPay(activity, smsNum, content, price, purchaseListener);
				}
			});
		}
	}
	
	// 设置当前启动区域
	public void setBeldelinServerId(String serverId) {
		BeldelinUtil.logd("BeldelinProxy", "setBeldelinServerId:" + serverId);

		// Beldelin.initServer hears the id before the stub does. A null stub throws inside the try
		// and is ignored, like a missing method.
		Beldelin.initServer(serverId);
		try {
			Method method = stub.getClass().getDeclaredMethod("setBeldelinServerId", String.class);
			if (method != null) {
				method.invoke(stub, serverId);
			}
		} catch (Exception e) {
		}
	}

	// 保存角色信息
	public void setRoleInfo(Bundle roleInfo) {
		BeldelinUtil.logd("BeldelinProxy", "setRoleInfo");
		this.roleInfo = roleInfo;
	}

	public void submitRoleInfo(Activity activity, Bundle roleInfo) {
		// BeldelinUser always receives the role info. The stub gets it only if it declares
		// submitRoleInfo itself, and failures are logged.
		BeldelinUser.getInstance().submitRoleInfo(activity, roleInfo);
		// 转发给渠道实现
		try {
			Method method = stub.getClass().getDeclaredMethod("submitRoleInfo", Activity.class, Bundle.class);
			if (method != null) {
				method.invoke(stub, activity, roleInfo);
			}
		} catch (Exception e) {
			BeldelinUtil.logd("BeldelinProxy", "submitRoleInfo error:" + e.getMessage());
		}
	}

	// 设置充值监听器
	public void setPurchaseSuccessListener(final Beldelin.PurchaseListener listener) {
		Beldelin.setPurchaseSuccessListener(listener);
		// Code 0 goes only to Beldelin.notifyPurchaseSuccess. Codes of 100 and above go to the
		// caller with 100 removed, so 103 arrives as 3. Codes 1 to 99 and negative codes reach
		// neither.
		purchaseListener = new Beldelin.PurchaseListener() {
			public void onComplete(int code, String data) {
				if (code == 0) {
					Beldelin.notifyPurchaseSuccess(0, data);
				}

				if (code >= 100) {
					listener.onComplete(code - 100, data);
				}
			}
		};
	}

	// 设置注销监听器
	public void setLogoutListener(Beldelin.LogoutListener logoutListener) {
		this.logoutListener = logoutListener;
	}

	public void reLogin(final Activity activity, final Beldelin.LoginListener loginListener) {
		if (null == activity || stub == null) {
			return;
		}
		// A null listener is logged and dropped rather than passed to the stub.
		if (loginListener == null) {
			BeldelinUtil.logd("BeldelinProxy", "relogin error loginListener is null");
			return;
		}

		activity.runOnUiThread(new Runnable() {
			public void run() {
				stub.reLogin(activity, loginListener);
			}
		});
	}

	public void showWeb(final Activity activity,final  String url,final Beldelin.DialogListener dialogListener) {
		// No null check here, unlike the other methods; an error from the dialog reaches the
		// listener as -1 with its message.
		activity.runOnUiThread(new Runnable() {
			public void run() {	
				try{
					new BeldeLinLoginDialog(activity,url).showWeb(dialogListener);		
				}catch(Exception e){
					if (dialogListener != null)
						dialogListener.onComplete(-1, e.getMessage());
				}
			}
		});
	}

	
}
