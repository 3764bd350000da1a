/*
 * Fills its whole bounds with the paint colour as a rectangle whose top corners are rounded by
 * radius and whose bottom corners stay square; each setter calls invalidate so the next onDraw
 * uses the new value.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * 登录框顶部的色条，上方两角为圆角
 */
class TopLineView extends View {
	private int radius = 0;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path path = new Path();

	TopLineView(Context context) {
		super(context);
	}

	void setRadius(int radius) {
		this.radius = radius;
		invalidate();
	}

	void setColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		// The eight values are x and y radii for top-left, top-right, bottom-right and bottom-left
		// in turn, so only the first four round anything.
		float[] radii = { radius, radius, radius, radius, 0, 0, 0, 0 };
		path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
		canvas.drawPath(path, paint);
	}
}
