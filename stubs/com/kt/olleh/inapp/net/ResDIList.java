// Stand-in for KT olleh market's bought-item list (com.kt.olleh.inapp.net.ResDIList); the stand-in sends none.
package com.kt.olleh.inapp.net;

import java.util.Vector;

public class ResDIList extends Response {
	private final Vector<ResDIListRecord> record = new Vector<ResDIListRecord>();

	public Vector<ResDIListRecord> getRecord() {
		return record;
	}
}
