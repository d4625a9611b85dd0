/*
 * Draws a quarter-circle arc, inset four pixels from the view's edges, while the spinning flag is
 * set. Each frame moves the arc on by 10 degrees and schedules a redraw 30 ms later, so the
 * animation lives only in repeated onDraw calls. It ends once stopSpinning clears the flag.
 */
package com.dorlatec.dulanjala.icolorvisualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A turning wheel: an arc that goes round from spin() until stopSpinning(), and nothing in
 * between.
 */
public class ProgressWheel extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private boolean spinning;
	private int angle;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6);
		paint.setColor(0xFFFF8815);
	}

	public void spin() {
		spinning = true;
		invalidate();
	}

	public void stopSpinning() {
		spinning = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!spinning)
			return;
		bounds.set(4, 4, getWidth() - 4, getHeight() - 4);
		canvas.drawArc(bounds, angle, 90, false, paint);
		// Wraps at 360, so 350 becomes 0.
		angle = (angle + 10) % 360;
		postInvalidateDelayed(30);
	}
}
