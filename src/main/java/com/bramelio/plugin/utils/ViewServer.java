/*
 * Keeps one shared registry that maps each registered activity's window decor view to its title.
 * The weak keys let an entry go once its view is no longer referenced, and get ignores its
 * context.
 */
package com.bramelio.plugin.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.WeakHashMap;

/**
 * 登记插件界面的窗口（调试查看用），以标题为名
 */
public class ViewServer {

	private static ViewServer server = null;
	private final WeakHashMap<View, String> windows = new WeakHashMap<View, String>();

	public static synchronized ViewServer get(Context context) {
		if (server == null) {
			server = new ViewServer();
		}
		return server;
	}

	public synchronized void addWindow(Activity activity) {
		windows.put(activity.getWindow().getDecorView(), String.valueOf(activity.getTitle()));
	}
}
