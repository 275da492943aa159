/*
 * On click, posts empty message 1 to the dialog's handler; LoginDialogHandler treats code 1 as a
 * return to the login screen for the current login type.
 */
package com.beldelin.platform.android;

import android.view.View;

final class BackToLoginClickListener
  implements View.OnClickListener
{
  private BeldelinLoginAppDialog dialog;

  BackToLoginClickListener(BeldelinLoginAppDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
    this.dialog.handler.sendEmptyMessage(1);
  }
}
