/*
 * Passes the click to the dialog's static webEntranceLogin helper with the dialog itself; the
 * clicked view is ignored.
 */
package com.beldelin.platform.android;

import android.view.View;

/**
 * Opens the web login entry page.
 */
final class SignInWebEntranceClickListener
  implements View.OnClickListener
{
  private BeldelinLoginAppDialog dialog;

  SignInWebEntranceClickListener(BeldelinLoginAppDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
    BeldelinLoginAppDialog.webEntranceLogin(this.dialog);
  }
}
