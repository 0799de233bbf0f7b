// Stand-in for the Google API client's InputStreamContent (shrunk v3.x_2): upload content read from a stream, which is closed once uploaded.
package v3;

import java.io.InputStream;

public class x_2 extends AbstractInputStreamContent {
    private final InputStream stream;

    public x_2(String type, InputStream stream) {
        this.stream = stream;
    }

    @Override
    public InputStream getInputStream() {
        return stream;
    }
}
