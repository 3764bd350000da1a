/*
 * Holds screen metrics, the density used for dp conversion and the application context as static
 * state. The static block fills the metrics from system resources so conversions work before init.
 * init then replaces them with the given context's metrics and stores the application context that
 * the asset loaders need. The several dp methods and the drawable aliases all route to toPixels,
 * loadDrawable and createStateDrawable.
 */
package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;

import java.io.InputStream;

/**
 * 屏幕尺寸、dp换算与assets图片
 */
public class ScreenUtil {
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	// 横屏全屏尺寸
	public static int layoutWidth = 0;
	public static int layoutHeight = 0;
	private static float density = 1.0F;
	private static Context context = null;

	static {
		// init之前（如网络工具）用系统的屏幕信息
		setMetrics(Resources.getSystem().getDisplayMetrics());
	}

	public static void init(Context ctx) {
		// The application context is stored rather than the context passed in, so an Activity is
		// not kept in a static field.
		context = ctx.getApplicationContext();
		setMetrics(ctx.getResources().getDisplayMetrics());
	}

	private static void setMetrics(DisplayMetrics dm) {
		density = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// The longer side becomes the width; for example, a 1080 x 1920 portrait screen gives 1920
		// x 1080.
		layoutWidth = Math.max(screenWidth, screenHeight);
		layoutHeight = Math.min(screenWidth, screenHeight);
	}

	public static int toPixels(float dp) {
		// Adding 0.5 before the cast rounds positive values to the nearest pixel; for example, 45
		// dp at density 1.5 is 67.5 + 0.5, giving 68.
		return (int) (dp * density + 0.5F);
	}

	public static int dip2px(float dp) {
		return toPixels(dp);
	}

	public static int dpToPx(float dp) {
		return toPixels(dp);
	}

	public static int dp(float dp) {
		return toPixels(dp);
	}

	public static int dipToPx(float dp) {
		return toPixels(dp);
	}

	// 读取assets中的图片，没有时返回null
	public static Bitmap loadBitmap(String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	public static Drawable loadDrawable(String fileName) {
		Bitmap bitmap = loadBitmap(fileName);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	public static Drawable getDrawable(String fileName) {
		return loadDrawable(fileName);
	}

	public static Drawable createStateDrawable(Drawable normal, Drawable pressed) {
		StateListDrawable drawable = new StateListDrawable();
		// The pressed state is added first because the drawable uses the first state set that
		// matches, and the empty set matches every state.
		drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
		drawable.addState(new int[] {}, normal);
		return drawable;
	}

	public static Drawable newSelector(Drawable normal, Drawable pressed) {
		return createStateDrawable(normal, pressed);
	}
}
