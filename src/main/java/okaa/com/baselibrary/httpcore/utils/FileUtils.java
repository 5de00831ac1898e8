/*
 * Closes a stream quietly: a null stream is skipped and an IOException from close is printed, not
 * thrown.
 */
package okaa.com.baselibrary.httpcore.utils;

import java.io.Closeable;
import java.io.IOException;

public class FileUtils {

    /**
     * Closes a stream, which may be null.
     */
    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
