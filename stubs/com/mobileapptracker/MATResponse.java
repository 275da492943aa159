// Stand-in for the MobileAppTracker SDK's response callback; nothing in the SDK calls methods on it.
package com.mobileapptracker;

public interface MATResponse {
}
