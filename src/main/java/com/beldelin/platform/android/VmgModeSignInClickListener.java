package com.beldelin.platform.android;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows the account sign-in form in the container and width it was built with.
 */
final class VmgModeSignInClickListener
  implements View.OnClickListener
{
  private BeldelinLoginAppDialog dialog;
  private final LinearLayout layout;
  private final int value;

  VmgModeSignInClickListener(BeldelinLoginAppDialog dialog, LinearLayout layout, int value)
  {
    this.dialog = dialog;
    this.layout = layout;
    this.value = value;
  }

  public final void onClick(View view)
  {
    this.dialog.signIn(this.layout, this.value);
  }
}
