/*
 * Checks the slider through its public calls and through touch events dispatched at y 12. layOut
 * gives it a measured 224 px width and links a ColorPicker whose colour changes collect in
 * pickerCentre. It also records the value listener's calls in heard and starts from pure red, so
 * every expected colour is red scaled by brightness.
 */
package com.norvefen.wpfp183.Color_Picker;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The brightness slider as a caller uses it: in a layout 224 px wide (padding 12, so the track
 * runs from x 12 at full brightness to x 212 at black), linked to a ColorPicker.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorValueSliderTest {

    private ColorValueSlider slider;
    /**
     * heard collects the slider listener's colours and pickerCentre the picker's, with the newest
     * last.
     */
    private final List<Integer> heard = new ArrayList<>();
    private final List<Integer> pickerCentre = new ArrayList<>();

    @Before
    public void layOut() {
        FrameLayout layout = new FrameLayout(RuntimeEnvironment.getApplication());
        slider = new ColorValueSlider(layout.getContext());
        layout.addView(slider, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An exact 224 px width with an unspecified height lets the slider choose its own height;
        // layout then fixes the width that the track positions depend on.
        layout.measure(View.MeasureSpec.makeMeasureSpec(224, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 224, layout.getMeasuredHeight());

        ColorPicker picker = new ColorPicker(layout.getContext());
        picker.setOnColorChangedListener(pickerCentre::add);
        slider.setColorPicker(picker);
        slider.setOnValueChangedListener(heard::add);
        slider.setColor(Color.RED);
    }

    private void touch(int action, float x) {
        // The down and event times are 0 and y is 12; only the action and x vary between calls.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 12, 0));
    }

    private static void assertRed(int expected, int color) {
        // The tolerance of 1 absorbs rounding of fractional channel values.
        assertEquals(expected, Color.red(color), 1);
        assertEquals(0, Color.green(color));
        assertEquals(0, Color.blue(color));
    }

    @Test
    public void setValueSetsTheBrightnessOfTheColour() {
        assertEquals(224, slider.getWidth());
        assertEquals(Color.RED, slider.getColor());

        slider.setValue(0.5f);
        // Brightness 0.5 of 255 is 127.5, so 127 or 128 passes.
        assertRed(128, slider.getColor());
        assertEquals(slider.getColor(), (int) pickerCentre.get(pickerCentre.size() - 1));
    }

    @Test
    public void dragReachesTheListenerAndThePicker() {
        touch(MotionEvent.ACTION_DOWN, 12);
        // x 162 is 150 of the track's 200 px from the bright end, which leaves brightness 0.25 and
        // red about 64.
        touch(MotionEvent.ACTION_MOVE, 162);
        assertRed(64, slider.getColor());
        assertEquals(1, heard.size());
        assertEquals(slider.getColor(), (int) heard.get(0));
        assertEquals(slider.getColor(), (int) pickerCentre.get(pickerCentre.size() - 1));

        // holding still sends no repeat
        touch(MotionEvent.ACTION_MOVE, 162);
        assertEquals(1, heard.size());
        touch(MotionEvent.ACTION_UP, 162);
    }

    @Test
    public void dragPastTheTrackClampsToItsEnds() {
        touch(MotionEvent.ACTION_DOWN, 112);
        // x 400 lies past the dark end at 212, so it acts as 212 and gives black; x -30 acts as 12
        // and gives full red.
        touch(MotionEvent.ACTION_MOVE, 400);
        assertEquals(Color.BLACK, slider.getColor());
        assertEquals(Color.BLACK, (int) heard.get(heard.size() - 1));
        assertEquals(Color.BLACK, (int) pickerCentre.get(pickerCentre.size() - 1));

        touch(MotionEvent.ACTION_MOVE, -30);
        assertEquals(Color.RED, slider.getColor());
        assertEquals(Color.RED, (int) heard.get(heard.size() - 1));

        // Values outside 0 to 1 clamp the same way: 2 gives full red and -1 gives black.
        slider.setValue(2f);
        assertEquals(Color.RED, slider.getColor());
        slider.setValue(-1f);
        assertEquals(Color.BLACK, slider.getColor());
    }
}
