package com.beldelin.platform.android;

import android.view.View;

/**
 * Starts the guest login with the device account.
 */
final class BeldelinLoginAppDialog$10
  implements View.OnClickListener
{
  private BeldelinLoginAppDialog dialog;

  BeldelinLoginAppDialog$10(BeldelinLoginAppDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
    BeldelinLoginAppDialog.guestLogin(this.dialog);
  }
}
