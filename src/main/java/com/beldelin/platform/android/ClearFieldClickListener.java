package com.beldelin.platform.android;

import android.view.View;
import android.widget.EditText;

/**
 * Clears the field and gives it focus again.
 */
final class ClearFieldClickListener
  implements View.OnClickListener
{
  private final EditText text;

  ClearFieldClickListener(EditText text)
  {
    this.text = text;
  }

  public final void onClick(View view)
  {
    this.text.setText("");
    this.text.requestFocus();
  }
}
