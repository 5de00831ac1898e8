/*
 * Holds one camera SDK session and passes each call to the session client that handles it: control
 * for capture, storage and battery; info for product and firmware; playback for files; property
 * for settings and string-coded values; preview for the live stream; and video playback for
 * playing files on the camera. The clients are read from the session when the object is built and
 * read again by initCamera. Results come back unchanged, except for the video duration and the
 * preview-format getters.
 */
package com.mileno.camerasdk.SDK;

import com.icatch.wificam.customer.ICatchWificamConfig;
import com.icatch.wificam.customer.ICatchWificamControl;
import com.icatch.wificam.customer.ICatchWificamInfo;
import com.icatch.wificam.customer.ICatchWificamListener;
import com.icatch.wificam.customer.ICatchWificamPlayback;
import com.icatch.wificam.customer.ICatchWificamPreview;
import com.icatch.wificam.customer.ICatchWificamProperty;
import com.icatch.wificam.customer.ICatchWificamSession;
import com.icatch.wificam.customer.ICatchWificamVideoPlayback;
import com.icatch.wificam.customer.type.ICatchAudioFormat;
import com.icatch.wificam.customer.type.ICatchFile;
import com.icatch.wificam.customer.type.ICatchFileType;
import com.icatch.wificam.customer.type.ICatchFrameBuffer;
import com.icatch.wificam.customer.type.ICatchPreviewMode;
import com.icatch.wificam.customer.type.ICatchStreamParam;
import com.icatch.wificam.customer.type.ICatchVideoFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The camera for the screens: one session with the Wi-Fi camera and the clients it gives (control, preview,
 * playback, video playback, property, info). The camera's address is the setting okaa.camera (a system property);
 * unset, the address a Wi-Fi camera takes on its own network.
 */
public class CameraAPI {
    /**
     * Used only when the okaa.camera system property is not set.
     */
    private static final String CAMERA_ADDRESS = "192.168.1.1";
    // string properties, by the camera's codes
    private static final int PROPERTY_DATE_TIME = 0x5011;
    private static final int PROPERTY_STREAM_INFO = 0xD801;
    private static final int PROPERTY_WIFI_PASSWORD = 0xD802;
    private static final int PROPERTY_CALIBRATION_FILE = 0xD803;

    /**
     * One session for the object's whole life; every client below comes from it.
     */
    private final ICatchWificamSession session = new ICatchWificamSession();
    /**
     * Marked volatile so that threads which read frames or files see the client references
     * initCamera replaces on another thread.
     */
    private volatile ICatchWificamControl control = session.getControlClient();
    private volatile ICatchWificamPreview preview = session.getPreviewClient();
    private volatile ICatchWificamPlayback playback = session.getPlaybackClient();
    private volatile ICatchWificamVideoPlayback videoPlayback = session.getVideoPlaybackClient();
    private volatile ICatchWificamProperty property = session.getPropertyClient();
    private volatile ICatchWificamInfo info = session.getInfoClient();

    // ---- session ----

    public boolean checkWifiConnection() {
        return session.checkConnection();
    }

    public boolean prepareSession() {
        // Connects to the okaa.camera system property if it is set, else to the default address,
        // with fixed login strings; the result is the session's success flag.
        return session.prepareSession(System.getProperty("okaa.camera", CAMERA_ADDRESS), "anonymous", "none");
    }

    /**
     * Replaces every client reference with the one the session returns now; calls made after this
     * use the new references.
     */
    public void initCamera() {
        control = session.getControlClient();
        preview = session.getPreviewClient();
        playback = session.getPlaybackClient();
        videoPlayback = session.getVideoPlaybackClient();
        property = session.getPropertyClient();
        info = session.getInfoClient();
    }

    /** Sets the camera's clock to the phone's. */
    public void syncDateTime() {
        // The pattern yyyyMMdd'T'HHmmss gives a four-digit year, two-digit month and day, a
        // literal T, then 24-hour hours, minutes and seconds in the phone's time zone. Locale.US
        // keeps the digits the same whatever the phone's language.
        property.setStringPropertyValue(PROPERTY_DATE_TIME,
                new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US).format(new Date()));
    }

    public void destroySession() {
        session.destroySession();
    }

    public boolean addEventListener(int eventId, ICatchWificamListener listener) {
        // eventId chooses which camera events the listener hears; the same id and listener passed
        // to delEventListener remove it.
        return session.addEventListener(eventId, listener);
    }

    public boolean delEventListener(int eventId, ICatchWificamListener listener) {
        return session.delEventListener(eventId, listener);
    }

    // ---- camera ----

    /** 0 to 100, or 255 while on external power. */
    public int getBatteryElectric() {
        return control.getCurrentBatteryLevel();
    }

    public String getProductName() {
        return info.getCameraProductName();
    }

    public String getFirmwareVersion() {
        return info.getCameraFWVersion();
    }

    public boolean isSDCardExist() {
        return control.isSDCardExist();
    }

    public int getRemainImageNum() {
        return control.getFreeSpaceInImages();
    }

    /** Seconds. */
    public int getRecordingRemainTime() {
        return control.getRemainRecordingTime();
    }

    public boolean formatStorage() {
        return control.formatStorage();
    }

    public boolean capturePhoto() {
        return control.capturePhoto();
    }

    public boolean startMovieRecord() {
        return control.startMovieRecord();
    }

    public boolean stopVideoCapture() {
        // Ends the recording that startMovieRecord began.
        return control.stopMovieRecord();
    }

    // ---- files ----

    /** A new list each call, which the caller may change. */
    public List<ICatchFile> getFileList(ICatchFileType type) {
        return playback.listFiles(type);
    }

    public boolean downloadFile(ICatchFile file, String localPath) {
        return playback.downloadFile(file, localPath);
    }

    public boolean downloadFile(String cameraName, String localPath) {
        // Overload that names the file by its name on the camera instead of by a listed
        // ICatchFile.
        return playback.downloadFile(cameraName, localPath);
    }

    /** Stops the download or thumbnail transfer under way. */
    public boolean cancelDownload() {
        return playback.cancelFileDownload();
    }

    public boolean deleteFile(ICatchFile file) {
        return playback.deleteFile(file);
    }

    /** JPEG bytes, or null. */
    public ICatchFrameBuffer getThumbnail(ICatchFile file) {
        return playback.getThumbnail(file);
    }

    /** The camera-side name of the lens calibration file; empty when it has none. */
    public String getCalibrationFilename() {
        return property.getCurrentStringPropertyValue(PROPERTY_CALIBRATION_FILE);
    }

    // ---- properties ----

    public String getCurrentImageSize() {
        return property.getCurrentImageSize();
    }

    public List<String> getSupportedImageSizes() {
        return property.getSupportedImageSizes();
    }

    public boolean setImageSize(String size) {
        return property.setImageSize(size);
    }

    /** "WxH fps", e.g. "1920x960 30". */
    public String getCurrentVideoSize() {
        return property.getCurrentVideoSize();
    }

    public List<String> getSupportedVideoSizes() {
        return property.getSupportedVideoSizes();
    }

    public boolean setVideoSize(String size) {
        return property.setVideoSize(size);
    }

    /** 1 off, 2 date, 3 date and time. */
    public int getCurrentDateStamp() {
        return property.getCurrentDateStamp();
    }

    public List<Integer> getSupportedDateStamps() {
        return property.getSupportedDateStamps();
    }

    public boolean setDateStamp(int value) {
        return property.setDateStamp(value);
    }

    /** 1 auto, 2 sunlight, 3 cloudy, 4 fluorescent, 5 incandescent. */
    public int getCurrentWhiteBalance() {
        return property.getCurrentWhiteBalance();
    }

    public List<Integer> getSupportedWhiteBalances() {
        return property.getSupportedWhiteBalances();
    }

    public boolean setWhiteBalance(int value) {
        return property.setWhiteBalance(value);
    }

    public boolean setWifiPassword(String password) {
        // Written as a string property; the return value is the write's success flag.
        return property.setStringPropertyValue(PROPERTY_WIFI_PASSWORD, password);
    }

    // ---- preview ----

    public int getPreviewCacheTime() {
        return property.getPreviewCacheTime();
    }

    public boolean setPreviewCacheParam(int cacheTimeMs, int dropTimeMs) {
        // Goes to the SDK-wide config instance instead of one of this session's clients.
        return ICatchWificamConfig.getInstance().setPreviewCacheParam(cacheTimeMs, dropTimeMs);
    }

    /** The stream the camera offers, e.g. "MJPG?W=640&H=320&BR=6000000", or null. */
    public String getCurrentStreamInfo() {
        return property.getCurrentStringPropertyValue(PROPERTY_STREAM_INFO);
    }

    public boolean startMediaStream(ICatchStreamParam param, ICatchPreviewMode mode) {
        return preview.start(param, mode);
    }

    public boolean stopMediaStream() {
        return preview.stop();
    }

    public ICatchVideoFormat getPreviewVideoFormat() {
        return preview.getVideoFormat();
    }

    /** 134 for RGBA frames (MJPG decoded), 41 for H.264; 0 when no stream runs. */
    public int getPreviewCodec() {
        ICatchVideoFormat format = preview.getVideoFormat();
        return format == null ? 0 : format.getCodec();
    }

    public int getPreviewVideoWidth() {
        ICatchVideoFormat format = preview.getVideoFormat();
        // Each of these getters fetches the format again and returns 0 when there is none, so they
        // can be called before a stream starts.
        return format == null ? 0 : format.getVideoW();
    }

    public int getPreviewVideoHeight() {
        ICatchVideoFormat format = preview.getVideoFormat();
        return format == null ? 0 : format.getVideoH();
    }

    /** Blocks until the next preview frame. */
    public boolean getNextVideoFrame(ICatchFrameBuffer buffer) {
        // Because it blocks, call it from a worker thread; the frame is written into the caller's
        // buffer.
        return preview.getNextVideoFrame(buffer);
    }

    // ---- video playback from the camera ----

    public boolean vpbStartPlay(ICatchFile file) {
        return videoPlayback.play(file);
    }

    public boolean vpbStop() {
        return videoPlayback.stop();
    }

    public boolean vpbPause() {
        return videoPlayback.pause();
    }

    public boolean vpbResume() {
        return videoPlayback.resume();
    }

    public boolean vpbSeek(double seconds) {
        // Takes seconds, so a value in vpbGetVideoDuration's hundredths must be divided by 100
        // first.
        return videoPlayback.seek(seconds);
    }

    /** Hundredths of a second, the seek bar's unit. */
    public int vpbGetVideoDuration() {
        // The int cast drops anything below a hundredth: a length of 12.345 seconds gives 1234.
        return (int) (videoPlayback.getLength() * 100);
    }

    public ICatchVideoFormat vpbGetVideoFormat() {
        return videoPlayback.getVideoFormat();
    }

    public ICatchAudioFormat vpbGetAudioFormat() {
        return videoPlayback.getAudioFormat();
    }

    /** Blocks until the next RGBA frame. */
    public boolean vpbGetNextVideoFrame(ICatchFrameBuffer buffer) {
        return videoPlayback.getNextVideoFrame(buffer);
    }

    /** Blocks until the next block of PCM sound. */
    public boolean vpbGetNextAudioFrame(ICatchFrameBuffer buffer) {
        return videoPlayback.getNextAudioFrame(buffer);
    }
}
