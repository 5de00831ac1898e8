/*
 * Holds calibration values loaded from a file path: an eyes value plus x1, y1, r1, x2, y2 and r2.
 * They are read from fixed slots 0 through 6 of the int array that LocalFunc returns and widened
 * to float. With a null path, or with the no-argument constructor, eyes stays -1 and the six
 * values stay 0.
 */
package com.garletia.playerlib.utils;

import com.garletia.playerlib.main.LocalFunc;

public class Calibration {
    private static final String TAG = "calibration";
    private static final String AES_KEY = "AES_KEY_PLACEHOLDER";
    private static final String AES_TYPE = "AES/ECB/PKCS5Padding";
    private int eyes = -1;
    private float x1, y1, r1, x2, y2, r2;
    private String path;

    public int getEyes() {
        return eyes;
    }

    public float getX1() {
        return x1;
    }

    public float getY1() {
        return y1;
    }

    public float getR1() {
        return r1;
    }

    public float getX2() {
        return x2;
    }

    public float getY2() {
        return y2;
    }

    public float getR2() {
        return r2;
    }

    public String getPath() {
        return path;
    }

    public Calibration() {
        eyes = -1;
    }

    public Calibration(String path) {
        this.path = path;
        if (path==null) {
            this.eyes = -1;
        } else {
            // This assumes the returned array has at least seven entries.
            int[] xinfo = LocalFunc.getCalibrationInfoFromFile(path);
            this.eyes = xinfo[0];
            this.x1 = xinfo[1];
            this.y1 = xinfo[2];
            this.r1 = xinfo[3];
            this.x2 = xinfo[4];
            this.y2 = xinfo[5];
            this.r2 = xinfo[6];
        }
    }
}
