/*
 * Drawing surface that records a handwritten signature into arrays held on a
 * SignatureAcquisitionActivity while showing it as it is drawn. Touch events feed startStroke,
 * extendStroke and endStroke, which append x, y, pressure and timestamp for each point, note where
 * each stroke starts and ends, and grow the live Path. Finished strokes are baked into an
 * off-screen bitmap that also carries a dashed grid, and onDraw layers that bitmap, the live Path,
 * the bounds and the stroke points. Each stroke end schedules message 1 on the activity's handler,
 * and the next stroke start cancels it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.daltatia.biometrics.signature.acquisition.ui.SignatureAcquisitionActivity;

public class SignatureView extends View {
	final SignatureAcquisitionActivity activity;
	/**
	 * Off-screen bitmap holding the grid and finished strokes; it only ever grows, so ink drawn
	 * earlier survives size changes.
	 */
	private Bitmap backBuffer = null;
	/**
	 * Canvas that draws into backBuffer. It stays null until onSizeChanged first allocates, and
	 * endStroke draws through it.
	 */
	private Canvas backCanvas = null;
	private Paint gridPaint = null;
	private Paint boundsPaint = null;
	private Paint strokePaint = null;
	private Paint pointPaint = null;

	public SignatureView(SignatureAcquisitionActivity activity, Context context) {
		super(context);
		this.activity = activity;

		// The stroke Paint is created here but stored on the activity, where onDraw and endStroke
		// read it back: opaque dark blue, 2 px wide, with round joins and caps.
		SignatureAcquisitionActivity.setPaint(activity, new Paint());
		SignatureAcquisitionActivity.getPaint(activity).setAntiAlias(true);
		SignatureAcquisitionActivity.getPaint(activity).setDither(true);
		SignatureAcquisitionActivity.getPaint(activity).setARGB(255, 0x00, 0x00, 100);
		SignatureAcquisitionActivity.getPaint(activity).setStyle(Paint.Style.STROKE);
		SignatureAcquisitionActivity.getPaint(activity).setStrokeJoin(Paint.Join.ROUND);
		SignatureAcquisitionActivity.getPaint(activity).setStrokeCap(Paint.Cap.ROUND);
		SignatureAcquisitionActivity.getPaint(activity).setStrokeWidth(2);

		gridPaint = new Paint();
		gridPaint.setAntiAlias(false);
		gridPaint.setStyle(Paint.Style.STROKE);
		// The dash pattern of 8 on, 4 off, 4 on and 4 off pixels gives a dash-dot grid line.
		gridPaint.setPathEffect(new DashPathEffect(new float[] { 8, 4, 4, 4 }, 0));
		gridPaint.setARGB(255, 200, 200, 200);
		gridPaint.setStrokeWidth(1);

		boundsPaint = new Paint();
		boundsPaint.setAntiAlias(true);
		boundsPaint.setDither(true);
		// An alpha of 100 out of 255 makes the bounds fill translucent green, so the ink beneath
		// stays visible.
		boundsPaint.setARGB(100, 0x00, 0x96, 0x00);
		boundsPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		boundsPaint.setStrokeJoin(Paint.Join.ROUND);
		boundsPaint.setStrokeCap(Paint.Cap.ROUND);
		boundsPaint.setStrokeWidth(2);

		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setARGB(255, 255, 0, 0);
		strokePaint.setStrokeWidth(1);

		pointPaint = new Paint();
		pointPaint.setAntiAlias(true);
		pointPaint.setStyle(Paint.Style.STROKE);
		pointPaint.setARGB(255, 255, 0, 0);
		// With a stroke width of 4, each point passed to drawPoints shows as a 4 px red dot.
		pointPaint.setStrokeWidth(4);

		SignatureAcquisitionActivity.setPath(activity, new Path());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Both old sizes count as 0 when there is no buffer yet, so the first call with a nonzero
		// size allocates.
		final int oldWidth = (backBuffer != null) ? backBuffer.getWidth() : 0;
		final int oldHeight = (backBuffer != null) ? backBuffer.getHeight() : 0;

		// The buffer is replaced only when the view grows in some direction, and each side keeps
		// the larger of old and new. For example, a 480x800 buffer and a new 800x480 size give an
		// 800x800 buffer.
		if (oldWidth < w || oldHeight < h) {


			Bitmap newBuffer = Bitmap.createBitmap(
					(oldWidth < w) ? w : oldWidth,
					(oldHeight < h) ? h : oldHeight,
					Bitmap.Config.ARGB_8888
			);
			Canvas newCanvas = new Canvas();
			newCanvas.setBitmap(newBuffer);
			newCanvas.drawColor(Color.WHITE);
			// Vertical grid lines fall every 50 px from x=50 and horizontal ones every 50 px from
			// y=20, covering only the new w by h area.
			for (int x = 50; x < w; x += 50) {
				newCanvas.drawLine(x, 0, x, h - 1, gridPaint);
			}
			for (int y = 20; y < h; y += 50) {
				newCanvas.drawLine(0, y, w - 1, y, gridPaint);
			}
			// The old bitmap is copied at the origin over the fresh grid, so strokes drawn before
			// the resize are kept.
			if (backBuffer != null) {
				newCanvas.drawBitmap(backBuffer, 0, 0, null);
			}


			backBuffer = newBuffer;
			backCanvas = newCanvas;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (backBuffer != null) {
			canvas.drawBitmap(backBuffer, 0, 0, null);
		}
		// The live Path holds only the stroke in progress, because endStroke moves each finished
		// stroke into backBuffer and resets the Path.
		canvas.drawPath(SignatureAcquisitionActivity.getPath(activity), SignatureAcquisitionActivity.getPaint(activity));
		if (SignatureAcquisitionActivity.getBounds(activity) != null) {
			canvas.drawRect(SignatureAcquisitionActivity.getBounds(activity), boundsPaint);
		}
		if (SignatureAcquisitionActivity.getStrokePoints(activity) != null) {
			canvas.drawPoints(SignatureAcquisitionActivity.getStrokePoints(activity), pointPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While capture is disabled, events are still consumed but nothing is recorded or drawn.
		if (SignatureAcquisitionActivity.isEnabled(activity)) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startStroke(event.getEventTime(), event.getX(), event.getY(), event.getPressure());
					break;
				case MotionEvent.ACTION_MOVE:
					// One MOVE event can batch several samples; replaying the historical ones
					// first keeps the points in time order and records every sample rather than
					// only the latest.
					final int historySize = event.getHistorySize();
					for (int h = 0; h < historySize; h++) {
						extendStroke(
								event.getHistoricalEventTime(h),
								event.getHistoricalX(h),
								event.getHistoricalY(h),
								event.getHistoricalPressure(h)
						);
					}
					extendStroke(event.getEventTime(), event.getX(), event.getY(), event.getPressure());
					break;
				case MotionEvent.ACTION_UP:
					endStroke(event.getEventTime(), event.getX(), event.getY(), event.getPressure());
					break;
				case MotionEvent.ACTION_OUTSIDE:
					break;
			}
		}
		// Returning true for DOWN is what makes the view receive the MOVE and UP events that
		// follow.
		return true;
	}

	private void startStroke(long timestamp, float x, float y, float pressure) {
		// Row 0 of strokeRanges stores the point index where each stroke begins; the stroke count
		// is not advanced until endStroke. For example, after two strokes holding 35 points, the
		// third stroke starts at index 35. From stroke 100 on, starts are not recorded.
		if (SignatureAcquisitionActivity.getStrokeCount(activity) < 100) {
			SignatureAcquisitionActivity.getStrokeRanges(activity)[0][SignatureAcquisitionActivity.getStrokeCount(activity)] = SignatureAcquisitionActivity.getPointCount(activity);
		} else {
			Log.w("DaltaTia", "Trait array too short! Discarding some traits...");
		}
		// At most 10000 points are stored; samples past that still extend the Path on screen but
		// are not kept.
		if (SignatureAcquisitionActivity.getPointCount(activity) < 10000) {
			SignatureAcquisitionActivity.getXs(activity)[SignatureAcquisitionActivity.getPointCount(activity)] = x;
			SignatureAcquisitionActivity.getYs(activity)[SignatureAcquisitionActivity.getPointCount(activity)] = y;
			SignatureAcquisitionActivity.getPressures(activity)[SignatureAcquisitionActivity.getPointCount(activity)] = pressure;
			SignatureAcquisitionActivity.getTimestamps(activity)[SignatureAcquisitionActivity.getPointCount(activity)] = timestamp;
			SignatureAcquisitionActivity.incrementPointCount(activity);
		} else {
			Log.w("DaltaTia", "Point array too short! Discarding some points...");
		}

		// Cancelling a pending message 1 keeps the capture open while the user is still signing.
		activity.handler.removeMessages(1);

		// The Path is reset because the previous stroke was already baked into backBuffer by
		// endStroke.
		SignatureAcquisitionActivity.getPath(activity).reset();
		SignatureAcquisitionActivity.getPath(activity).moveTo(x, y);
		invalidate();
	}

	private void extendStroke(long timestamp, float x, float y, float pressure) {
		if (SignatureAcquisitionActivity.getPointCount(activity) < 10000) {
			SignatureAcquisitionActivity.getXs(activity)[SignatureAcquisitionActivity.getPointCount(activity)] = x;
			SignatureAcquisitionActivity.getYs(activity)[SignatureAcquisitionActivity.getPointCount(activity)] = y;
			SignatureAcquisitionActivity.getPressures(activity)[SignatureAcquisitionActivity.getPointCount(activity)] = pressure;
			SignatureAcquisitionActivity.getTimestamps(activity)[SignatureAcquisitionActivity.getPointCount(activity)] = timestamp;
			SignatureAcquisitionActivity.incrementPointCount(activity);
		} else {
			Log.w("DaltaTia", "Point array too short! Discarding some points...");
		}

		SignatureAcquisitionActivity.getPath(activity).lineTo(x, y);
		invalidate();
	}

	private void endStroke(long timestamp, float x, float y, float pressure) {
		if (SignatureAcquisitionActivity.getStrokeCount(activity) < 100) {
			// The end index is taken before the UP point is stored at that same index, so a stroke
			// spans start to end inclusive. For example, a DOWN at 0, three MOVEs and an UP give
			// the range 0 to 4.
			SignatureAcquisitionActivity.getStrokeRanges(activity)[1][SignatureAcquisitionActivity.getStrokeCount(activity)] = SignatureAcquisitionActivity.getPointCount(activity);
			SignatureAcquisitionActivity.incrementStrokeCount(activity);
		} else {
			Log.w("DaltaTia", "Trait array too short! Discarding some traits...");
		}
		if (SignatureAcquisitionActivity.getPointCount(activity) < 10000) {
			SignatureAcquisitionActivity.getXs(activity)[SignatureAcquisitionActivity.getPointCount(activity)] = x;
			SignatureAcquisitionActivity.getYs(activity)[SignatureAcquisitionActivity.getPointCount(activity)] = y;
			SignatureAcquisitionActivity.getPressures(activity)[SignatureAcquisitionActivity.getPointCount(activity)] = pressure;
			SignatureAcquisitionActivity.getTimestamps(activity)[SignatureAcquisitionActivity.getPointCount(activity)] = timestamp;
			SignatureAcquisitionActivity.incrementPointCount(activity);
		} else {
			Log.w("DaltaTia", "Point array too short! Discarding some points...");
		}

		// the signature counts as finished if no new stroke starts within two seconds
		activity.handler.sendEmptyMessageDelayed(1, 2000);

		SignatureAcquisitionActivity.getPath(activity).lineTo(x, y);

		// The finished stroke is painted into backBuffer and the Path is cleared, so onDraw draws
		// the stroke from the bitmap from now on.
		backCanvas.drawPath(SignatureAcquisitionActivity.getPath(activity), SignatureAcquisitionActivity.getPaint(activity));
		SignatureAcquisitionActivity.getPath(activity).reset();
		invalidate();
	}
}
