package com.jp.wheelview;

import android.content.Context;
import android.content.res.TypedArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RTest {

    @Test
    public void committedIdsResolveInTheAppsResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(com.melsarex.okaa.R.string.app_name), context.getString(R.string.app_name));
        TypedArray attributes = context.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.wv_itemNumber, "5").build(), R.styleable.WheelView);
        assertEquals(5, attributes.getInt(R.styleable.WheelView_wv_itemNumber, 0));
        attributes.recycle();
    }
}
