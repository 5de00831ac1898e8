/*
 * Robolectric tests that launch PlaybackActivity with the four extras a caller passes and check
 * its controls, playback, loading spinner, share broadcast and render thread. Local cases use temp
 * files; online cases first call serve, which starts an HTTP server on a free local port and
 * records each request's User-Agent, and url builds the address from that port. Photo and MP4
 * fixtures are made in memory. Frames are paused before each test and the server stopped after it,
 * while idle and waitFor step the main looper and sleep in real time so background threads
 * progress.
 */
package com.garletia.playerlib.main;

import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import com.garletia.playerlib.R;
import com.garletia.playerlib.utils.LocalType;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaybackActivityTest {

    private HttpServer server;
    /**
     * Appended on the server's handler threads and read by the test thread, hence a thread-safe
     * list.
     */
    private final List<String> userAgents = new CopyOnWriteArrayList<>();

    @Before
    public void pauseFrames() {
        // frames follow the test's clock, so the render thread's vsync loop does not spin
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stopServer() {
        // Only tests that called serve have a server.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void localPhotoShowsItsControlsAndItsRenderThreadStartsAndStops() throws Exception {
        File photo = photo();
        // Type 2 with a photo path, panorama forced on and sharing shown.
        ActivityController<PlaybackActivity> controller = launch(photo.getPath(), 2, true, true);
        PlaybackActivity activity = controller.get();
        assertControlsShown(activity);
        assertTrue(activity.findViewById(R.id.player_pano).isSelected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_share).getVisibility());
        // Looked up by thread name; it must already run before any surface exists.
        Thread renderThread = renderThread();
        assertNotNull(renderThread);

        // a surface arrives: the render thread draws the photo on the sphere and lives on
        surfaceAvailable(activity);
        idle(10);
        assertTrue(renderThread.isAlive());

        activity.findViewById(R.id.player_flip).performClick();
        assertTrue(activity.findViewById(R.id.player_flip).isSelected());
        activity.findViewById(R.id.player_share).performClick();
        List<Intent> broadcasts = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The share click sends a broadcast; the newest one recorded is taken as the share.
        Intent share = broadcasts.get(broadcasts.size() - 1);
        assertEquals(LocalType.ACTION_NAME, share.getAction());
        assertEquals(photo.getPath(), share.getStringExtra(LocalType.PLAYER_URL));

        controller.pause().stop().destroy();
        // Destroying the activity must end the render thread; the 5 s bound turns a hang into a
        // failure.
        renderThread.join(5000);
        assertFalse(renderThread.isAlive());
    }

    @Test
    public void localVideoPlaysAndATapTogglesItsControls() throws Exception {
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), mp4(5000, 1920, 960));
        // The shadow player needs media info for this exact source: 5000 ms long, 0 ms preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(video.getPath())),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        final List<MediaPlayer> players = new CopyOnWriteArrayList<>();
        // Records each MediaPlayer the activity creates, so the wait below can require exactly one
        // that is playing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<PlaybackActivity> controller = launch(video.getPath(), 1, true, true);
        PlaybackActivity activity = controller.get();
        assertControlsShown(activity);
        waitFor(() -> players.size() == 1 && players.get(0).isPlaying());

        surfaceAvailable(activity);
        View screen = activity.findViewById(R.id.spherical_video_player);
        tap(screen);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_controls).getVisibility());
        tap(screen);
        assertEquals(View.GONE, activity.findViewById(R.id.player_controls).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void onlineVideoLoadsFromTheServerAndHidesTheSpinnerOnceReady() throws Exception {
        serve("/v.mp4", mp4(8000, 1920, 960));
        // Type 3 with sharing off: the share button is gone and the spinner shows until the player
        // is ready.
        ActivityController<PlaybackActivity> controller = launch(url("/v.mp4"), 3, true, false);
        PlaybackActivity activity = controller.get();
        assertControlsShown(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.player_share).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_loading).getVisibility());

        surfaceAvailable(activity);
        waitFor(() -> activity.findViewById(R.id.player_loading).getVisibility() == View.GONE);
        // The player's first request to the server must carry the expected User-Agent prefix.
        assertTrue(userAgents.get(0).startsWith("WCMPlay/"));
        controller.pause().stop().destroy();
    }

    @Test
    public void onlinePhotoLoadsFromTheServer() throws Exception {
        serve("/p.jpg", Files.readAllBytes(photo().toPath()));
        // Type 4 without forced panorama, so the pano button starts unselected.
        ActivityController<PlaybackActivity> controller = launch(url("/p.jpg"), 4, false, false);
        PlaybackActivity activity = controller.get();
        assertControlsShown(activity);
        assertFalse(activity.findViewById(R.id.player_pano).isSelected());
        waitFor(() -> activity.findViewById(R.id.player_loading).getVisibility() == View.GONE);
        // Exactly one request reaches the server, so the photo is fetched once.
        assertEquals(1, userAgents.size());
        controller.pause().stop().destroy();
    }

    private static ActivityController<PlaybackActivity> launch(String url, int type, boolean pano, boolean share) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaybackActivity.class);
        intent.putExtra(LocalType.PLAYER_URL, url);
        intent.putExtra(LocalType.PLAYER_TYPE, type);
        intent.putExtra(LocalType.PLAYER_FORCE_PANO, pano);
        intent.putExtra(LocalType.PLAYER_SHOW_SHARE, share);
        // setup drives the activity through create, start and resume; the idle after it gives
        // posted work and background threads 250 ms of looper time.
        ActivityController<PlaybackActivity> controller = Robolectric.buildActivity(PlaybackActivity.class, intent).setup();
        idle(5);
        return controller;
    }

    private static void assertControlsShown(PlaybackActivity activity) {
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_controls).getVisibility());
        for (int id : new int[]{R.id.player_back, R.id.player_pano, R.id.player_flip, R.id.player_motion, R.id.player_vr}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    /** What the TextureView does once it has a surface: Robolectric draws no hardware layer, so it never does. */
    private static void surfaceAvailable(PlaybackActivity activity) {
        TextureView view = activity.findViewById(R.id.spherical_video_player);
        // Called by hand with a new SurfaceTexture and a 640 by 480 size, as the view would on its
        // own once it had a surface.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
        idle(5);
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up 50 ms and about 5 px apart, a short, nearly still press rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 104, 305, 0));
        idle(2);
    }

    private static Thread renderThread() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Returns null when no live thread has that name.
            if (thread.getName().equals("SphericalRender") && thread.isAlive()) {
                return thread;
            }
        }
        return null;
    }

    private static void idle(int times) {
        for (int i = 0; i < times; i++) {
            // Each round runs 50 ms of due main-looper work, then sleeps 20 ms of real time for
            // other threads; idle(5) is thus 250 ms of looper time and at least 100 ms real.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void waitFor(BooleanSupplier condition) {
        // At most 150 rounds, about 7.5 s of looper time; the final check fails the test if the
        // condition still does not hold.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            idle(1);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void serve(String path, byte[] body) throws IOException {
        // Port 0 lets the system pick a free port, which url reads back, so serve must run before
        // url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            // String.valueOf stores a missing header as "null" rather than a null entry.
            userAgents.add(String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent")));
            // The body length is fixed up front, so it is sent with a Content-Length header.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** A fisheye photo: a red lens circle on black. */
    static File photo() throws IOException {
        // A 400 by 400 image with a 320 px circle inset 40 px on each side, so the lens is centred
        // at 200,200.
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.RED);
        graphics.fillOval(40, 40, 320, 320);
        graphics.dispose();
        File file = File.createTempFile("photo", ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** The header of an MP4 file: its duration and one video track of the size. */
    static byte[] mp4(int durationMs, int width, int height) throws IOException {
        // hdlr words: version and flags, pre_defined, handler type, three reserved words and a
        // final zero word where the name goes.
        byte[] hdlr = box("hdlr", 0, 0, 0x76696465 /* vide */, 0, 0, 0, 0);
        int[] tkhd = new int[21];
        // tkhd version 0 is 21 words; width and height are the last two, in 16.16 fixed point,
        // hence the shift: 1920 becomes 125,829,120.
        tkhd[19] = width << 16;
        tkhd[20] = height << 16;
        int[] mvhd = new int[25];
        // mvhd version 0 is 25 words; word 3 is the timescale and word 4 the duration, so a
        // timescale of 1000 puts the duration in milliseconds.
        mvhd[3] = 1000;
        mvhd[4] = durationMs;
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // Major brand, minor version 0, no compatible brands.
        file.write(box("ftyp", 0x69736f6d /* isom */, 0));
        // moov holds mvhd and one trak, whose tkhd and mdia carry the size and the video handler;
        // no media data follows.
        file.write(box("moov", concat(box("mvhd", mvhd), box("trak", concat(box("tkhd", tkhd), box("mdia", hdlr))))));
        return file.toByteArray();
    }

    private static byte[] box(String type, int... words) throws IOException {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(content);
        for (int word : words) {
            // DataOutputStream writes each word big-endian, as MP4 boxes require.
            out.writeInt(word);
        }
        return box(type, content.toByteArray());
    }

    private static byte[] box(String type, byte[] content) throws IOException {
        ByteArrayOutputStream box = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(box);
        // The size counts the 8-byte header plus content, so ftyp with two words is 16 bytes;
        // writeBytes keeps one byte per char, so the type must be four ASCII letters.
        out.writeInt(8 + content.length);
        out.writeBytes(type);
        out.write(content);
        return box.toByteArray();
    }

    private static byte[] concat(byte[] first, byte[] second) {
        byte[] both = new byte[first.length + second.length];
        System.arraycopy(first, 0, both, 0, first.length);
        System.arraycopy(second, 0, both, first.length, second.length);
        return both;
    }
}
