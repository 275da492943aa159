package com.beldelin.platform.android.common;

import java.util.Map;

public interface OnLoginProcessListener {
	void onComplete(Map<String, Object> result);
}
