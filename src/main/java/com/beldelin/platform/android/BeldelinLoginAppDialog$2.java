package com.beldelin.platform.android;

import android.view.View;

/**
 * Click handler that only forwards to access$6300 on the dialog.
 */
final class BeldelinLoginAppDialog$2
  implements View.OnClickListener
{
  private BeldelinLoginAppDialog dialog;

  BeldelinLoginAppDialog$2(BeldelinLoginAppDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
    BeldelinLoginAppDialog.access$6300(this.dialog);
  }
}
