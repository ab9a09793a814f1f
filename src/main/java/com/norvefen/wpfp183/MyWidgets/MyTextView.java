package com.norvefen.wpfp183.MyWidgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that also draws its text's outline, strokeWidth pixels wide in strokeColor, under
 * the text itself. A width of 0 draws no outline.
 */
public class MyTextView extends TextView {

	private int strokeWidth = 0;
	private int strokeColor = 0;
	/**
	 * Set while onDraw swaps the text colour for the outline, so those swaps do not ask for
	 * another draw.
	 */
	private boolean drawingOutline = false;

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStrokeWidth(int width) {
		strokeWidth = width;
		invalidate();
	}

	public void setStrokeColor(int color) {
		strokeColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (strokeWidth > 0) {
			drawingOutline = true;
			ColorStateList textColors = getTextColors();
			Paint.Style style = getPaint().getStyle();
			getPaint().setStyle(Paint.Style.STROKE);
			getPaint().setStrokeWidth(strokeWidth);
			setTextColor(strokeColor);
			super.onDraw(canvas);
			getPaint().setStyle(style);
			setTextColor(textColors);
			drawingOutline = false;
		}
		super.onDraw(canvas);
	}

	@Override
	public void invalidate() {
		if (!drawingOutline) {
			super.invalidate();
		}
	}
}
