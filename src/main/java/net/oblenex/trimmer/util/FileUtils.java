/*
 * Builds an output path beside an input file by adding a numbered "trimmed-" prefix to its name,
 * picking the first number whose name is not already taken in that directory.
 */
package net.oblenex.trimmer.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;

public class FileUtils
{
    public static String getTargetFileName(String file_name)
    {
        File f = new File(file_name).getAbsoluteFile();
        String name = f.getName();
        // Only names starting with "trimmed-" are listed, since every candidate below begins that
        // way.
        String[] items = f.getParentFile().list(new FilenameFilter()
        {
            @Override
            public boolean accept(File file, String name)
            {
                return name != null && name.startsWith("trimmed-");
            }
        });
        List<String> file_list = Arrays.asList(items);
        /* Find target file name */
        int c = 0;
        String target_name;
        do
        {
            // For "clip.mp4" this tries "trimmed-000-clip.mp4", then "trimmed-001-clip.mp4", and
            // so on while the name already exists.
            target_name = "trimmed-" + String.format("%03d", c++) + "-" + name;
        } while (file_list.contains(target_name));
        return new File(f.getParent(), target_name).getPath();
    }
}
