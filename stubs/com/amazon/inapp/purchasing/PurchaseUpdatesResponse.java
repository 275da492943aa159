// Stand-in for Amazon's in-app purchasing SDK v1 (com.amazon.inapp.purchasing.PurchaseUpdatesResponse): never sent by the stand-in.
package com.amazon.inapp.purchasing;

public final class PurchaseUpdatesResponse {
}
