// Stand-in for the HoloCircularProgressBar view (de.passsy.holocircularprogressbar): a progress ring the user can tap to seek.
package de.passsy.holocircularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ring drawn as an arc that starts at the start angle (degrees clockwise from 3 o'clock) and
 * spans the rotation in degrees; the part done, the progress (0 to 1), is drawn over it in
 * another colour. A tap on the ring sets the progress there and tells the seek listener.
 */
public class HoloCircularProgressBar extends View {

	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF ringBounds = new RectF();
	private final float strokeWidth;
	private float progress;
	private float startAngle = 270;
	private float currentRotation = 360;
	private OnProgressChangedBySeek onProgressChangedBySeekListener;

	public HoloCircularProgressBar(Context context) {
		this(context, null);
	}

	public HoloCircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		strokeWidth = 4 * context.getResources().getDisplayMetrics().density;
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(strokeWidth);
		trackPaint.setColor(Color.rgb(0x60, 0x60, 0x60));
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(strokeWidth);
		progressPaint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
	}

	public float getProgress() {
		return progress;
	}

	/**
	 * Kept between 0 and 1.
	 */
	public void setProgress(double progress) {
		this.progress = (float) Math.max(0, Math.min(1, progress));
		invalidate();
	}

	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
		invalidate();
	}

	public void setCurrentRotation(float currentRotation) {
		this.currentRotation = currentRotation;
		invalidate();
	}

	public void setOnProgressChangedBySeekListener(OnProgressChangedBySeek listener) {
		onProgressChangedBySeekListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = strokeWidth / 2;
		ringBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
				getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
		canvas.drawArc(ringBounds, startAngle, currentRotation, false, trackPaint);
		canvas.drawArc(ringBounds, startAngle, currentRotation * progress, false, progressPaint);
	}

	/**
	 * Takes only touches on the band of the ring within its arc; others go to the views below.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float progressAt = progressAt(event.getX(), event.getY());
		if (progressAt < 0 || !isEnabled()) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			setProgress(progressAt);
			if (onProgressChangedBySeekListener != null) {
				onProgressChangedBySeekListener.onProgressChanged(progressAt);
			}
		}
		return true;
	}

	/**
	 * The progress at a point of the ring, or -1 when the point is off the ring or its arc.
	 */
	private float progressAt(float x, float y) {
		float dx = x - getWidth() / 2f;
		float dy = y - getHeight() / 2f;
		float radius = Math.min(getWidth(), getHeight()) / 2f - strokeWidth / 2;
		double distance = Math.sqrt(dx * dx + dy * dy);
		if (currentRotation <= 0 || Math.abs(distance - radius) > 3 * strokeWidth) {
			return -1;
		}
		double angle = Math.toDegrees(Math.atan2(dy, dx)) - startAngle;
		angle = ((angle % 360) + 360) % 360;
		return angle <= currentRotation ? (float) (angle / currentRotation) : -1;
	}

	public interface OnProgressChangedBySeek {
		void onProgressChanged(float progress);
	}
}
