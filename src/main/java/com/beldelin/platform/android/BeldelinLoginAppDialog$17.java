package com.beldelin.platform.android;

import android.view.View;

/**
 * Opens the web login entry page.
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
    BeldelinLoginAppDialog.webEntranceLogin(this.dialog);
  }
}
