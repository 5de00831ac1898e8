/*
 * Sends the multipart body through a counting wrapper: writeTo wraps the given stream, and each
 * write is forwarded and then reported to the listener with the total length and the bytes counted
 * so far.
 */
package okaa.com.baselibrary.httpcore.net;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A multipart entity that reports the bytes written while it is sent.
 */
public class CustomMultipartEntity extends MultipartEntity {

    private final ProgressListener listener;

    public CustomMultipartEntity(HttpMultipartMode mode, ProgressListener listener) {
        super(mode);
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        final long totalNum = getContentLength();
        super.writeTo(new FilterOutputStream(outstream) {
            // A fresh counter for each writeTo call, so a resend counts from zero.
            private long num;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // Writing straight to out keeps the chunk as one write; calling super here would
                // route each byte through write(int) below, which counts it again.
                out.write(b, off, len);
                num += len;
                listener.transferred(totalNum, num);
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                num++;
                listener.transferred(totalNum, num);
            }
        });
    }

    public interface ProgressListener {
        void transferred(long totalNum, long num);
    }
}
