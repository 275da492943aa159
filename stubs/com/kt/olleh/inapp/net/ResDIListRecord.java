// Stand-in for KT olleh market's bought-item record (com.kt.olleh.inapp.net.ResDIListRecord); the stand-in sends none.
package com.kt.olleh.inapp.net;

public class ResDIListRecord {
	private String diId, diTitle;

	public String getDiID() {
		return diId;
	}

	public String getDiTitle() {
		return diTitle;
	}
}
