/*
 * On click, empties the given field and moves focus back to it.
 */
package com.beldelin.platform.android;

import android.view.View;
import android.widget.EditText;

final class ClearFieldClickListener
  implements View.OnClickListener
{
  private final EditText field;

  ClearFieldClickListener(EditText field)
  {
    this.field = field;
  }

  public final void onClick(View view)
  {
    this.field.setText("");
    // Focus follows the clearing, so typing resumes in the emptied field.
    this.field.requestFocus();
  }
}
