package com.beldelin.platform.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;

final class ClearButtonTextWatcher
  implements TextWatcher
{
  private final LinearLayout layout;

  ClearButtonTextWatcher(LinearLayout layout)
  {
    this.layout = layout;
  }

  /**
   * Shows the layout while the text is non-empty and hides it (GONE) when empty.
   */
  public final void afterTextChanged(Editable editable)
  {
    if (editable.toString().length() > 0)
      this.layout.setVisibility(0);
    else
      this.layout.setVisibility(8);
  }

  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }
}
