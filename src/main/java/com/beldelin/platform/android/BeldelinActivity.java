package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.beldelin.platform.android.common.BeldelinActivityControl;
import com.beldelin.platform.android.common.BeldelinActivityUtil;

/**
 * Host activity that forwards lifecycle, input and resource calls to a BeldelinActivityControl
 * handed over through a callback id in the launch intent.
 */
public class BeldelinActivity extends Activity
{
  private BeldelinActivityControl activityControl;
  protected Activity activity = this;

  public static void start(Context paramContext, BeldelinActivityControl paramBeldelinActivityControl)
  {
    Intent localIntent = new Intent(paramContext, BeldelinActivity.class);
    // The control object is registered and only its id travels in the intent, since the object is
    // not put in the intent itself.
    localIntent.putExtra("callback", BeldelinActivityUtil.addCallback(paramBeldelinActivityControl));
    paramContext.startActivity(localIntent);
  }

  /**
   * Resources from the control win when it supplies them; otherwise the activity's own are used.
   * Both getters can run before onCreate, while the control is still null.
   */
  public AssetManager getAssets()
  {
    AssetManager localAssetManager;
    if (this.activityControl == null)
      localAssetManager = null;
    else
      localAssetManager = this.activityControl.getAssets();
    if (localAssetManager == null)
      localAssetManager = super.getAssets();
    return localAssetManager;
  }

  public Resources getResources()
  {
    Resources localResources1;
    if (this.activityControl == null)
      localResources1 = null;
    else
      localResources1 = this.activityControl.getResources();
    Resources localResources2 = localResources1;
    if (localResources1 == null)
      localResources2 = super.getResources();
    return localResources2;
  }

  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    this.activityControl.onActivityResult(paramInt1, paramInt2, paramIntent);
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
  }

  public void onBackPressed()
  {
    // The default back behavior is not invoked; the control alone decides what back does.
    this.activityControl.onBackPressed();
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // An id of 0 or less means no control was registered, and a default control is created.
    long l = getIntent().getLongExtra("callback", 0L);
    if (l > 0L)
      this.activityControl = ((BeldelinActivityControl)BeldelinActivityUtil.removeCallback(l));
    if (this.activityControl == null)
      this.activityControl = new BeldelinActivityControl();
    BeldelinUtil.logd("com.beldelin.platform.android.BeldelinActivity", "mBeldelinActivityControl:" + this.activityControl);
    this.activityControl.setActivity(this);
    this.activityControl.onCreate(paramBundle);
  }

  public void onDestroy()
  {
    this.activityControl.onDestroy();
    super.onDestroy();
  }

  /**
   * A true result from the control means let the activity handle the key too, not that the key was
   * consumed.
   */
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool1 = false;
    boolean bool2 = this.activityControl.onKeyDown(paramInt, paramKeyEvent);
    if (bool2)
      bool1 = super.onKeyDown(paramInt, paramKeyEvent);
    return bool1;
  }

  public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool1 = false;
    boolean bool2 = this.activityControl.onKeyUp(paramInt, paramKeyEvent);
    if (bool2)
      bool1 = super.onKeyUp(paramInt, paramKeyEvent);
    return bool1;
  }

  public void onNewIntent(Intent paramIntent)
  {
    this.activityControl.onNewIntent(paramIntent);
    super.onNewIntent(paramIntent);
  }

  public void onPause()
  {
    this.activityControl.onPause();
    super.onPause();
  }

  public void onRestart()
  {
    super.onRestart();
    this.activityControl.onRestart();
  }

  public void onRestoreInstanceState(Bundle paramBundle)
  {
    this.activityControl.onRestoreInstanceState(paramBundle);
    super.onRestoreInstanceState(paramBundle);
  }

  public void onResume()
  {
    super.onResume();
    this.activityControl.onResume();
  }

  public void onSaveInstanceState(Bundle paramBundle)
  {
    this.activityControl.onSaveInstanceState(paramBundle);
    super.onSaveInstanceState(paramBundle);
  }

  public void onStart()
  {
    super.onStart();
    this.activityControl.onStart();
  }

  public void onStop()
  {
    this.activityControl.onStop();
    super.onStop();
  }

  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean bool1 = false;
    boolean bool2 = this.activityControl.onTouchEvent(paramMotionEvent);
    if (bool2)
      bool1 = super.onTouchEvent(paramMotionEvent);
    return bool1;
  }

  public void onWindowAttributesChanged(WindowManager.LayoutParams paramLayoutParams)
  {
    super.onWindowAttributesChanged(paramLayoutParams);
    // Android 8 and later call this from attach, before onCreate has set the control.
    if (this.activityControl != null)
      this.activityControl.onWindowAttributesChanged(paramLayoutParams);
  }

  public void onWindowFocusChanged(boolean paramBoolean)
  {
    super.onWindowFocusChanged(paramBoolean);
    this.activityControl.onWindowFocusChanged(paramBoolean);
  }
}
