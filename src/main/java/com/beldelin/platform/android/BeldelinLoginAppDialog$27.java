package com.beldelin.platform.android;

import android.view.View;

/**
 * Posts message 1, which rebuilds the screen matching loginType.
 */
final class BeldelinLoginAppDialog$27
  implements View.OnClickListener
{
  private BeldelinLoginAppDialog dialog;

  BeldelinLoginAppDialog$27(BeldelinLoginAppDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
    this.dialog.handler.sendEmptyMessage(1);
  }
}
