/*
 * Stand-in for the device's media framework in Robolectric, the host: Robolectric's MediaMetadataRetriever
 * answers only what a test registered; this shadow (registered in robolectric.properties) answers the
 * duration of an MP4 file itself, read from its movie header with mp4parser. It decodes no frames.
 */
package media;

import android.media.MediaMetadataRetriever;

import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

@Implements(MediaMetadataRetriever.class)
public class ShadowMp4MetadataRetriever extends ShadowMediaMetadataRetriever {

    private String path;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        super.setDataSource(path);
        this.path = path;
    }

    @Implementation
    @Override
    protected String extractMetadata(int keyCode) {
        String value = super.extractMetadata(keyCode);
        // Other keys give only what a test registered; Android reads them from the file itself.
        if (value == null && keyCode == MediaMetadataRetriever.METADATA_KEY_DURATION
                && path != null && new File(path).isFile()) {
            try {
                BoxTable.load();
                IsoFile isoFile = new IsoFile(new File(path));
                MovieHeaderBox header = isoFile.getMovieBox().getMovieHeaderBox();
                value = String.valueOf(header.getDuration() * 1000 / header.getTimescale());
                isoFile.close();
            } catch (Exception e) {
                return null;
            }
        }
        return value;
    }
}
