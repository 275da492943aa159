/*
 * Click handler for a purchase confirmation dialog. It stores the age value 11 for the current
 * user and cancels the dialog. It then starts a Google Play purchase for type 0 or an Amazon
 * purchase for type 1; any other type only records the age and closes.
 */
package com.beldelin.platform.android;

import android.content.Context;
import android.content.DialogInterface;

import com.beldelin.platform.android.common.BeldelinUserDBHelper;

final class PurchaseConfirmListener
  implements DialogInterface.OnClickListener
{
  private final Context context;
  private final int purchaseType;
  private final String productInfo;

  PurchaseConfirmListener(Context context, int purchaseType, String productInfo)
  {
    this.context = context;
    this.purchaseType = purchaseType;
    this.productInfo = productInfo;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    new BeldelinUserDBHelper(this.context).setUserAge(Beldelin.getUserId(), 11);
    dialog.cancel();
    if (this.purchaseType == 0) {
      Beldelin.googlePlayPurchaseV3(this.context, this.productInfo);
    }
    else if (this.purchaseType == 1)
      Beldelin.amazonPurchase(this.context, this.productInfo);
  }
}
