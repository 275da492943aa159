/*
 * Adapts a Beldelin.LoginListener to the RegistListener interface, forwarding each completion's
 * code, message and entity unchanged.
 */
package com.beldelin.platform.android;

final class LoginRegistListener
  implements Beldelin.RegistListener
{
  private final Beldelin.LoginListener loginListener;

  LoginRegistListener(Beldelin.LoginListener loginListener)
  {
    this.loginListener = loginListener;
  }

  @Override
  public final void onComplete(int code, String message, BeldelinEntity entity)
  {
    this.loginListener.onComplete(code, message, entity);
  }
}
