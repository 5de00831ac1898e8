package com.garletia.playerlib.utils;

/**
 * Intent extra keys of PlaybackActivity and the player's broadcast action.
 */
public class LocalType {
    /** String: a file path or an http URL. */
    public static final String PLAYER_URL = "player_url";
    /** int: one of PlayerType's PLAYER_* values. */
    public static final String PLAYER_TYPE = "player_type";
    /** boolean: open in panorama mode. */
    public static final String PLAYER_FORCE_PANO = "player_force_pano";
    /** boolean: show the share button. */
    public static final String PLAYER_SHOW_SHARE = "player_show_share";

    /** Broadcast by the player's share button, with PLAYER_URL and PLAYER_TYPE. */
    public static final String ACTION_NAME = "com.garletia.playerlib.action.SHARE";
}
