package com.jp.wheelview;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.melsarex.okaa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/**
 * The sex dialog's wheel (DialogManager.showSex does not compile yet, so the test does what it
 * does: inflates choose_sex_dialog, sets female and male, the default, and reads the choice).
 */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    private WheelView wheel;
    private float unit;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View layout = LayoutInflater.from(activity).inflate(R.layout.choose_sex_dialog, null);
        activity.setContentView(layout);
        wheel = (WheelView) layout.findViewById(R.id.wv_sex);
        ArrayList<BaseBean> beans = new ArrayList<BaseBean>();
        for (int id : new int[]{R.string.female, R.string.male}) {
            BaseBean bean = new BaseBean();
            bean.setTitle(activity.getString(id));
            beans.add(bean);
        }
        wheel.setData(beans);
        wheel.setDefault(0);
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        layout.layout(0, 0, 480, layout.getMeasuredHeight());
        unit = wheel.getHeight() / 3f;
    }

    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void draggingTheNextRowIntoTheSlotChoosesIt() {
        assertEquals("Female", wheel.getSelectedText());
        drag(2 * unit, unit);
        assertEquals(1, wheel.getSelected());
        assertEquals("Male", wheel.getSelectedText());
    }

    @Test
    public void aTapChoosesTheRowUnderTheFingerAndADragStopsAtTheEnds() {
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 2.5f * unit, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 2.5f * unit, 0));
        assertEquals(1, wheel.getSelected());
        drag(0, 3 * unit);
        assertEquals(0, wheel.getSelected());
        drag(3 * unit, 0);
        assertEquals(1, wheel.getSelected());
    }
}
