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

	public void set_stroke(int width) {
		strokeWidth = width;
		invalidate();
	}

	public void set_bt_stroke_color(int color) {
		strokeColor = color;
		invalidate();
	}

	public void set_bt_stroke_Spooky_color(int color) {
		set_bt_stroke_color(color);
	}

	public void set_bt_stroke_Etherel_color(int color) {
		set_bt_stroke_color(color);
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
