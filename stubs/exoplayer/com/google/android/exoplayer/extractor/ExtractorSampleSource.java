/*
 * Stand-in for ExoPlayer r1's ExtractorSampleSource: loads the media from its data source into a temporary file
 * and reads the duration and the video size from the MP4 header (its moov box). It extracts no samples.
 */
package com.google.android.exoplayer.extractor;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSpec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public final class ExtractorSampleSource implements SampleSource {

    public interface EventListener {
        void onLoadError(int sourceId, IOException e);
    }

    private final Uri uri;
    private final DataSource dataSource;
    private final int requestedBufferSize;
    private final Handler eventHandler;
    private final EventListener eventListener;
    private final int eventSourceId;

    private boolean prepared;
    private long durationUs = ExoPlayer.UNKNOWN_TIME;
    private int[] videoSize;

    public ExtractorSampleSource(Uri uri, DataSource dataSource, Allocator allocator, int requestedBufferSize,
            Handler eventHandler, EventListener eventListener, int eventSourceId) {
        this.uri = uri;
        this.dataSource = dataSource;
        this.requestedBufferSize = requestedBufferSize;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.eventSourceId = eventSourceId;
    }

    @Override
    public synchronized void prepare() throws IOException {
        if (prepared) {
            return;
        }
        File media = File.createTempFile("extractor", ".mp4");
        try {
            load(media);
            readHeader(media);
            prepared = true;
        } catch (final IOException e) {
            // This stub reports the error and gives up at once, while ExoPlayer's class retries a
            // failed load several times before it throws.
            if (eventHandler != null && eventListener != null) {
                eventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        eventListener.onLoadError(eventSourceId, e);
                    }
                });
            }
            throw e;
        } finally {
            media.delete();
        }
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public int[] getVideoSize() {
        return videoSize;
    }

    private void load(File media) throws IOException {
        // In this stub requestedBufferSize only caps the copy buffer, at 64 KiB, where in
        // ExoPlayer it is the total memory the source may use for samples.
        byte[] buffer = new byte[Math.min(requestedBufferSize, 64 * 1024)];
        dataSource.open(new DataSpec(uri));
        try (OutputStream out = new FileOutputStream(media)) {
            int read;
            while ((read = dataSource.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            dataSource.close();
        }
    }

    private void readHeader(File media) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(media, "r")) {
            long moov = findBox(file, 0, file.length(), "moov");
            if (moov < 0) {
                // This stub recognizes only MP4 (a moov box), where ExoPlayer's class tries
                // several extractors, such as WebM, MP3 and MPEG-TS, before it fails.
                throw new IOException("unrecognized input format: " + uri);
            }
            long moovEnd = moov + boxSize(file, moov);
            long mvhd = findBox(file, moov + 8, moovEnd, "mvhd");
            if (mvhd >= 0) {
                file.seek(mvhd + 8);
                boolean version1 = file.readInt() >>> 24 == 1;
                file.skipBytes(version1 ? 16 : 8);
                long timescale = file.readInt() & 0xffffffffL;
                long duration = version1 ? file.readLong() : file.readInt() & 0xffffffffL;
                durationUs = duration * 1000000L / timescale;
            }
            for (long trak = findBox(file, moov + 8, moovEnd, "trak"); trak >= 0;
                    trak = findBox(file, trak + boxSize(file, trak), moovEnd, "trak")) {
                long trakEnd = trak + boxSize(file, trak);
                long mdia = findBox(file, trak + 8, trakEnd, "mdia");
                long hdlr = mdia < 0 ? -1 : findBox(file, mdia + 8, mdia + boxSize(file, mdia), "hdlr");
                long tkhd = findBox(file, trak + 8, trakEnd, "tkhd");
                if (hdlr >= 0 && tkhd >= 0) {
                    file.seek(hdlr + 16);
                    if (readType(file).equals("vide")) {
                        // the box ends with width and height, 16.16 fixed point
                        file.seek(tkhd + boxSize(file, tkhd) - 8);
                        videoSize = new int[]{file.readInt() >>> 16, file.readInt() >>> 16};
                        break;
                    }
                }
            }
        }
    }

    /** The offset of the first box of the type within [from, to), or -1. */
    private static long findBox(RandomAccessFile file, long from, long to, String type) throws IOException {
        for (long at = from; at + 8 <= to; ) {
            long size = boxSize(file, at);
            file.seek(at + 4);
            if (readType(file).equals(type)) {
                return at;
            }
            if (size < 8) {
                return -1;
            }
            at += size;
        }
        return -1;
    }

    private static long boxSize(RandomAccessFile file, long at) throws IOException {
        file.seek(at);
        long size = file.readInt() & 0xffffffffL;
        if (size == 1) {
            file.seek(at + 8);
            return file.readLong();
        }
        return size == 0 ? file.length() - at : size;
    }

    private static String readType(RandomAccessFile file) throws IOException {
        byte[] type = new byte[4];
        file.readFully(type);
        return new String(type, "US-ASCII");
    }
}
