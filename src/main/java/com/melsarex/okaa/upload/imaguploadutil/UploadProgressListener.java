package com.melsarex.okaa.upload.imaguploadutil;

/**
 * Listens to an upload's progress.
 */
public interface UploadProgressListener {
    /**
     * @param progress percent sent, 0 to 100
     */
    void onProgress(int progress);

    /**
     * @return true to abort the upload
     */
    boolean cancel();
}
