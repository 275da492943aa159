// Stand-in for Tencent MSDK's login result (com.tencent.msdk.api.LoginRet).
package com.tencent.msdk.api;

import java.util.Vector;

public class LoginRet {
	public int platform, flag;
	public String open_id, pf, pf_key;
	public Vector<TokenRet> token = new Vector<TokenRet>();
}
