package com.beldelin.platform.android.googleplayv3;

/**
 * Outcome of an IabHelper step: the billing response code (0 is success, negative codes are the
 * helper's own) and a message that names it.
 */
public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        // For example, IabResult(6, "Unable to buy item") gives "Unable to buy item (response:
        // 6)".
        this.message = message + " (response: " + response + ")";
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public String getMessage() {
        return message;
    }
}
