/*
 * Stand-in for Vitamio (a player library that is not served): the player is Android's own, so there are no
 * native libraries to unpack and the player is always ready.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    public static boolean isInitialized(Context context) {
        return true;
    }
}
