// Stand-in for Amazon's in-app purchasing SDK v1 (com.amazon.inapp.purchasing.ItemDataResponse): never sent by the stand-in.
package com.amazon.inapp.purchasing;

public final class ItemDataResponse {
}
