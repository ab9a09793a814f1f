/*
 * A slider View that sets the brightness (HSV value) of one hue. Its track is drawn as a gradient
 * from a base color at the start to black at the end, and the thumb position maps linearly from
 * value 1 down to 0. onMeasure and onSizeChanged fix trackLength, the gradient and the
 * pixel-to-value scale; touches, setValue and setColor then move the thumb and recompute
 * selectedColor through updateColorFromPosition. Drag moves, setValue and setColor push the color
 * to an attached ColorPicker, and drag moves also report to an OnValueChangedListener. Saved state
 * is the hsv array plus the current value.
 */
package com.norvefen.wpfp183.Color_Picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.larswerkman.holocolorpicker.ColorPicker;

public class ColorValueSlider extends View {
    private boolean horizontal;
    /**
     * Hue and saturation of the base color, shared by every color computation. hsv[2] is the base
     * color's own value, used for the gradient start and when a drag goes past the start. The
     * slider's own value lives only in selectedColor.
     */
    private float[] hsv;
    private Paint barPaint;
    private Shader gradient;
    private RectF barRect;
    private int barThickness;

    private int padding;
    private int defaultSize;
    private int thumbInnerRadius;
    /**
     * Usable track length in pixels between the two padding insets, so the thumb centre ranges
     * from padding to padding + trackLength.
     */
    private int trackLength;
    /**
     * Thumb centre along the track axis, in view pixels with padding included.
     */
    private int thumbPosition;

    private Paint thumbPaint;
    private Paint thumbBorderPaint;

    /**
     * valueScale is 1/trackLength and pixelsPerValue is trackLength, both set in onSizeChanged;
     * they convert pixel offsets to value and back.
     */
    private float valueScale;
    private float pixelsPerValue;

    private int selectedColor;
    private boolean touching;

    private ColorPicker colorPicker;
    private OnValueChangedListener valueListener;
    /**
     * Last color sent to valueListener. It starts at 0, and every color built here has full alpha,
     * so the first reported move always differs.
     */
    private int lastNotifiedColor;

    public ColorValueSlider(Context context) {
        super(context);
        init();
    }

    public ColorValueSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * A horizontal slider sized in dp, starting at full brightness of a green hue.
     */
    private void init() {
        float density = getResources().getDisplayMetrics().density;
        horizontal = true;
        // Sizes are dp times density, rounded; at density 2 this gives barThickness 8, padding 24,
        // thumb radius 16 and a default track of 480 px.
        barThickness = Math.round(4 * density);
        padding = Math.round(12 * density);
        thumbInnerRadius = Math.round(8 * density);
        defaultSize = Math.round(240 * density);
        trackLength = defaultSize;
        hsv = new float[3];
        selectedColor = 0xff81ff00;
        // Seeds hsv from the start color so the first gradient and drags have a hue to work with.
        Color.colorToHSV(selectedColor, hsv);
        barRect = new RectF();
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(selectedColor);
        thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbBorderPaint.setColor(Color.GRAY);
    }

    public OnValueChangedListener getOnValueChangedListener() {
        return valueListener;
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.valueListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the axis along the track is negotiated; the preferred length is the default track
        // plus padding at both ends, which is 264 px at density 1.
        int desiredSize = defaultSize + padding * 2;
        int measureSpec = widthMeasureSpec;
        if (!horizontal) {
            measureSpec = heightMeasureSpec;
        }
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // EXACTLY takes the parent's size, AT_MOST caps the preferred size, and UNSPECIFIED keeps
        // it. For example, AT_MOST 200 at density 1 gives trackLength 176.
        switch (mode) {
            case MeasureSpec.EXACTLY:
                desiredSize = size;
                break;
            case MeasureSpec.AT_MOST:
                desiredSize = Math.min(desiredSize, size);
                break;
        }
        trackLength = desiredSize - padding * 2;
        // The cross axis is 2*padding, the diameter of the thumb's gray disc, so the thumb fits.
        if (!horizontal) {
            setMeasuredDimension(padding * 2, trackLength + padding * 2);
        } else {
            setMeasuredDimension(trackLength + padding * 2, padding * 2);
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int x1, y1;
        if (horizontal) {
            // gradient end uses the track length from before the resize
            x1 = trackLength + padding;
            y1 = barThickness;
            // trackLength is recomputed from the real size, after the gradient end was taken from
            // the old value.
            trackLength = w - padding * 2;
            // adjust bar rectangle to fit track and thumb.
            barRect.set(padding, padding - barThickness / 2, trackLength + padding, padding + barThickness / 2);
        } else {
            x1 = barThickness;
            y1 = trackLength + padding;
            trackLength = h - padding * 2;
            // adjust bar rectangle to fit track and thumb.
            barRect.set(padding - barThickness / 2, padding, padding + barThickness / 2, trackLength + padding);
        }
        // In the layout preview a fixed start color is used and hsv is reset to it.
        if (!isInEditMode()) {
            // The gradient runs from the base color at full alpha to black, from the track start
            // to x1/y1; CLAMP extends the end colors beyond those points.
            gradient = new LinearGradient(padding, 0, x1, y1, new int[]{Color.HSVToColor(255, hsv), Color.BLACK}, null, Shader.TileMode.CLAMP);
        } else {
            gradient = new LinearGradient(padding, 0, x1, y1, new int[]{0xff81ff00, Color.BLACK}, null, Shader.TileMode.CLAMP);
            Color.colorToHSV(0xff81ff00, hsv);
        }
        barPaint.setShader(gradient);
        valueScale = 1.0f / trackLength;
        pixelsPerValue = trackLength;
        float[] colorHsv = new float[3];
        Color.colorToHSV(selectedColor, colorHsv);
        if (!isInEditMode()) {
            // Maps the value V of selectedColor to a pixel: V=1 puts the thumb at padding and V=0
            // at padding+trackLength. With trackLength 200, padding 12 and V=0.25 this gives 162.
            thumbPosition = Math.round(trackLength - pixelsPerValue * colorHsv[2] + padding);
        } else {
            thumbPosition = padding;
        }
    }

    protected void onDraw(Canvas canvas) {
        // The bar is drawn first, then the gray disc of radius padding, then the inner disc in the
        // selected color, so each layer covers the one before.
        canvas.drawRect(barRect, barPaint);
        int thumbX;
        int thumbY;
        if (horizontal) {
            thumbX = thumbPosition;
            thumbY = padding;
        } else {
            thumbX = padding;
            thumbY = thumbPosition;
        }

        canvas.drawCircle(thumbX, thumbY, padding, thumbBorderPaint);
        canvas.drawCircle(thumbX, thumbY, thumbInnerRadius, thumbPaint);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Stops ancestors such as a scrolling parent from intercepting the gesture, so the drag
        // stays with the slider.
        getParent().requestDisallowInterceptTouchEvent(true);
        float pos = horizontal ? event.getX() : event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // touching is set even when the press falls outside the track, so a later move can
                // still drag.
                touching = true;
                // A press updates only the thumb and its paint. The picker and the listener hear
                // of it on the next move.
                if (pos >= padding && pos <= padding + trackLength) {
                    thumbPosition = Math.round(pos);
                    updateColorFromPosition(Math.round(pos));
                    thumbPaint.setColor(selectedColor);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    if (pos >= padding && pos <= padding + trackLength) {
                        thumbPosition = Math.round(pos);
                        updateColorFromPosition(Math.round(pos));
                        thumbPaint.setColor(selectedColor);
                        if (colorPicker != null) {
                            colorPicker.setNewCenterColor(selectedColor);
                            colorPicker.changeOpacityBarColor(selectedColor);
                        }
                        invalidate();
                    } else if (pos < padding) {
                        thumbPosition = padding;
                        selectedColor = Color.HSVToColor(hsv);
                        thumbPaint.setColor(selectedColor);
                        if (colorPicker != null) {
                            colorPicker.setNewCenterColor(selectedColor);
                            colorPicker.changeOpacityBarColor(selectedColor);
                        }
                        invalidate();
                    } else if (pos > padding + trackLength) {
                        thumbPosition = padding + trackLength;
                        selectedColor = Color.BLACK;
                        thumbPaint.setColor(selectedColor);
                        if (colorPicker != null) {
                            colorPicker.setNewCenterColor(selectedColor);
                            colorPicker.changeOpacityBarColor(selectedColor);
                        }
                        invalidate();
                    }
                }
                // Reports happen only on moves, and only when the color differs from the last one
                // reported, so repeated moves over one pixel report once.
                if (valueListener != null && lastNotifiedColor != selectedColor) {
                    valueListener.onColorChanged(selectedColor);
                    lastNotifiedColor = selectedColor;
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                break;
            default:
                break;
        }
        // Returns true for every event so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Places the thumb for a value in 0..1 using the inverse of updateColorFromPosition: 1 at the
     * start, 0 at the end. Out-of-range values are clamped for the color but not for
     * thumbPosition. valueListener is not called.
     */
    public void setValue(float value) {
        int pos = Math.round(trackLength - pixelsPerValue * value + padding);
        thumbPosition = pos;
        updateColorFromPosition(pos);
        thumbPaint.setColor(selectedColor);
        if (colorPicker != null) {
            colorPicker.setNewCenterColor(selectedColor);
            colorPicker.changeOpacityBarColor(selectedColor);
        }
        invalidate();
    }

    /**
     * Turns a pixel coordinate into brightness 1 - offset/trackLength after clamping the offset to
     * the track, keeping hsv's hue and saturation. With trackLength 200 and an offset of 50,
     * brightness is 0.75.
     */
    private void updateColorFromPosition(int pos) {
        int value = pos - padding;
        if (value < 0) {
            value = 0;
        } else if (value > trackLength) {
            value = trackLength;
        }
        float brightness = (1 - valueScale * value);
        selectedColor = Color.HSVToColor(new float[]{hsv[0], hsv[1], brightness});
    }

    public int getColor() {
        return selectedColor;
    }

    /**
     * Replaces the base color while the thumb stays put. The gradient is rebuilt from the given
     * color to black, and selectedColor is recomputed at the current thumbPosition, so the
     * brightness is kept. valueListener is not called.
     */
    public void setColor(int color) {
        int x0, y0;
        if (horizontal) {
            x0 = trackLength + padding;
            y0 = barThickness;
        } else {
            x0 = barThickness;
            y0 = trackLength + padding;
        }
        Color.colorToHSV(color, hsv);
        gradient = new LinearGradient(padding, 0, x0, y0, new int[]{color, Color.BLACK}, null, Shader.TileMode.CLAMP);
        barPaint.setShader(gradient);
        updateColorFromPosition(thumbPosition);
        thumbPaint.setColor(selectedColor);
        if (colorPicker != null) {
            colorPicker.setNewCenterColor(selectedColor);
            // Unlike the drag and setValue paths, the opacity bar is updated only when the picker
            // reports having one.
            if (colorPicker.hasOpacityBar()) {
                colorPicker.changeOpacityBarColor(selectedColor);
            }
        }
        invalidate();
    }

    public void setColorPicker(ColorPicker picker) {
        this.colorPicker = picker;

    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        Bundle state = new Bundle();
        state.putParcelable("parent", superState);
        // hsv holds the base color and not the slider's brightness, so the value of selectedColor
        // is saved separately.
        state.putFloatArray("color", hsv);
        float[] colorHsv = new float[3];
        Color.colorToHSV(selectedColor, colorHsv);
        state.putFloat("value", colorHsv[2]);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The state must be the Bundle built by onSaveInstanceState.
        Bundle savedState = (Bundle) state;

        Parcelable superState = savedState.getParcelable("parent");
        super.onRestoreInstanceState(superState);

        // The base color is restored first, recomputing from the current thumb; setValue then
        // moves the thumb to the saved brightness.
        setColor(Color.HSVToColor(savedState.getFloatArray("color")));
        setValue(savedState.getFloat("value"));
    }

    /**
     * Receives the full ARGB color produced by a drag move.
     */
    public interface OnValueChangedListener {
        public void onColorChanged(int color);
    }
}
