/*
 * UI callbacks that LocalPlayer calls on its Context, which must implement this interface:
 * loading, shutter and control visibility, plus the surface once the view has one.
 */
package com.garletia.playerlib.main;

import android.view.Surface;

public interface LocalEventListener {

    public void showLoading();
    public void hideLoading();

    public void showShutter();
    public void hideShutter();

    public void showControls();
    public void hideControls();
    public void toggleControls();

    public void initControlFlag();

    public void onSurfaceAvaliable(Surface surface, int w, int h);
}
