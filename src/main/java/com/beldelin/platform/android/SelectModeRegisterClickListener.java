package com.beldelin.platform.android;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows the register screen in the container and width it was built with.
 */
final class SelectModeRegisterClickListener
  implements View.OnClickListener
{
  private BeldelinLoginAppDialog dialog;
  private final LinearLayout container;
  private final int width;

  SelectModeRegisterClickListener(BeldelinLoginAppDialog dialog, LinearLayout container, int width)
  {
    this.dialog = dialog;
    this.container = container;
    this.width = width;
  }

  /**
   * The container and width are fixed at construction, so the click draws into them even if the
   * dialog's fields change.
   */
  public final void onClick(View view)
  {
    this.dialog.register(this.container, this.width);
  }
}
