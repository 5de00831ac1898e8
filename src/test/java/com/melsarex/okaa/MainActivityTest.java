/*
 * Starts the program the way the launcher would and checks the tab shell around its fragments.
 * Before each test the server is filled with seed data, so the home tab has known tags and works
 * to show. The launch helper resolves the launcher activity from the manifest rather than naming a
 * class. The other helpers read the visible fragment and the last started screen after idling the
 * main looper, because tab switches and screen starts are posted rather than done at once.
 */
package com.melsarex.okaa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.melsarex.okaa.main.fragment.DisFragment;
import com.melsarex.okaa.main.fragment.MainPageFragment02;
import com.melsarex.okaa.main.fragment.MineFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import host.Seed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program as it starts: the manifest's launcher activity, its home tab filled from the
 * replacement server, and what its tabs and arc menu open.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TestServer server = new TestServer();

    @Before
    public void seed() throws Exception {
        // Seeds the sample users, works and tags that the home tab is expected to show.
        Seed.seed(server.server);
    }

    /**
     * Resolves the launch intent through the package manager and loads its activity class by name,
     * so the test follows whatever the manifest marks as launcher.
     */
    private static FragmentActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends FragmentActivity> launcher =
                (Class<? extends FragmentActivity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private static Fragment shown(FragmentActivity activity) {
        // Fragment transactions from a tab tap are committed on the looper, so it is idled before
        // the visible fragment is read.
        shadowOf(getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        // Null when no fragment is visible, which makes the instanceof checks fail.
        return null;
    }

    /** The screen last started, past the permission requests that MainActivity makes. */
    private static String started(Activity activity) {
        // Permission requests arrive as intents without a component, so those are skipped; the
        // first one with a component is returned and the ones before it are consumed.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theLauncherShowsTheHomeTabFromTheServer() throws Exception {
        FragmentActivity main = launch();
        assertTrue(main instanceof MainActivity);
        assertTrue(shown(main) instanceof MainPageFragment02);
        // The home tab starts its load once its refresh spinner shows, half a second in.
        List<String> texts = new ArrayList<>();
        // Runs at most 100 rounds of 100 ms of looper time, about ten simulated seconds, and stops
        // early once the last tag and the work title both appear; the short sleep gives the
        // network threads real time to answer.
        for (int i = 0; i < 100 && !(texts.contains("#mountain") && String.join("|", texts).contains("Low tide")); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            texts = Feeds.texts(main.findViewById(R.id.fragment_container), new ArrayList<String>());
        }
        // Passing the collected texts as the message shows what the screen did hold if the check
        // fails.
        assertTrue(texts.toString(), texts.containsAll(List.of("#sea", "#city", "#mountain")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Low tide")));
    }

    @Test
    public void eachTabAndArcMenuItemOpensItsScreen() throws Exception {
        FragmentActivity main = launch();
        main.findViewById(R.id.foot_bar_dis).performClick();
        assertTrue(shown(main) instanceof DisFragment);
        main.findViewById(R.id.foot_mine).performClick();
        assertTrue(shown(main) instanceof MineFragment);
        // The dynamic tab is for a logged-in user: it opens the login and stays where it was.
        main.findViewById(R.id.foot_bar_msg).performClick();
        // The dynamic tab opens the login screen instead of switching fragments, so the mine tab
        // must still be the one shown.
        assertEquals(NewLoginActivity.class.getName(), started(main));
        assertTrue(shown(main) instanceof MineFragment);
        main.findViewById(R.id.foot_bar_home).performClick();
        assertTrue(shown(main) instanceof MainPageFragment02);

        // The menu's first child is the toggle, and the three children after it are the items
        // mapped in order to the screens listed next.
        ViewGroup arcMenu = (ViewGroup) main.findViewById(R.id.id_menu);
        String[] screens = {NewLoginActivity.class.getName(), ConnectWelcomeActivity.class.getName(),
                OKAAResActivity.class.getName()};
        for (int item = 1; item <= 3; item++) {
            // Each item tap closes the menu, so it is opened again on every pass, and the item
            // must be visible before it is tapped.
            arcMenu.getChildAt(0).performClick();
            assertEquals(View.VISIBLE, arcMenu.getChildAt(item).getVisibility());
            arcMenu.getChildAt(item).performClick();
            assertEquals(screens[item - 1], started(main));
        }

        // With the arc menu open, a tab only closes it and the shown tab stays checked; the next tap opens the tab.
        main.findViewById(R.id.foot_bar_dis).performClick();
        arcMenu.getChildAt(0).performClick();
        // With the menu open, this tap only closes the menu.
        main.findViewById(R.id.foot_bar_home).performClick();
        assertTrue(shown(main) instanceof DisFragment);
        assertTrue(((CompoundButton) main.findViewById(R.id.foot_bar_dis)).isChecked());
        main.findViewById(R.id.foot_bar_home).performClick();
        assertTrue(shown(main) instanceof MainPageFragment02);
    }
}
