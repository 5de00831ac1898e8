/*
 * Looks up a file's MIME type in Android's MimeTypeMap by its lower-cased extension.
 */
package com.melsarex.okaa.util;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * The MIME type of a file from its extension.
 */
public class MimeTypes {

    public static String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
        // No dot, or an extension the map does not know, gives the wildcard type.
        return type == null ? "*/*" : type;
    }
}
