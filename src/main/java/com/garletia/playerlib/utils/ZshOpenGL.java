/*
 * Static helpers for OpenGL ES 2.0 textures and raw text resources. The texture helpers issue
 * GLES20 calls on the calling thread, so that thread needs a current GL context. loadGLTexture
 * decodes a raw resource into a Bitmap and hands it to loadGLBitmap, which creates or reuses a
 * texture name, sets its filters and uploads the pixels. freeTexture deletes a name and returns
 * -1, the same value loadGLBitmap reads as no texture yet, so callers can store the result back.
 * readRawTextFile returns a raw resource as one string.
 */
package com.garletia.playerlib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ZshOpenGL {
    public static int loadGLBitmap(Bitmap bitmap, int textureId, Boolean setEdgeFlag) {
        int[] textures = new int[1];
        // A value of -1 generates a fresh name, and any other id is rebound with its parameters
        // and image overwritten.
        if (textureId == -1) {
            GLES20.glGenTextures(1, textures, 0);
            textureId = textures[0];
        }

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // No mipmaps are built, so a non-mipmap minification filter is needed for the texture to
        // be complete.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        // Without the flag, a new texture keeps the default GL_REPEAT wrap mode.
        if(setEdgeFlag) {
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }

        // A null bitmap leaves the texture bound and configured but with no image data.
        if(bitmap!=null) GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return textureId;
    }

    public static int loadGLTexture(Context context, int resourceId) {
        Bitmap bitmap = null;
        // For -1, or when decodeStream returns null, the texture is still created, just without an
        // image.
        if (resourceId != -1) {
            try {
                InputStream is = context.getResources().openRawResource(resourceId);
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return loadGLBitmap(bitmap, -1, false);
    }

    public static int freeTexture(int textureId) {
        // Passing -1 does nothing, so freeing again through the returned value deletes nothing
        // twice.
        if (textureId != -1) {
            int[] textures = new int[1];
            textures[0] = textureId;
            GLES20.glDeleteTextures(1, textures, 0);
            textureId = -1;
        }
        return textureId;
    }

    public static String readRawTextFile(Context context, int resourceId) {
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

        String nextLine;
        StringBuilder body = new StringBuilder();
        try {
            while ((nextLine = bufferedReader.readLine()) != null) {
                // readLine strips line endings and '\n' is added back, so the content "a\r\nb"
                // becomes "a\nb\n".
                body.append(nextLine);
                body.append('\n');
            }
        } catch (IOException e) {
            // A read failure discards any partial text.
            return null;
        }

        return body.toString();
    }
}
