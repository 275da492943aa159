// Stand-in for the Naver App Store helper's error types (com.naver.android.appstore.iap.NIAPHelperErrorType).
package com.naver.android.appstore.iap;

public enum NIAPHelperErrorType {
	NEED_INSTALL_OR_UPDATE_APPSTORE, SIGNATURE_VERIFICATION_ERROR, USER_NOT_LOGGED_IN, PURCHASE_PROCESS_NOT_WORKED,
	NETWORK_ERROR, PRODUCT_ALREADY_OWNED, PRODUCT_NOT_OWNED;

	public int getErrorCode() {
		return ordinal() + 1;
	}

	public String getErrorDetails() {
		return name().toLowerCase().replace('_', ' ');
	}
}
