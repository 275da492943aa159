/*
 * Static helpers for the plugin's views: converting dp to pixels, reading constants from a
 * properties asset, building border drawables, decoding asset images into scaled bitmaps or
 * nine-patch drawables, reading screen sizes, and turning cents into yuan. getConstant loads the
 * asset once through PluginConfig's application context and keeps it for later calls. The image
 * helpers share loadAsset, which returns null for a null context or an unreadable asset.
 */
package com.bramelio.plugin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;

import com.bramelio.plugin.conf.PluginConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 插件工具类：尺寸换算、常量读取、图片加载
 */
public class PluginTools {

	/** 插件常量文件（assets） **/
	private static final String CONSTANT_FILE = "bramelio_plugin.properties";
	/**
	 * Stays null until the first successful load. A failed load leaves it null, so the next call
	 * tries again.
	 */
	private static Properties constants = null;

	/** dp转px，用系统密度，init之前也可调用 **/
	public static int dip2px(float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 7 dp at density 1.5 gives 10.5 +
		// 0.5 = 11.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/** 读取插件常量，init设置的context中的常量文件 **/
	public static synchronized String getConstant(String key) {
		// The method is synchronized, so two first calls cannot load the file at the same time.
		if (constants == null) {
			Properties p = new Properties();
			try {
				InputStream in = PluginConfig.getApplicationContext().getAssets().open(CONSTANT_FILE);
				p.load(new InputStreamReader(in, "UTF-8"));
				in.close();
			} catch (IOException e) {
				return null;
			}
			constants = p;
		}
		return constants.getProperty(key);
	}

	/** 圆角边框 **/
	public static GradientDrawable drawBorder(int stroke_width, int color, float radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setStroke(stroke_width, color);
		drawable.setCornerRadius(radius);
		return drawable;
	}

	/** 读取assets中的图片并缩放为width×height(dp) **/
	public static Bitmap scaleDrawable(Context context, String name, int width, int height) {
		Bitmap bitmap = loadAsset(context, name);
		if (bitmap == null) {
			return null;
		}
		// width and height are in dp and are converted with the system density before scaling.
		return Bitmap.createScaledBitmap(bitmap, dip2px(width), dip2px(height), true);
	}

	/** 读取assets中的.9图片（aapt编译过的，带九宫格信息） **/
	public static Drawable getNinePatchDrawableFromAssets(Context context, String name) {
		Bitmap bitmap = loadAsset(context, name);
		if (bitmap == null) {
			return null;
		}
		byte[] chunk = bitmap.getNinePatchChunk();
		// A chunk exists only when the image was compiled by aapt. A plain PNG has none and falls
		// back to a BitmapDrawable with no stretch regions.
		if (NinePatch.isNinePatchChunk(chunk)) {
			return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	private static Bitmap loadAsset(Context context, String name) {
		if (context == null) {
			return null;
		}
		try {
			InputStream in = context.getAssets().open(name);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	/** 状态栏高度 **/
	public static int getStatusBarHeight(Activity activity) {
		Resources res = activity.getResources();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when no such dimen exists, and then the height reported is 0.
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	/** 屏幕宽高 {宽, 高} **/
	public static int[] getScreenHW(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/** 分转元 **/
	public static double moneySwitch(String cents) {
		// Example: 1999 cents gives 19.99. Integer.valueOf throws NumberFormatException for null
		// or non-numeric text.
		return Integer.valueOf(cents) / 100.0;
	}
}
