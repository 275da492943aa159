/*
 * Activity that passes almost all lifecycle, input and resource callbacks on to a
 * BeldelinActivityControl. start registers a control with BeldelinActivityUtil and puts the
 * returned id in the "callback" extra. onCreate takes the control back by that id, or makes a
 * default one, then binds it to this activity. Shutdown-side callbacks (pause, stop, destroy,
 * save) call the control before super, while start-side ones (start, restart, resume) call it
 * after. Only the resource getters and onWindowAttributesChanged cope with a control that is not
 * yet set.
 */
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

  public static void start(Context context, BeldelinActivityControl control)
  {
    Intent intent = new Intent(context, BeldelinActivity.class);
    // The control travels as a registry id, not inside the intent; onCreate only looks up ids
    // above 0.
    intent.putExtra("callback", BeldelinActivityUtil.addCallback(control));
    context.startActivity(intent);
  }

  /**
   * Prefers the control's assets, and falls back to the activity's own when no control is set yet
   * or the control returns null.
   */
  public AssetManager getAssets()
  {
    AssetManager assets;
    if (this.activityControl == null)
      assets = null;
    else
      assets = this.activityControl.getAssets();
    if (assets == null)
      assets = super.getAssets();
    return assets;
  }

  /**
   * Same fallback rule as getAssets: the control's resources first, then the activity's own.
   */
  public Resources getResources()
  {
    Resources resources;
    if (this.activityControl == null)
      resources = null;
    else
      resources = this.activityControl.getResources();
    if (resources == null)
      resources = super.getResources();
    return resources;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    this.activityControl.onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  public void onBackPressed()
  {
    // super is not called, so the platform's default back handling runs only if the control starts
    // it.
    this.activityControl.onBackPressed();
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // A missing extra yields 0, which skips the lookup below.
    long callbackId = getIntent().getLongExtra("callback", 0L);
    if (callbackId > 0L)
      this.activityControl = ((BeldelinActivityControl)BeldelinActivityUtil.removeCallback(callbackId));
    // Also covers an id whose lookup returned nothing.
    if (this.activityControl == null)
      this.activityControl = new BeldelinActivityControl();
    BeldelinUtil.logd("com.beldelin.platform.android.BeldelinActivity", "mBeldelinActivityControl:" + this.activityControl);
    // The activity is attached before the control's onCreate, so the control can use it there.
    this.activityControl.setActivity(this);
    this.activityControl.onCreate(savedInstanceState);
  }

  public void onDestroy()
  {
    this.activityControl.onDestroy();
    super.onDestroy();
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean result = false;
    // The control acts as a gate: only when it returns true does default key handling run and
    // decide the result; otherwise the key reports as unhandled (false).
    if (this.activityControl.onKeyDown(keyCode, event))
      result = super.onKeyDown(keyCode, event);
    return result;
  }

  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    boolean result = false;
    // Same gate as onKeyDown.
    if (this.activityControl.onKeyUp(keyCode, event))
      result = super.onKeyUp(keyCode, event);
    return result;
  }

  public void onNewIntent(Intent intent)
  {
    this.activityControl.onNewIntent(intent);
    super.onNewIntent(intent);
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

  public void onRestoreInstanceState(Bundle savedInstanceState)
  {
    this.activityControl.onRestoreInstanceState(savedInstanceState);
    super.onRestoreInstanceState(savedInstanceState);
  }

  public void onResume()
  {
    super.onResume();
    this.activityControl.onResume();
  }

  public void onSaveInstanceState(Bundle outState)
  {
    this.activityControl.onSaveInstanceState(outState);
    super.onSaveInstanceState(outState);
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

  public boolean onTouchEvent(MotionEvent event)
  {
    boolean result = false;
    // Same gate as the key handlers; a false from the control returns false without default touch
    // handling.
    if (this.activityControl.onTouchEvent(event))
      result = super.onTouchEvent(event);
    return result;
  }

  public void onWindowAttributesChanged(WindowManager.LayoutParams params)
  {
    super.onWindowAttributesChanged(params);
    // Android 8 and later call this from attach, before onCreate has set the control.
    if (this.activityControl != null)
      this.activityControl.onWindowAttributesChanged(params);
  }

  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    this.activityControl.onWindowFocusChanged(hasFocus);
  }
}
