/*
 * Stand-in for ExoPlayer r1's DefaultUriDataSource: reads http(s) URLs with HttpURLConnection (sending the user
 * agent), content: and android.resource: URIs through the ContentResolver, and anything else as a local file.
 */
package com.google.android.exoplayer.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultUriDataSource implements DataSource {

    private final Context context;
    private final String userAgent;
    private HttpURLConnection connection;
    private InputStream stream;

    public DefaultUriDataSource(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        Uri uri = dataSpec.uri;
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setRequestProperty("User-Agent", userAgent);
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                connection.disconnect();
                connection = null;
                throw new IOException("Response code: " + code);
            }
            stream = connection.getInputStream();
            return connection.getContentLengthLong();
        }
        if ("content".equals(scheme) || "android.resource".equals(scheme)) {
            stream = context.getContentResolver().openInputStream(uri);
            return -1;
        }
        // This stub reads any other scheme, asset: included, as a local file path, where ExoPlayer
        // sends asset: URIs to its asset reader and unknown schemes to HTTP.
        File file = new File(uri.getPath());
        stream = new FileInputStream(file);
        return file.length();
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return stream.read(buffer, offset, readLength);
    }

    @Override
    public void close() throws IOException {
        try {
            if (stream != null) {
                stream.close();
            }
        } finally {
            stream = null;
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
    }
}
