// Stand-in for Tencent MSDK's platform ids (com.tencent.msdk.WeGame).
package com.tencent.msdk;

public class WeGame {
	public static int QQPLATID = 1;
	public static int WXPLATID = 2;
}
