/*
 * A seek bar shown vertically. onMeasure records the size, and onDraw rotates the canvas by -90
 * degrees before AbsSeekBar paints. onTouchEvent maps the vertical touch position to progress
 * itself. setProgress moves the stored thumb drawable along the view height through
 * onProgressRefresh. Arrow keys are remapped so up and down act as the horizontal keys the base
 * bar handles. onDraw casts the stored context to Activity, so the view needs an activity context.
 */
package com.syvano.itake.viewcus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsSeekBar;

/**
 * 竖直方向的拖动进度条
 * 
 */
public class VProgressBar extends AbsSeekBar {
	private Context context;
	private Drawable mThumb;
	private ProgressListener progressListener;

	public VProgressBar(Context context, AttributeSet attrs) {
		// Delegates to the three-argument constructor with the platform seek bar style.
		this(context, attrs, android.R.attr.seekBarStyle);
		this.context = context;
	}

	public VProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	private void updateProgressFromTouch(MotionEvent event) {
		int totalHeight = getHeight();
		int height = totalHeight - getPaddingBottom() - getPaddingTop();
		int y = (int) event.getY();
		float progress;
		if (y > totalHeight - getPaddingBottom()) {
			progress = 0.0f;
		} else if (y < getPaddingTop()) {
			progress = 1.0f;
		} else {
			// Progress grows upward. With total height 220, both paddings 10 and a touch at y 60,
			// the result is (220 - 10 - 60) / 200 = 0.75. Touches below the bottom padding give 0,
			// and touches above the top padding give 1.
			progress = (float) (totalHeight - getPaddingBottom() - y) / height;
		}
		final int max = getMax();
		// This goes through the overridden setProgress, so the thumb moves too. The cast
		// truncates, e.g. 0.75 × max 100 gives 75.
		setProgress((int) (progress * max));

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		// Only key-down events are handled; other actions return false. Up becomes right and down
		// becomes left, so the base bar's horizontal handling raises and lowers progress. Left and
		// right are turned into down and up.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			KeyEvent newEvent = null;
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_UP:
				newEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DPAD_RIGHT);
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				newEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DPAD_LEFT);
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				newEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DPAD_DOWN);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				newEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DPAD_UP);
				break;
			default:
				// 其他按键原样转发
				newEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
						event.getKeyCode());
				break;
			}
			// dispatch hands the new event to this view's onKeyDown rather than to
			// dispatchKeyEvent, so the remapped code is not remapped again.
			result = newEvent.dispatch(this);
		}
		return result;
	}

	private int measuredWidth;
	private int measuredHeight;

	@Override
	protected void onDraw(Canvas canvas) {
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		int top = 0;
		int ON_DRAW_TRANSLATE_DISTANCE_DIP = 30;
		// Converts 30 dip to pixels against the 160 dpi baseline, e.g. 30 × 240 / 160 = 45 at 240
		// dpi.
		top = (int) (ON_DRAW_TRANSLATE_DISTANCE_DIP * (metrics.densityDpi / 160.0));

		// 旋转画布使进度条竖直显示
		canvas.translate(measuredHeight - top, 0);
		// Translating by the measured height minus that offset and rotating -90 degrees about
		// (h/2, h/2) turns the horizontal track that AbsSeekBar paints into one running along the
		// view height.
		canvas.rotate(-90, measuredHeight / 2, measuredHeight / 2);
		super.onDraw(canvas);

	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {

		// Sizes come straight from the specs with no wrap_content handling, so an AT_MOST spec
		// makes the view take all the space it is offered.
		measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	/**
	 * 进度刷新时更新滑块位置
	 */
	void onProgressRefresh(float scale, boolean fromUser) {
		Drawable thumb = mThumb;
		if (thumb != null) {
			// The track runs along the height because the canvas is rotated. With height 300, no
			// padding, a 20 px thumb, offset 0 and scale 0.5, thumbPos is (300 - 20) × 0.5 = 140.
			int w = getHeight() + getPaddingLeft() - getPaddingRight();
			int thumbWidth = thumb.getIntrinsicWidth();
			thumb.getIntrinsicHeight();
			int thumbPos = (int) (scale * (w - thumbWidth + 2 * getThumbOffset()));
			Rect oldBounds = thumb.getBounds();
			int left = thumbPos;
			int right = left + thumbWidth;
			// Only the thumb's position along the track changes; its top and bottom stay as they
			// were.
			thumb.setBounds(left, oldBounds.top, right, oldBounds.bottom);
			invalidate();
		}
		if (progressListener != null) {
			getProgress();
		}
	}

	/**
	 * 开始拖动滑块
	 */
	void onStartTrackingTouch() {
		if (progressListener != null) {
			// 侦听器未定义回调
		}
	}

	/**
	 * 停止拖动滑块
	 */
	void onStopTrackingTouch() {
		if (progressListener != null) {
			// 侦听器未定义回调
		}
	}

	/**
	 * 覆写触屏事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled bar does not consume touches, so they pass to the views behind it.
		if (!isEnabled()) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			onStartTrackingTouch();
			updateProgressFromTouch(event);
			break;

		case MotionEvent.ACTION_MOVE:
			updateProgressFromTouch(event);

			if (getParent() != null) {
				// Once a drag is under way, this stops a scrolling parent from taking over the
				// gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:

			updateProgressFromTouch(event);

			onStopTrackingTouch();
			setPressed(false);
			break;
		case MotionEvent.ACTION_CANCEL:
			onStopTrackingTouch();
			setPressed(false);

			break;

		}
		// Every event is consumed while the bar is enabled, so AbsSeekBar's own touch handling
		// never runs.
		return true;
	}

	@Override
	public void setThumb(Drawable thumb) {
		// Kept here as well because onProgressRefresh positions the thumb itself.
		mThumb = thumb;
		super.setThumb(thumb);
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// The scale is progress over max, e.g. 30 / 120 = 0.25.
		onProgressRefresh((float) getProgress() / getMax(), false);
	}

}
