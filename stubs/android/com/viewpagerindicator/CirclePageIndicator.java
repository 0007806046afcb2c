/*
 * Stand-in for the page indicator library, which is not served: a circle per page of the
 * ViewPager it is given, the current page's circle filled.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private float radius = 3;
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		pagePaint.setColor(Color.LTGRAY);
		fillPaint.setColor(Color.BLACK);
	}

	/**
	 * The library throws IllegalStateException when the pager has no adapter; this stub accepts
	 * such a pager and then draws no circles.
	 */
	public void setViewPager(ViewPager view) {
		viewPager = view;
		viewPager.setOnPageChangeListener(this);
		requestLayout();
		invalidate();
	}

	public void setRadius(float radius) {
		this.radius = radius;
		requestLayout();
		invalidate();
	}

	public void setPageColor(int pageColor) {
		pagePaint.setColor(pageColor);
		invalidate();
	}

	public void setFillColor(int fillColor) {
		fillPaint.setColor(fillColor);
		invalidate();
	}

	private int pageCount() {
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (pageCount() * 3 * radius + radius) + getPaddingLeft() + getPaddingRight();
		int height = (int) (2 * radius + 1) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = pageCount();
		float left = (getWidth() - (count * 3 * radius - radius)) / 2 + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			float x = left + i * 3 * radius;
			canvas.drawCircle(x, y, radius, i == viewPager.getCurrentItem() ? fillPaint : pagePaint);
		}
	}

	@Override
	public void onPageSelected(int position) {
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
