// Stand-in for the ICatch Wi-Fi camera SDK (a device that can't be had): the camera itself, inside this process
// and reached at a loopback address only (no network). Its card holds image and video files that it made itself;
// it takes photos and recordings into that list, renders preview and playback frames of the scene it sees, keeps
// its properties, formats its card and sends its events to the listeners that sessions register.
package com.icatch.wificam.customer;

import com.icatch.wificam.customer.type.ICatchEvent;
import com.icatch.wificam.customer.type.ICatchFile;
import com.icatch.wificam.customer.type.ICatchFileType;
import com.icatch.wificam.customer.type.ICatchPreviewMode;
import com.icatch.wificam.customer.type.ICatchStreamParam;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

final class StandInCamera {
    static final int EVENT_SDCARD_FULL = 17;
    static final int EVENT_CAPTURE_COMPLETE = 35;
    static final int EVENT_BATTERY_LEVEL_CHANGED = 36;
    static final int EVENT_VIDEO_STREAM_PLAYING_ENDED = 67;
    static final int EVENT_VIDEO_PLAYBACK_CACHING_PROGRESS = 69;
    static final int EVENT_VIDEO_PLAYBACK_CACHING_CHANGED = 70;
    static final int EVENT_CONNECTION_DISCONNECTED = 74;
    static final int EVENT_CAPTURE_START = 82;

    // string properties, by the codes this camera gives them
    static final int PROP_DATE_TIME = 0x5011;
    static final int PROP_STREAM_INFO = 0xD801;
    static final int PROP_WIFI_PASSWORD = 0xD802;
    static final int PROP_CALIBRATION_FILE = 0xD803;

    static final int FPS = 15;
    static final int STREAM_WIDTH = 640;
    static final int STREAM_HEIGHT = 320;
    private static final long CARD_BYTES = 128L << 20;
    private static final int CAPTURE_MS = 300;
    private static final long SCENE_SEED = 7;

    private static StandInCamera camera;

    private final long poweredAt = System.currentTimeMillis();
    private final List<Entry> card = new ArrayList<>();
    private final Map<Integer, List<ICatchWificamListener>> listeners = new HashMap<>();
    private final Map<Integer, String> strings = new HashMap<>();
    private final ExecutorService events = Executors.newSingleThreadExecutor(daemon("camera-events"));
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(daemon("camera-worker"));
    private int lastHandle;
    private boolean on = true;
    private int battery = 90;
    private String imageSize = "1920x960";
    private String videoSize = "1920x960 30";
    private int dateStamp = 1;
    private int whiteBalance = 1;
    private ICatchPreviewMode mode = ICatchPreviewMode.ICH_STILL_PREVIEW_MODE;
    private boolean capturing;
    private long recordingSince = -1;
    private boolean streaming;
    private int streamWidth, streamHeight, streamFrame, stream;
    private long streamStart;

    /** The camera that answers at this address: the one inside this process, at a loopback address only. */
    static synchronized StandInCamera at(String ip) {
        try {
            if (ip == null || !InetAddress.getByName(ip).isLoopbackAddress()) {
                return null;
            }
        } catch (UnknownHostException e) {
            return null;
        }
        if (camera == null) {
            camera = new StandInCamera();
        }
        return camera;
    }

    private StandInCamera() {
        strings.put(PROP_DATE_TIME, "");
        strings.put(PROP_STREAM_INFO, "MJPG?W=" + STREAM_WIDTH + "&H=" + STREAM_HEIGHT + "&BR=6000000");
        strings.put(PROP_WIFI_PASSWORD, "1234567890");
        strings.put(PROP_CALIBRATION_FILE, "");
        // what it shot before: three photos and two recordings
        for (int i = 0; i < 3; i++) {
            card.add(photo(++lastHandle, i * 4.0));
        }
        card.add(movie(++lastHandle, 3.0));
        card.add(movie(++lastHandle, 5.0));
    }

    // ---- power, listeners, events ----

    synchronized boolean isOn() {
        return on;
    }

    synchronized void addListener(int eventId, ICatchWificamListener listener) {
        List<ICatchWificamListener> list = listeners.get(eventId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(eventId, list);
        }
        list.add(listener);
    }

    synchronized boolean removeListener(int eventId, ICatchWificamListener listener) {
        List<ICatchWificamListener> list = listeners.get(eventId);
        return list != null && list.remove(listener);
    }

    /** Sends an event on the camera's event thread to every listener of its id. */
    void send(int eventId, final int intValue, final double doubleValue) {
        final List<ICatchWificamListener> list;
        synchronized (this) {
            list = listeners.get(eventId);
        }
        if (list == null) {
            return;
        }
        events.execute(new Runnable() {
            @Override
            public void run() {
                for (ICatchWificamListener listener : list) {
                    listener.eventNotify(new ICatchEvent(intValue, doubleValue));
                }
            }
        });
    }

    /** Each photo and recording costs 1% of the battery; at 0 the camera shuts down and drops its connections. */
    private void useBattery() {
        int level;
        synchronized (this) {
            battery = Math.max(0, battery - 1);
            level = battery;
            if (level == 0) {
                on = false;
                streaming = false;
            }
        }
        send(EVENT_BATTERY_LEVEL_CHANGED, level, 0);
        if (level == 0) {
            send(EVENT_CONNECTION_DISCONNECTED, 0, 0);
        }
    }

    synchronized int battery() {
        return battery;
    }

    // ---- properties ----

    synchronized String imageSize() {
        return imageSize;
    }

    List<String> imageSizes() {
        return new ArrayList<>(Arrays.asList("1920x960", "1024x512"));
    }

    synchronized boolean setImageSize(String size) {
        if (!imageSizes().contains(size)) {
            return false;
        }
        imageSize = size;
        return true;
    }

    synchronized String videoSize() {
        return videoSize;
    }

    List<String> videoSizes() {
        return new ArrayList<>(Arrays.asList("1920x960 30", "1280x640 30"));
    }

    synchronized boolean setVideoSize(String size) {
        if (!videoSizes().contains(size)) {
            return false;
        }
        videoSize = size;
        return true;
    }

    synchronized int dateStamp() {
        return dateStamp;
    }

    List<Integer> dateStamps() {
        return new ArrayList<>(Arrays.asList(1, 2, 3));
    }

    synchronized boolean setDateStamp(int value) {
        if (!dateStamps().contains(value)) {
            return false;
        }
        dateStamp = value;
        return true;
    }

    synchronized int whiteBalance() {
        return whiteBalance;
    }

    List<Integer> whiteBalances() {
        return new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5));
    }

    synchronized boolean setWhiteBalance(int value) {
        if (!whiteBalances().contains(value)) {
            return false;
        }
        whiteBalance = value;
        return true;
    }

    synchronized String string(int property) {
        return strings.get(property);
    }

    /** Only the clock and the Wi-Fi password (8 to 63 characters, as WPA2 takes) can be written. */
    synchronized boolean setString(int property, String value) {
        if (property == PROP_DATE_TIME && value != null && value.matches("\\d{8}T\\d{6}")) {
            strings.put(property, value);
            return true;
        }
        if (property == PROP_WIFI_PASSWORD && value != null && value.length() >= 8 && value.length() <= 63) {
            strings.put(property, value);
            return true;
        }
        return false;
    }

    // ---- card ----

    synchronized List<ICatchFile> list(ICatchFileType type) {
        List<ICatchFile> files = new ArrayList<>();
        for (Entry entry : card) {
            if (type == ICatchFileType.ICH_TYPE_ALL || entry.file.getFileType() == type) {
                files.add(entry.file);
            }
        }
        return files;
    }

    synchronized Entry find(int handle) {
        for (Entry entry : card) {
            if (entry.file.getFileHandle() == handle) {
                return entry;
            }
        }
        return null;
    }

    synchronized Entry find(String name) {
        for (Entry entry : card) {
            if (entry.file.getFileName().equals(name)) {
                return entry;
            }
        }
        return null;
    }

    synchronized boolean delete(int handle) {
        Entry entry = find(handle);
        return entry != null && card.remove(entry);
    }

    synchronized boolean format() {
        card.clear();
        return true;
    }

    private long freeBytes() {
        long used = 0;
        for (Entry entry : card) {
            used += entry.file.getFileSize();
        }
        return CARD_BYTES - used;
    }

    /** Photos still to fit, at w*h/8 bytes each. */
    synchronized int freeImages() {
        int[] size = size(imageSize);
        return (int) Math.max(0, freeBytes() / (size[0] * size[1] / 8));
    }

    /** Seconds of recording still to fit, at w*h/8 bytes a second. */
    synchronized int remainRecordingSeconds() {
        int[] size = size(videoSize);
        return (int) Math.max(0, freeBytes() / (size[0] * size[1] / 8));
    }

    // ---- capture ----

    /** Starts a still capture: CAPTURE_START now, the photo on the card and CAPTURE_COMPLETE once it is taken. */
    boolean capturePhoto() {
        synchronized (this) {
            if (!on || capturing || recordingSince >= 0 || mode != ICatchPreviewMode.ICH_STILL_PREVIEW_MODE
                    || freeImages() < 1) {
                return false;
            }
            capturing = true;
        }
        send(EVENT_CAPTURE_START, 0, 0);
        final double at = sceneTime();
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                int handle;
                synchronized (StandInCamera.this) {
                    handle = ++lastHandle;
                }
                Entry entry = photo(handle, at);
                int free;
                synchronized (StandInCamera.this) {
                    card.add(entry);
                    capturing = false;
                    free = freeImages();
                }
                send(EVENT_CAPTURE_COMPLETE, 0, 0);
                if (free < 1) {
                    send(EVENT_SDCARD_FULL, 0, 0);
                }
                useBattery();
            }
        }, CAPTURE_MS, TimeUnit.MILLISECONDS);
        return true;
    }

    synchronized boolean startRecording() {
        if (!on || capturing || recordingSince >= 0 || mode != ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE
                || remainRecordingSeconds() <= 0) {
            return false;
        }
        recordingSince = System.currentTimeMillis();
        return true;
    }

    /** Ends the recording into a movie file on the card, at least a second long. */
    boolean stopRecording() {
        double seconds;
        int handle;
        synchronized (this) {
            if (recordingSince < 0) {
                return false;
            }
            seconds = Math.max(1.0, (System.currentTimeMillis() - recordingSince) / 1000.0);
            recordingSince = -1;
            handle = ++lastHandle;
        }
        Entry entry = movie(handle, seconds);
        synchronized (this) {
            card.add(entry);
        }
        useBattery();
        return true;
    }

    // ---- preview stream ----

    /** Streams MJPG only (handed on decoded, as RGBA frames): a stream asked for in another codec is refused. */
    synchronized boolean startStream(ICatchStreamParam param, ICatchPreviewMode previewMode, int cacheMs) {
        if (!on || !param.getCmdLineParam().startsWith("MJPG?")
                || param.getVideoWidth() <= 0 || param.getVideoHeight() <= 0) {
            return false;
        }
        streaming = true;
        stream++;
        mode = previewMode;
        streamWidth = param.getVideoWidth();
        streamHeight = param.getVideoHeight();
        streamFrame = 0;
        streamStart = System.currentTimeMillis() + cacheMs;
        return true;
    }

    synchronized boolean stopStream() {
        boolean was = streaming;
        streaming = false;
        return was;
    }

    /** {width, height} of the running stream, or null. */
    synchronized int[] streamSize() {
        return streaming ? new int[] {streamWidth, streamHeight} : null;
    }

    /**
     * Waits for the next frame of the live scene (FPS a second) and writes it as RGBA with its time in seconds;
     * gives its length in bytes, or 0 when no stream runs, the stream is still caching or the buffer is too small.
     */
    int nextStreamFrame(byte[] buffer, double[] time) {
        int w, h, n, id;
        long due;
        synchronized (this) {
            if (!streaming) {
                id = -1;
                w = h = n = 0;
                due = 0;
            } else {
                id = stream;
                w = streamWidth;
                h = streamHeight;
                n = streamFrame;
                due = streamStart + n * 1000L / FPS;
            }
        }
        if (id < 0) {
            pause(1000 / FPS);
            return 0;
        }
        long wait = due - System.currentTimeMillis();
        if (wait > 0) {
            pause(Math.min(wait, 1000 / FPS));
            if (wait > 1000 / FPS) {
                return 0;
            }
        }
        synchronized (this) {
            if (!streaming || stream != id || streamFrame != n) {
                return 0;
            }
            streamFrame++;
        }
        if (buffer == null || buffer.length < w * h * 4) {
            return 0;
        }
        rgba(scene(w, h, sceneTime(), SCENE_SEED), buffer);
        time[0] = n / (double) FPS;
        return w * h * 4;
    }

    // ---- what the camera makes ----

    static final class Entry {
        final ICatchFile file;
        final byte[] content;
        final byte[] thumbnail;
        final long seed;
        final double seconds;

        Entry(ICatchFile file, byte[] content, byte[] thumbnail, long seed, double seconds) {
            this.file = file;
            this.content = content;
            this.thumbnail = thumbnail;
            this.seed = seed;
            this.seconds = seconds;
        }
    }

    private double sceneTime() {
        return (System.currentTimeMillis() - poweredAt) / 1000.0;
    }

    /** A photo of the live scene at time t, as JPEG at the current image size, and its thumbnail. */
    private Entry photo(int handle, double t) {
        int[] size;
        synchronized (this) {
            size = size(imageSize);
        }
        byte[] jpeg = jpeg(scene(size[0], size[1], t, SCENE_SEED), size[0], size[1]);
        byte[] thumb = jpeg(scene(160, 80, t, SCENE_SEED), 160, 80);
        String name = String.format("IMG_%04d.JPG", handle);
        return new Entry(new ICatchFile(handle, ICatchFileType.ICH_TYPE_IMAGE, name, jpeg.length), jpeg, thumb,
                SCENE_SEED, 0);
    }

    /**
     * A recording of the given length: a QuickTime box layout (ftyp, then mdat holding the recorded data, w*h/8
     * bytes a second at the current video size), and a thumbnail of its first frame. Its scene is its own,
     * seeded by its handle, and playback renders it again from that seed.
     */
    private Entry movie(int handle, double seconds) {
        int[] size;
        synchronized (this) {
            size = size(videoSize);
        }
        int length = (int) (seconds * size[0] * size[1] / 8);
        byte[] data = new byte[length];
        new Random(handle).nextBytes(data);
        ByteBuffer.wrap(data).putInt(20).put("ftypqt  ".getBytes(StandardCharsets.US_ASCII)).putInt(0)
                .put("qt  ".getBytes(StandardCharsets.US_ASCII))
                .putInt(length - 20).put("mdat".getBytes(StandardCharsets.US_ASCII));
        byte[] thumb = jpeg(scene(160, 80, 0, handle), 160, 80);
        String name = String.format("MOV_%04d.MOV", handle);
        return new Entry(new ICatchFile(handle, ICatchFileType.ICH_TYPE_VIDEO, name, length), data, thumb, handle,
                seconds);
    }

    /**
     * The scene around the camera at time t, as a 2:1 panorama of ARGB pixels: sky, a ring of buildings (from the
     * seed) turning past at 20 degrees a second, and ground; tinted by the white balance.
     */
    int[] scene(int w, int h, double t, long seed) {
        int[] tint;
        synchronized (this) {
            tint = TINTS[whiteBalance - 1];
        }
        Random random = new Random(seed);
        int[] tops = new int[36];
        for (int i = 0; i < tops.length; i++) {
            tops[i] = h / 2 - random.nextInt(h / 4 + 1);
        }
        int[] pixels = new int[w * h];
        for (int x = 0; x < w; x++) {
            double degree = (x * 360.0 / w + t * 20) % 360;
            int top = tops[(int) (degree / 10) % tops.length];
            for (int y = 0; y < h; y++) {
                int r, g, b;
                if (y < top) {
                    r = 80 + 100 * y / h;
                    g = 140 + 80 * y / h;
                    b = 230;
                } else if (y < h / 2) {
                    boolean window = (x * 64 / w + y * 32 / h) % 3 == 0;
                    r = window ? 240 : 110;
                    g = window ? 220 : 110;
                    b = window ? 120 : 120;
                } else {
                    r = 90;
                    g = 120 + 60 * (y - h / 2) / h;
                    b = 60;
                }
                pixels[y * w + x] = 0xFF000000 | clamp(r * tint[0] / 100) << 16 | clamp(g * tint[1] / 100) << 8
                        | clamp(b * tint[2] / 100);
            }
        }
        return pixels;
    }

    // red, green, blue in percent for auto, sunlight, cloudy, fluorescent, incandescent
    private static final int[][] TINTS = {
            {100, 100, 100}, {108, 100, 92}, {112, 100, 86}, {96, 106, 100}, {88, 96, 114}};

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    /** ARGB pixels into RGBA bytes, the byte order of an ARGB_8888 bitmap's buffer. */
    static void rgba(int[] pixels, byte[] out) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            out[i * 4] = (byte) (p >> 16);
            out[i * 4 + 1] = (byte) (p >> 8);
            out[i * 4 + 2] = (byte) p;
            out[i * 4 + 3] = (byte) 0xFF;
        }
    }

    private static byte[] jpeg(int[] pixels, int w, int h) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** "1920x960" or "1920x960 30" as {1920, 960}. */
    private static int[] size(String text) {
        String[] wh = text.split(" ")[0].split("x");
        return new int[] {Integer.parseInt(wh[0]), Integer.parseInt(wh[1])};
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static java.util.concurrent.ThreadFactory daemon(final String name) {
        return new java.util.concurrent.ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name);
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
