// Stand-in for the Switch back-port view (de.ankri.views.Switch): an on/off switch.
package de.ankri.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * A track with a round thumb at its left (off) or right (on). A tap toggles it and tells the
 * checked-change listener. The track is the drawable given with {@link #setTrackResource(int)}
 * or, without one, a bar coloured by the state; the thumb is the drawable given with
 * {@link #setThumbResource(int)} or, without one, a white circle; disabled, the switch is drawn faded.
 */
public class Switch extends CompoundButton {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private final float density;
	private Drawable track;
	private Drawable thumb;

	public Switch(Context context) {
		this(context, null);
	}

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		setClickable(true);
		setFocusable(true);
	}

	public void setTrackResource(int resId) {
		track = getContext().getResources().getDrawable(resId, getContext().getTheme()).mutate();
		track.setState(getDrawableState());
		invalidate();
	}

	public void setThumbResource(int resId) {
		thumb = getContext().getResources().getDrawable(resId, getContext().getTheme()).mutate();
		thumb.setState(getDrawableState());
		invalidate();
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		invalidate();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (track != null) {
			track.setState(getDrawableState());
		}
		if (thumb != null) {
			thumb.setState(getDrawableState());
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getPaddingLeft() + getPaddingRight() + (int) (52 * density);
		int height = getPaddingTop() + getPaddingBottom() + (int) (28 * density);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int alpha = isEnabled() ? 255 : 110;
		bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		float radius = bounds.height() / 2;
		if (track != null) {
			track.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
			track.setAlpha(alpha);
			track.draw(canvas);
		} else {
			paint.setColor(isChecked() ? Color.rgb(0x2e, 0x7d, 0x32) : Color.rgb(0x75, 0x75, 0x75));
			paint.setAlpha(alpha);
			canvas.drawRoundRect(bounds, radius, radius, paint);
		}
		float thumbX = isChecked() ? bounds.right - radius : bounds.left + radius;
		if (thumb != null) {
			float r = radius - 3 * density;
			thumb.setBounds((int) (thumbX - r), (int) (bounds.centerY() - r), (int) (thumbX + r), (int) (bounds.centerY() + r));
			thumb.setAlpha(alpha);
			thumb.draw(canvas);
			return;
		}
		paint.setColor(Color.WHITE);
		paint.setAlpha(alpha);
		canvas.drawCircle(thumbX, bounds.centerY(), radius - 3 * density, paint);
	}
}
