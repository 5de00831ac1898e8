/*
 * Holds two static GL utilities that both need a current context. checkGlError logs a pending
 * error with a label and never throws. generateExternalTexture creates a texture on the external
 * OES target with linear filtering and edge clamping, and checks for errors after each group of GL
 * calls.
 */
package com.garletia.playerlib.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

public class GLHelpers {
    private static final String TAG = "GLHelpers";

    /**
     * Logs the pending GL error, if any, with the operation that preceded it.
     */
    public static void checkGlError(String op) {
        // glGetError returns and clears one error flag per call; any further queued errors are
        // left for the next check.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError 0x" + Integer.toHexString(error));
        }
    }

    /**
     * Makes a texture for a decoder's SurfaceTexture; needs a current GL context.
     */
    public static int generateExternalTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        checkGlError("glGenTextures");
        // The glTexParameteri calls that follow apply to the texture bound here on the external
        // target, and it stays bound after return.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // The external-texture extension allows only CLAMP_TO_EDGE wrapping.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError("glTexParameteri");
        return textures[0];
    }
}
