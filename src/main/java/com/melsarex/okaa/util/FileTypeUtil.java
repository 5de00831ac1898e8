package com.melsarex.okaa.util;

import java.io.File;

/**
 * The type of a file as its name's extension with the dot, e.g. ".mp4".
 */
public class FileTypeUtil {

    public static String getFileType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // No dot gives "". "a.tar.gz" gives ".gz", and a name like ".nomedia" is all extension.
        return dot < 0 ? "" : name.substring(dot);
    }
}
