package net.oblenex.trimmer.natives;

public class VideoTrimmer {
    public int trim_(String paramString1, String paramString2, int paramInt1, int paramInt2) {
        return trim(paramString1, paramString2, paramInt1, paramInt2);
    }

    public static native int trim(String paramString1, String paramString2, int paramInt1, int paramInt2);
}
