/*
 * The host's run of one screen under Robolectric (see Start). Not part of the app.
 */
package host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(StartRun::mediaInfo);
        System.out.println("application: " + context.getClass().getName());
        Intent intent;
        String name = System.getProperty("start.activity");
        if (name == null || name.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            name = intent.getComponent().getClassName();
        } else {
            intent = new Intent();
        }
        Class<?> type;
        try {
            type = Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("not launched: " + name + " is not in the build");
            return;
        }
        if (android.support.v4.app.Fragment.class.isAssignableFrom(type)) {
            // a fragment that no screen of the app shows runs in the host's plain activity
            intent.putExtra(FragmentHost.FRAGMENT, name);
            type = FragmentHost.class;
            name = type.getName();
        }
        intent.setClassName(context, name);
        for (String extra : System.getProperty("start.extras", "").split("\n")) {
            if (!extra.isEmpty()) {
                putExtra(intent, extra);
            }
        }
        // a device has its storage mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        System.out.println("launching: " + name + " " + (intent.getExtras() == null ? "" : intent.getExtras()));
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity((Class<? extends Activity>) type, intent).setup();
        // A device's main thread runs by itself, but here the paused looper is advanced 20 times
        // by 100 ms of simulated time, with a real 50 ms pause after each step, so about two
        // simulated seconds of startup pass before the screen is read.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        Activity activity = controller.get();
        System.out.println("launched: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        print(root, 0);
        screenshot(root, new File("target/start.png"));
    }

    /** The device's media player plays a media file for as long as its header says (read by the ExoPlayer stand-in). */
    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        // A device's player reads the file itself, but here the path comes from the shadow's
        // private dataSource field, ExoPlayer parses the header, and the duration in microseconds
        // is divided by 1000 to give milliseconds; any failure returns null.
        try {
            Field name = DataSource.class.getDeclaredField("dataSource");
            name.setAccessible(true);
            ExtractorSampleSource media = new ExtractorSampleSource(Uri.parse((String) name.get(source)),
                    new DefaultUriDataSource(RuntimeEnvironment.getApplication(), "host"), null, 64 * 1024, null, null, 0);
            media.prepare();
            return new ShadowMediaPlayer.MediaInfo((int) (media.getDurationUs() / 1000), 0);
        } catch (Exception e) {
            return null;
        }
    }

    private static void putExtra(Intent intent, String extra) {
        int eq = extra.indexOf('=');
        String key = extra.substring(0, eq);
        String value = extra.substring(eq + 1);
        if (key.endsWith(":int")) {
            intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
        } else if (key.endsWith(":long")) {
            intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
        } else if (key.endsWith(":bool")) {
            intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
        } else {
            intent.putExtra(key, value);
        }
    }

    private static void print(View view, int depth) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " [gone]" : " [invisible]");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }

    private static void screenshot(View root, File file) throws Exception {
        // Unlike a device screen, the window can have no size here, and then no PNG is written.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            System.out.println("no screenshot: the screen has no size");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
