/*
 * Integer codes for player sources (local, online, camera and preview, each as video or image) and
 * for view modes. Three predicates group the player codes into sets.
 */
package com.garletia.playerlib.utils;

public class PlayerType {
    public static final int PLAYER_VIDEO_LOCAL = 1;
    public static final int PLAYER_IMAGE_LOCAL = 2;
    public static final int PLAYER_VIDEO_ONLINE = 3;
    public static final int PLAYER_IMAGE_ONLINE = 4;
    public static final int PLAYER_VIDEO_CAMERA = 5;
    public static final int PLAYER_IMAGE_CAMERA = 6;
    public static final int PLAYER_VIDEO_PREVIEW = 7;
    public static final int PLAYER_IMAGE_PREVIEW = 8;

    public static final int VIEW_MODE_FLAT = 1;
    public static final int VIEW_MODE_NORMAL = 2;
    public static final int VIEW_MODE_PLANT = 3;

    public static boolean isCamera(int type) {
        // Returns true only for codes 6, 7 and 8.
        return type == PLAYER_IMAGE_PREVIEW || type == PLAYER_IMAGE_CAMERA || type ==PLAYER_VIDEO_PREVIEW;
    }

    /**
     * Returns true only for the four image codes, 2, 4, 6 and 8.
     */
    public static boolean isTexture2D(int type) {
        return type == PLAYER_IMAGE_PREVIEW || type == PLAYER_IMAGE_CAMERA || type ==PLAYER_IMAGE_LOCAL || type == PLAYER_IMAGE_ONLINE;
    }

    /**
     * Returns true for every player code except the two online ones, 3 and 4.
     */
    public static boolean isHaveCalibration(int type) {
        return type == PLAYER_IMAGE_PREVIEW || type == PLAYER_VIDEO_PREVIEW || type == PLAYER_IMAGE_CAMERA || type == PLAYER_VIDEO_CAMERA || type == PLAYER_IMAGE_LOCAL || type == PLAYER_VIDEO_LOCAL;
    }
}
