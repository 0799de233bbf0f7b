/*
 * Holds an output stream together with a Uri; both are set once in the constructor and read
 * through getters or directly within the package.
 */
package app.alarm;

import android.net.Uri;

import java.io.OutputStream;

public class OutputTarget {
    OutputStream stream;
    Uri uri;

    public OutputTarget(OutputStream outputStream, Uri uri) {
        this.stream = outputStream;
        this.uri = uri;
    }

    public OutputStream getStream() {
        return this.stream;
    }

    public Uri getUri() {
        return this.uri;
    }
}
