/*
 * Tests the older work list screens against the seeded TestServer: a channel, the hot search for a
 * keyword, a tag found by its name, and the logged-in user's collection. open builds a screen and
 * advances the paused main looper by 600 ms, so a first load that waits half a second has started.
 * remarks polls until the list's adapter has items, then reads each item's remark label from a
 * view it asks the adapter to build. The remarks and the started intents are compared with the
 * seeded works, and uncollecting is checked on the server.
 */
package com.melsarex.okaa;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melsarex.okaa.net.request.AddOrDelCollectRequest;
import com.melsarex.okaa.net.request.GetWorksRequest;
import com.melsarex.okaa.net.response.AddOrDelCollectResponse;
import com.melsarex.okaa.net.response.GetWorksResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import host.Seed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy lists of works: a channel's, a place's or keyword's, a tag name's, and the user's collected works. */
@RunWith(RobolectricTestRunner.class)
public class WorkListsTest {

    @Rule
    public TestServer server = new TestServer();

    @Before
    public void seed() throws Exception {
        // Every test here reads seeded works, so seeding runs before each one.
        Seed.seed(server.server);
    }

    /** The remarks of the works that a list shows, once it shows some. */
    public static List<String> remarks(final ListView list) throws InterruptedException {
        // Views come from the adapter and not from the ListView's children, so items that are off
        // screen are included too.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String> remarks = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView remark = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_image_lb);
            // An item whose view has no remark label is skipped instead of failing the read.
            if (remark != null) {
                remarks.add(remark.getText().toString());
            }
        }
        return remarks;
    }

    /** The screen, past the half second before its first load starts. */
    public static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // 600 ms covers the 500 ms delay before the first load, with room to spare.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        return activity;
    }

    @Test
    public void channelHotSearchAndTagNameListTheirWorksAndOpenTheDetail() throws Exception {
        ChannelActivity channel = open(ChannelActivity.class, new Intent().putExtra(ChannelActivity.CHANNELID, 1)
                .putExtra(ChannelActivity.CHANNELTITLE, "Photo"));
        assertEquals("Photo", ((TextView) channel.findViewById(R.id.tv_title)).getText().toString());
        ListView works = channel.findViewById(R.id.lv_channel);
        // The expected order is the channel's order as the seeded server returns it, and the first
        // work is the one the click below opens.
        assertEquals(List.of("Low tide #sea", "Pine valley #mountain", "Harbour lights #city", "Ridge at dusk #mountain",
                "Old town square #city"), remarks(works));
        // Clicking the first row opens the detail screen with that work's id in the workid extra.
        works.performItemClick(null, 0, 0);
        Intent detail = shadowOf(channel).getNextStartedActivity();
        assertEquals(WorkDetailActivity1.class.getName(), detail.getComponent().getClassName());
        assertEquals(6, detail.getIntExtra("workid", 0));

        HotSearchActivity hot = open(HotSearchActivity.class, new Intent().putExtra(HotSearchActivity.HOTSEARCHKEY, "sea"));
        // The keyword search lists only the works whose remarks carry it.
        assertEquals(List.of("Low tide #sea", "Morning over the bay #sea"), remarks((ListView) hot.findViewById(R.id.lv_channel)));

        TagActivity tag = open(TagActivity.class, new Intent().putExtra("tagName", "mountain"));
        // The tag screen puts a # before the tag name in its title.
        assertEquals("#mountain", ((TextView) tag.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(List.of("Pine valley #mountain", "Ridge at dusk #mountain"), remarks((ListView) tag.findViewById(R.id.lv_tag)));
    }

    @Test
    public void collectedWorksAreListedAndUncollectedFromTheList() throws Exception {
        // A fresh user is registered so that the collection holds only the one work collected
        // next.
        TestServer.logIn(server.register("13900000054", "secret54"));
        server.post(new AddOrDelCollectRequest(1, 2), new AddOrDelCollectResponse());
        final CollectActivity collect = open(CollectActivity.class, new Intent());
        final ListView list = collect.findViewById(R.id.lv_collect);
        assertEquals(List.of("Old town square #city"), remarks(list));
        // The collect toggle of the first item uncollects it. Once the list is empty, the screen
        // shows its tip view.
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_collection).performClick();
        TestServer.waitFor(() -> collect.findViewById(R.id.tv_tip).getVisibility() == View.VISIBLE);
        // Afterwards the server's list for this request is empty, so the removal was stored and
        // not only shown.
        assertTrue(server.post(new GetWorksRequest(2, 0, 1), new GetWorksResponse()).getData().getWorkVos().isEmpty());
    }
}
