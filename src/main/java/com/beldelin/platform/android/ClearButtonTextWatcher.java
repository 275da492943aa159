/*
 * Shows or hides a clear button according to whether the watched text is empty. Only
 * afterTextChanged does anything, because it sees the text after the edit is applied.
 */
package com.beldelin.platform.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

final class ClearButtonTextWatcher
  implements TextWatcher
{
  private final LinearLayout clear;

  ClearButtonTextWatcher(LinearLayout clear)
  {
    this.clear = clear;
  }

  /**
   * Shows the clear button while the text is non-empty and hides it (GONE) when empty.
   */
  public final void afterTextChanged(Editable editable)
  {
    // GONE, unlike INVISIBLE, also takes the button out of layout while the text is empty.
    if (editable.toString().length() > 0)
      this.clear.setVisibility(View.VISIBLE);
    else
      this.clear.setVisibility(View.GONE);
  }

  /**
   * The earlier hooks stay empty because the toggle needs only the final text.
   */
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }
}
