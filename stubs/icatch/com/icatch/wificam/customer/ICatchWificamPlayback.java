// Stand-in for the ICatch Wi-Fi camera SDK (a device that can't be had): the camera's card over the session:
// listing, downloading (at the link's pace, 2 MB/s), thumbnails and deleting.
package com.icatch.wificam.customer;

import com.icatch.wificam.customer.type.ICatchFile;
import com.icatch.wificam.customer.type.ICatchFileType;
import com.icatch.wificam.customer.type.ICatchFrameBuffer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ICatchWificamPlayback {
    private static final int CHUNK = 64 * 1024;
    private static final int CHUNK_MS = 32;
    private static final int THUMBNAIL_MS = 20;

    private final ICatchWificamSession session;
    // every cancel moves it on; a transfer that sees it move stops
    private final AtomicInteger cancels = new AtomicInteger();

    ICatchWificamPlayback(ICatchWificamSession session) {
        this.session = session;
    }

    public List<ICatchFile> listFiles(ICatchFileType type) {
        StandInCamera c = session.live();
        return c == null ? new ArrayList<ICatchFile>() : c.list(type);
    }

    public boolean downloadFile(ICatchFile file, String localPath) {
        StandInCamera c = session.live();
        StandInCamera.Entry entry = c == null ? null : c.find(file.getFileHandle());
        return entry != null && transfer(entry.content, localPath);
    }

    public boolean downloadFile(String cameraName, String localPath) {
        StandInCamera c = session.live();
        StandInCamera.Entry entry = c == null ? null : c.find(cameraName);
        return entry != null && transfer(entry.content, localPath);
    }

    /** Stops the download or thumbnail transfer under way. */
    public boolean cancelFileDownload() {
        cancels.incrementAndGet();
        return true;
    }

    public boolean deleteFile(ICatchFile file) {
        StandInCamera c = session.live();
        return c != null && c.delete(file.getFileHandle());
    }

    /** The file's JPEG thumbnail, or null. */
    public ICatchFrameBuffer getThumbnail(ICatchFile file) {
        StandInCamera c = session.live();
        StandInCamera.Entry entry = c == null ? null : c.find(file.getFileHandle());
        if (entry == null) {
            return null;
        }
        int token = cancels.get();
        StandInCamera.pause(THUMBNAIL_MS);
        if (cancels.get() != token) {
            return null;
        }
        ICatchFrameBuffer buffer = new ICatchFrameBuffer(entry.thumbnail.length);
        System.arraycopy(entry.thumbnail, 0, buffer.getBuffer(), 0, entry.thumbnail.length);
        buffer.setFrameSize(entry.thumbnail.length);
        return buffer;
    }

    /** Writes the content into the file chunk by chunk; a cancel leaves the part written so far. */
    private boolean transfer(byte[] content, String localPath) {
        int token = cancels.get();
        try (FileOutputStream out = new FileOutputStream(localPath)) {
            for (int offset = 0; offset < content.length; offset += CHUNK) {
                if (cancels.get() != token || !session.checkConnection()) {
                    return false;
                }
                out.write(content, offset, Math.min(CHUNK, content.length - offset));
                out.flush();
                StandInCamera.pause(CHUNK_MS);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
