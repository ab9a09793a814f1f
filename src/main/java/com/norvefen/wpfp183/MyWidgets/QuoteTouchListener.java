package com.norvefen.wpfp183.MyWidgets;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.norvefen.wpfp183.ImageEffects_Files.Act_EditGalleryImage;

/**
 * Touch listener of a quote on the editor's canvas: a drag moves the quote with the finger, and a
 * tap without a drag shows the quote's border and icons.
 */
public class QuoteTouchListener implements View.OnTouchListener {

	private final Act_EditGalleryImage editor;
	private final int touchSlop;
	private float downRawX, downRawY, startX, startY;
	private boolean dragging;

	public QuoteTouchListener(Act_EditGalleryImage editor) {
		this.editor = editor;
		touchSlop = ViewConfiguration.get(editor).getScaledTouchSlop();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downRawX = event.getRawX();
				downRawY = event.getRawY();
				startX = view.getX();
				startY = view.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = event.getRawX() - downRawX;
				float dy = event.getRawY() - downRawY;
				if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
					dragging = true;
				}
				if (dragging) {
					view.setX(startX + dx);
					view.setY(startY + dy);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!dragging) {
					editor.showBorderOnClickedView(view);
				}
				break;
			default:
				break;
		}
		return true;
	}
}
