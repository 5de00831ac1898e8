/*
 * Holds the intent extra keys used to pass input and output file names, a start time, a value
 * under the key "duration", a messenger and a file name, plus the trim output directory.
 */
package net.oblenex.trimmer.util;

import android.os.Environment;

public class VTConstants
{
    public static final String INTENT_EXTRA_INPUTFILE = "inputFileName";
    public static final String INTENT_EXTRA_OUTPUTFILE = "outputFileName";
    public static final String INTENT_EXTRA_START_TIME = "start";
    public static final String INTENT_EXTRA_STOP_TIME = "duration";

    public static final String INTENT_EXTRA_MESSENGER = "messenger";
    public static final String INTENT_EXTRA_FIELNAME = "FileName";
    /**
     * Computed once, when the class is initialized, from the external storage path; the trailing
     * slash lets file names be appended directly.
     */
    public static final String TRIM_FILE_DIR =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/OKAA/Trim/";

}
