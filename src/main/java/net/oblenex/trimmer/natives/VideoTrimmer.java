/*
 * Hands input and output paths and start and stop seconds to a native trim function and returns
 * its int result.
 */
package net.oblenex.trimmer.natives;

public class VideoTrimmer {
    public int trim_(String inputPath, String outputPath, int startSeconds, int stopSeconds) {
        return trim(inputPath, outputPath, startSeconds, stopSeconds);
    }

    public static native int trim(String inputPath, String outputPath, int startSeconds, int stopSeconds);
}
