// Stand-in for the Google API client's AbstractInputStreamContent: the bytes of an upload.
package com.google.api.client.http;

import java.io.IOException;
import java.io.InputStream;

public abstract class AbstractInputStreamContent {
    /** Opens the content; the caller closes the stream. */
    public abstract InputStream getInputStream() throws IOException;
}
