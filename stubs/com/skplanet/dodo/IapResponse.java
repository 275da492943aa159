// Stand-in for SK planet's T store IAP plugin v13 (com.skplanet.dodo.IapResponse): the plugin's JSON answer.
package com.skplanet.dodo;

public final class IapResponse {
	private final String content;

	IapResponse(String content) {
		this.content = content;
	}

	public int getContentLength() {
		return content.length();
	}

	public String getContentToString() {
		return content;
	}
}
