// Stand-in for the Facebook SDK's HTTP methods (com.facebook.HttpMethod).
package com.facebook;

public enum HttpMethod {
	/**
	 * Only GET here; the Facebook SDK also has POST and DELETE.
	 */
	GET
}
