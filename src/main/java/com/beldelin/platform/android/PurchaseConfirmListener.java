package com.beldelin.platform.android;

import android.content.Context;
import android.content.DialogInterface;

import com.beldelin.platform.android.common.BeldelinUserDBHelper;

/**
 * Confirm button handler for a purchase prompt. Type 0 starts a Google Play purchase, type 1 an
 * Amazon one; other values only record the age and close the dialog.
 */
final class PurchaseConfirmListener
  implements DialogInterface.OnClickListener
{
  private final Context context;
  private final int purchaseType;
  private final String productInfo;

  PurchaseConfirmListener(Context paramContext, int paramInt, String paramString)
  {
    this.context = paramContext;
    this.purchaseType = paramInt;
    this.productInfo = paramString;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The age is stored before the dialog closes and before the purchase starts.
    new BeldelinUserDBHelper(this.context).setUserAge(Beldelin.getUserId(), 11);
    paramDialogInterface.cancel();
    if (this.purchaseType == 0) {
      Beldelin.googlePlayPurchaseV3(this.context, this.productInfo);
    }
    else if (this.purchaseType == 1)
      Beldelin.amazonPurchase(this.context, this.productInfo);
  }
}
