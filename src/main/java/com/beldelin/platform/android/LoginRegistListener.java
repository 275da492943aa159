package com.beldelin.platform.android;

/**
 * Adapts a login listener to the register callback by passing every result through unchanged.
 */
final class LoginRegistListener
  implements Beldelin.RegistListener
{
  private final Beldelin.LoginListener loginListener;

  LoginRegistListener(Beldelin.LoginListener paramLoginListener)
  {
    this.loginListener = paramLoginListener;
  }

  @Override
  public final void onComplete(int paramInt, String paramString, BeldelinEntity paramBeldelinEntity)
  {
    this.loginListener.onComplete(paramInt, paramString, paramBeldelinEntity);
  }
}
