package com.melsarex.okaa.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The arc menu driven as MainActivity drives it (MainActivity does not compile yet): its listener
 * toggles the menu on position 0 and takes items 1 to 3 while the menu is open.
 */
@RunWith(RobolectricTestRunner.class)
public class ArcMenuTest {

    @Test
    public void theMainButtonOpensTheMenuAndAnItemIsReportedThenClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ArcMenu menu = new ArcMenu(activity, null);
        for (String label : new String[]{"+", "publish", "camera", "local"}) {
            Button button = new Button(activity);
            button.setText(label);
            menu.addView(button);
        }
        activity.setContentView(menu);
        final List<String> heard = new ArrayList<String>();
        menu.setOnMenuItemClickListener(new ArcMenu.OnMenuItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                if (pos == 0) {
                    menu.mainClick(view);
                }
                heard.add(pos + (menu.isOpen() ? " open" : " closed"));
            }
        });
        shadowOf(getMainLooper()).idle();
        View item2 = menu.getChildAt(2);
        assertEquals(View.GONE, item2.getVisibility());

        menu.getChildAt(0).performClick();
        assertTrue(menu.isOpen());
        assertEquals(View.VISIBLE, item2.getVisibility());

        item2.performClick();
        assertTrue(menu.isClose());
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, item2.getVisibility());
        assertEquals("[0 open, 2 open]", heard.toString());
    }
}
