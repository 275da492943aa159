package com.beldelin.platform.android;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Decline button handler of the parental-consent prompt: the purchase does not go ahead.
 */
final class ParentalConsentDeclineListener
  implements DialogInterface.OnClickListener
{
  ParentalConsentDeclineListener(Context paramContext)
  {
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
    Beldelin.purchaseClose("parentalConsentDecline");
  }
}
