/*
 * Checks that getTargetFileName puts trimmed-NNN- before the video's name in the same folder, and
 * moves to the next number when that name is taken.
 */
package net.oblenex.trimmer.util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import static org.junit.Assert.assertEquals;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void targetNameSkipsTheTrimmedFilesAlreadyThere() throws Exception {
        File video = folder.newFile("a.mp4");
        assertEquals(new File(folder.getRoot(), "trimmed-000-a.mp4").getPath(), FileUtils.getTargetFileName(video.getPath()));
        // Once trimmed-000 exists, the next call has to choose 001.
        folder.newFile("trimmed-000-a.mp4");
        assertEquals(new File(folder.getRoot(), "trimmed-001-a.mp4").getPath(), FileUtils.getTargetFileName(video.getPath()));
    }
}
