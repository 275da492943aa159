// Stand-in for the Lewan SDK's pay callback (com.lewanduo.sdk.activity.ILewanPayCallBack).
package com.lewanduo.sdk.activity;

import java.util.TreeMap;

public interface ILewanPayCallBack {
	void onSubmint(TreeMap<String, String> result);

	void onPayFail(TreeMap<String, String> result);

	void onPaySuccess(TreeMap<String, String> result);
}
