package com.beldelin.platform.android;

import android.view.View;

/**
 * Click handler that only forwards to access$6800 on the dialog.
 */
final class BeldelinLoginAppDialog$17
  implements View.OnClickListener
{
  private BeldelinLoginAppDialog dialog;

  BeldelinLoginAppDialog$17(BeldelinLoginAppDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
    BeldelinLoginAppDialog.access$6800(this.dialog);
  }
}
