/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package com.melsarex.okaa;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.melsarex.okaa.permission.C2D_MESSAGE";
    }
}
