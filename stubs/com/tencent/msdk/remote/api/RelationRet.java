// Stand-in for Tencent MSDK's relation result (com.tencent.msdk.remote.api.RelationRet).
package com.tencent.msdk.remote.api;

public class RelationRet {
	public int flag;
}
