package com.beldelin.platform.android;

import android.view.View;

/**
 * Starts the guest login with the device account.
 */
final class SignInGuestClickListener
  implements View.OnClickListener
{
  private BeldelinLoginAppDialog dialog;

  SignInGuestClickListener(BeldelinLoginAppDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
    // Same call as the other guest buttons; which screen shows it makes no difference.
    BeldelinLoginAppDialog.guestLogin(this.dialog);
  }
}
