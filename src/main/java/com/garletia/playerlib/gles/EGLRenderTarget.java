/*
 * Wraps one EGL display, config, context and window surface. createRenderSurface builds the
 * display, config and GLES 2 context the first time, then a window surface on the given
 * SurfaceTexture, and makes the pair current. makeCurrent and swapBuffers then act on whatever
 * handles are stored. release tears everything down and puts the fields back to the EGL14 "no"
 * sentinels, so the next createRenderSurface starts from eglGetDisplay again.
 */
package com.garletia.playerlib.gles;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

/**
 * One EGL14 GLES 2 context with a window surface on a TextureView's SurfaceTexture. All calls
 * belong on the thread that renders.
 */
public class EGLRenderTarget {
    /**
     * These three start at the EGL14 sentinels and release restores them; hasValidContext and
     * hasValidSurface test against the sentinels, not against null.
     */
    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    /**
     * Set only in createContext and never cleared by release; every window surface uses it, so
     * each surface matches the context's colour and depth format.
     */
    private EGLConfig eglConfig;

    public boolean hasValidContext() {
        return eglContext != EGL14.EGL_NO_CONTEXT;
    }

    public boolean hasValidSurface() {
        return eglSurface != EGL14.EGL_NO_SURFACE;
    }

    /**
     * Creates the context on first use, then a window surface on the texture, and makes both
     * current.
     */
    public void createRenderSurface(SurfaceTexture surfaceTexture) {
        if (!hasValidContext()) {
            createContext();
        }
        // A list holding only EGL_NONE asks for the default window-surface attributes.
        int[] surfaceAttributes = {EGL14.EGL_NONE};
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, surfaceTexture, surfaceAttributes, 0);
        // Null and the sentinel both count as failure; the field is reset before throwing so
        // hasValidSurface reads false afterwards.
        if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) {
            eglSurface = EGL14.EGL_NO_SURFACE;
            throw new RuntimeException("eglCreateWindowSurface failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        // Binds the new surface as both the draw and the read surface.
        makeCurrent();
    }

    private void createContext() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // The major version goes into version[0] and the minor into version[1]; neither is read
        // afterwards.
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            throw new RuntimeException("eglInitialize failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        // Asks for 8 bits per RGBA channel, a 16-bit depth buffer and GLES 2 rendering.
        int[] configAttributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_DEPTH_SIZE, 16,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // eglChooseConfig can succeed with no match, so count[0] == 0 is also treated as failure;
        // only the first match is kept.
        if (!EGL14.eglChooseConfig(eglDisplay, configAttributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw new RuntimeException("eglChooseConfig failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        eglConfig = configs[0];
        // Client version 2 matches the EGL_OPENGL_ES2_BIT in the config; EGL_NO_CONTEXT as share
        // context means nothing is shared.
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
        if (eglContext == null || eglContext == EGL14.EGL_NO_CONTEXT) {
            eglContext = EGL14.EGL_NO_CONTEXT;
            throw new RuntimeException("eglCreateContext failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }

    public void makeCurrent() {
        // Before createRenderSurface this passes the sentinels.
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
    }

    public void swapBuffers() {
        EGL14.eglSwapBuffers(eglDisplay, eglSurface);
    }

    /**
     * Destroys the surface and the context; a later createRenderSurface starts afresh.
     */
    public void release() {
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            // Unbinds first so the surface and context are no longer current when they are
            // destroyed.
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (hasValidSurface()) {
                EGL14.eglDestroySurface(eglDisplay, eglSurface);
            }
            if (hasValidContext()) {
                EGL14.eglDestroyContext(eglDisplay, eglContext);
            }
            EGL14.eglTerminate(eglDisplay);
        }
        // On a second call the display check fails, so only these reassignments run.
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglSurface = EGL14.EGL_NO_SURFACE;
    }
}
