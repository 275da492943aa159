package com.beldelin.platform.android;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows the account screen again in the container and width it was built with.
 */
final class BindCancelClickListener
  implements View.OnClickListener
{
  private BeldelinLoginAppDialog dialog;
  private final LinearLayout layout;
  private final int value;

  BindCancelClickListener(BeldelinLoginAppDialog dialog, LinearLayout layout, int value)
  {
    this.dialog = dialog;
    this.layout = layout;
    this.value = value;
  }

  public final void onClick(View view)
  {
    this.dialog.account(this.layout, this.value);
  }
}
