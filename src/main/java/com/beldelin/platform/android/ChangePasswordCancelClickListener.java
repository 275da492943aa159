package com.beldelin.platform.android;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows the account screen again in the container and width it was built with.
 */
final class ChangePasswordCancelClickListener
  implements View.OnClickListener
{
  private BeldelinLoginAppDialog dialog;
  private final LinearLayout container;
  private final int width;

  /**
   * The container and width are fixed here, so the click redraws into them even if the dialog's
   * fields change.
   */
  ChangePasswordCancelClickListener(BeldelinLoginAppDialog dialog, LinearLayout container, int width)
  {
    this.dialog = dialog;
    this.container = container;
    this.width = width;
  }

  public final void onClick(View view)
  {
    this.dialog.account(this.container, this.width);
  }
}
