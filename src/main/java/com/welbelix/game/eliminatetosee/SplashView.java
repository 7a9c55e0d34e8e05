/*
 * Splash view that stretches the splash drawable over the size last reported by onSizeChanged.
 */
package com.welbelix.game.eliminatetosee;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

final class SplashView extends View {
	final EliminateToSeeScreenSplash splash;
	int viewWidth, viewHeight;

	SplashView(EliminateToSeeScreenSplash activity, Context context) {
		super(context);
		splash = activity;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		// The bitmap is decoded again on every draw.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.splash);
		RectF rect = new RectF(0, 0, viewWidth, viewHeight);
		// A null source rectangle draws the whole bitmap, scaled to fill rect without keeping its
		// aspect ratio.
		canvas.drawBitmap(bmp, null, rect, paint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Stored for onDraw; until the first size change both are 0, so the image is drawn with no
		// area.
		viewWidth = w;
		viewHeight = h;
	}

}
