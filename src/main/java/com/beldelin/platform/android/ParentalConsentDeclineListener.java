package com.beldelin.platform.android;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Decline button handler of the parental-consent prompt: the purchase does not go ahead.
 */
final class ParentalConsentDeclineListener
  implements DialogInterface.OnClickListener
{
  /**
   * The context argument is neither kept nor used.
   */
  ParentalConsentDeclineListener(Context context)
  {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
    // Closes the purchase under this reason, so the game hears of the decline.
    Beldelin.purchaseClose("parentalConsentDecline");
  }
}
