package com.beldelin.platform.android;

import android.view.View;
import android.widget.EditText;

/**
 * Clears the field and gives it focus again.
 */
final class BeldelinLoginAppDialog$19
  implements View.OnClickListener
{
  private final EditText text;

  BeldelinLoginAppDialog$19(EditText text)
  {
    this.text = text;
  }

  public final void onClick(View view)
  {
    this.text.setText("");
    this.text.requestFocus();
  }
}
