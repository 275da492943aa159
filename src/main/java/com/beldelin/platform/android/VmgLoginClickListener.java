/*
 * Starts vmgLogin on click with debug mode off. The callback stores the entity and posts message 3
 * on code 0, toasts on positive codes and ignores negative ones.
 */
package com.beldelin.platform.android;

import android.view.View;

final class VmgLoginClickListener
  implements View.OnClickListener
{
  private BeldelinLoginAppDialog dialog;

  VmgLoginClickListener(BeldelinLoginAppDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
    // DEBUG_MODE is static, so turning it off here stays in effect afterwards.
    Beldelin.DEBUG_MODE = false;
    Beldelin.vmgLogin(this.dialog.mContext, new Beldelin.LoginListener()
    {
      public final void onComplete(int code, String message, BeldelinEntity entity)
      {
        if (code == 0)
        {
          dialog.userEntity = entity;
          dialog.handler.sendEmptyMessage(3);
        }
        else if (code > 0)
          BeldelinToastUtil.showMessage(dialog.mContext, message);
      }
    });
  }
}
