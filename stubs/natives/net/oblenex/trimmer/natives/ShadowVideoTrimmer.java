/*
 * Stand-in for the trimmer's native library: Robolectric, the host, runs no JNI library, so this shadow of
 * VideoTrimmer.trim (registered in robolectric.properties) cuts the MP4 between the two times with mp4parser's
 * muxer, without re-encoding. The cut starts at the video's sync sample at or before the start time.
 */
package net.oblenex.trimmer.natives;

import media.BoxTable;

import org.mp4parser.Container;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.ClippedTrack;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@Implements(VideoTrimmer.class)
public class ShadowVideoTrimmer {

    /** Returns 0 when the output file holds [startSec, stopSec) of the input, -1 when it could not be made. */
    @Implementation
    public static int trim(String in, String out, int startSec, int stopSec) {
        try {
            BoxTable.load();
            Movie movie = MovieCreator.build(in);
            List<Track> tracks = movie.getTracks();
            double start = startSec;
            for (Track track : tracks) {
                if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                    start = syncTimeAtOrBefore(track, start);
                    break;
                }
            }
            List<Track> clipped = new ArrayList<Track>();
            for (Track track : tracks) {
                clipped.add(new ClippedTrack(track, sampleAt(track, start), sampleAt(track, stopSec)));
            }
            movie.setTracks(clipped);
            Container container = new DefaultMp4Builder().build(movie);
            try (FileOutputStream stream = new FileOutputStream(out)) {
                container.writeContainer(stream.getChannel());
            }
            for (Track track : tracks) {
                track.close();
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /** The index of the first sample that starts at or after the time, in seconds. */
    private static long sampleAt(Track track, double time) {
        double timescale = track.getTrackMetaData().getTimescale();
        long[] durations = track.getSampleDurations();
        long elapsed = 0;
        for (int i = 0; i < durations.length; i++) {
            if (elapsed / timescale >= time) {
                return i;
            }
            elapsed += durations[i];
        }
        return durations.length;
    }

    /** The start time, in seconds, of the last sync sample that starts at or before the time. */
    private static double syncTimeAtOrBefore(Track track, double time) {
        double timescale = track.getTrackMetaData().getTimescale();
        long[] durations = track.getSampleDurations();
        long[] syncSamples = track.getSyncSamples();
        double result = 0;
        long elapsed = 0;
        int next = 0;
        for (int i = 0; i < durations.length && elapsed / timescale <= time; i++) {
            // sync sample numbers count from 1
            if (next < syncSamples.length && syncSamples[next] == i + 1) {
                result = elapsed / timescale;
                next++;
            }
            elapsed += durations[i];
        }
        return result;
    }
}
