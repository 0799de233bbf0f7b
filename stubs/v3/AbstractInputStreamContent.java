// Stand-in for the Google API client's AbstractInputStreamContent: the bytes of an upload, with their MIME type.
package v3;

import java.io.IOException;
import java.io.InputStream;

public abstract class AbstractInputStreamContent {
    private final String type;

    protected AbstractInputStreamContent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /** Opens the content; the caller closes the stream. */
    public abstract InputStream getInputStream() throws IOException;
}
