package com.beldelin.platform.android;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Click handler that redraws via access$5600 with the layout and int fixed when it was built.
 */
final class BeldelinLoginAppDialog$40
  implements View.OnClickListener
{
  private BeldelinLoginAppDialog dialog;
  private final LinearLayout layout;
  private final int value;

  BeldelinLoginAppDialog$40(BeldelinLoginAppDialog dialog, LinearLayout layout, int value)
  {
    this.dialog = dialog;
    this.layout = layout;
    this.value = value;
  }

  public final void onClick(View view)
  {
    BeldelinLoginAppDialog.access$5600(this.dialog, this.layout, this.value);
  }
}
