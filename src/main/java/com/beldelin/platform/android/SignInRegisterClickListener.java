package com.beldelin.platform.android;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows the register screen in the container and width it was built with.
 */
final class SignInRegisterClickListener
  implements View.OnClickListener
{
  private BeldelinLoginAppDialog dialog;
  private final LinearLayout layout;
  private final int value;

  SignInRegisterClickListener(BeldelinLoginAppDialog dialog, LinearLayout layout, int value)
  {
    this.dialog = dialog;
    this.layout = layout;
    this.value = value;
  }

  public final void onClick(View view)
  {
    this.dialog.register(this.layout, this.value);
  }
}
