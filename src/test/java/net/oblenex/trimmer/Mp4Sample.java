package net.oblenex.trimmer;

import org.mp4parser.muxer.MemoryDataSourceImpl;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.tracks.h264.H264TrackImpl;
import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The tests' video: an MP4 with an H.264 track of 16x16 grey frames, one a second, each a key frame
 * (one I_PCM macroblock), made here so that no test needs a downloaded file.
 */
public final class Mp4Sample {

    /**
     * H264TrackImpl with timescale 1000 and frame tick 1000 plays one frame a second, so `seconds`
     * frames make a movie `seconds` long.
     */
    public static File write(File file, int seconds) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // NAL headers carry nal_ref_idc 3 with type 7 (SPS), 8 (PPS) and 5 (IDR slice).
        nal(stream, 0x67, sps());
        nal(stream, 0x68, pps());
        for (int i = 0; i < seconds; i++) {
            nal(stream, 0x65, idrSlice(i));
        }
        H264TrackImpl track = new H264TrackImpl(new MemoryDataSourceImpl(stream.toByteArray()), "eng", 1000, 1000);
        Movie movie = new Movie();
        movie.addTrack(track);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        return file;
    }

    /** The movie's duration in seconds, from its header. */
    public static double durationOf(File file) throws IOException {
        try (IsoFile isoFile = new IsoFile(file)) {
            MovieHeaderBox header = isoFile.getMovieBox().getMovieHeaderBox();
            // The duration counts timescale units, so 4000 at timescale 1000 gives 4.0.
            return (double) header.getDuration() / header.getTimescale();
        }
    }

    private static byte[] sps() {
        Bits b = new Bits();
        b.u(8, 66).u(8, 0xC0).u(8, 10); // baseline, level 1
        b.ue(0).ue(0);                  // sps id, log2_max_frame_num - 4
        b.ue(0).ue(0);                  // picture order count type 0, log2_max_pic_order_cnt_lsb - 4
        b.ue(1).u(1, 0);                // one reference frame, no gaps
        b.ue(0).ue(0);                  // one macroblock wide and high
        b.u(1, 1).u(1, 1).u(1, 0).u(1, 0); // frames only, direct 8x8, no cropping, no VUI
        return b.trailing();
    }

    private static byte[] pps() {
        Bits b = new Bits();
        b.ue(0).ue(0).u(1, 0).u(1, 0);  // pps id, sps id, CAVLC, no field order
        b.ue(0).ue(0).ue(0);            // one slice group, one reference each way
        b.u(1, 0).u(2, 0);              // no weighted prediction
        b.se(0).se(0).se(0);            // qp, qs, chroma qp offset
        b.u(1, 0).u(1, 0).u(1, 0);      // no deblocking control, no constrained intra, no redundant pictures
        return b.trailing();
    }

    private static byte[] idrSlice(int frame) {
        Bits b = new Bits();
        b.ue(0).ue(7).ue(0);            // first macroblock, I slice, pps id
        // frame_num takes 4 bits because the SPS sets log2_max_frame_num to 4, and an IDR slice's
        // frame_num is always 0.
        b.u(4, 0).ue(frame & 1);        // frame_num, idr_pic_id (differs between neighbours)
        // Also 4 bits, so the count wraps every 8 frames: frame 9 gives 2.
        b.u(4, (2 * frame) % 16);       // pic_order_cnt_lsb, which tells the muxer where a frame starts
        // For an IDR: no_output_of_prior_pics_flag and long_term_reference_flag.
        b.u(1, 0).u(1, 0);              // dec_ref_pic_marking
        b.se(0);                        // slice_qp_delta
        b.ue(25);                       // mb_type I_PCM
        // I_PCM samples start on a byte boundary: 256 luma bytes, then 2 x 64 chroma bytes for
        // 4:2:0, with 128 as neutral chroma.
        b.align();
        // Luma steps by 16 from 32 to 208 and wraps at frame 12, so neighbouring frames differ.
        int luma = 32 + (frame * 16) % 192;
        for (int i = 0; i < 256; i++) {
            b.u(8, luma);
        }
        for (int i = 0; i < 128; i++) {
            b.u(8, 128);
        }
        return b.trailing();
    }

    /** A NAL unit in Annex B form, with emulation prevention bytes. */
    private static void nal(ByteArrayOutputStream out, int header, byte[] rbsp) {
        // A four-byte start code.
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(1);
        out.write(header);
        int zeros = 0;
        for (byte value : rbsp) {
            // After two zero bytes, a byte of 0 to 3 gets a 3 first, so 00 00 01 becomes 00 00 03
            // 01; the 3 ends the zero run.
            if (zeros == 2 && (value & 0xFF) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(value);
            zeros = value == 0 ? zeros + 1 : 0;
        }
    }

    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        /**
         * Writes the low n bits of value, most significant first; count holds the pending bits of
         * the unfinished byte, always below 8.
         */
        Bits u(int n, int value) {
            for (int i = n - 1; i >= 0; i--) {
                current = (current << 1) | ((value >> i) & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            // Exp-Golomb: value + 1 in `length` bits after length - 1 zeros, so 7 becomes 0001000
            // and 0 becomes a single 1.
            int length = 32 - Integer.numberOfLeadingZeros(value + 1);
            u(length - 1, 0);
            return u(length, value + 1);
        }

        Bits se(int value) {
            // Maps 0, 1, -1, 2, -2 to 0, 1, 2, 3, 4.
            return ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        Bits align() {
            while (count != 0) {
                u(1, 0);
            }
            return this;
        }

        /**
         * A stop bit of 1, then zero bits up to the byte boundary.
         */
        byte[] trailing() {
            u(1, 1);
            align();
            return out.toByteArray();
        }
    }
}
