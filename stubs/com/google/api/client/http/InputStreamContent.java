// Stand-in for the Google API client's InputStreamContent: upload content read from a stream, which is closed once uploaded.
package com.google.api.client.http;

import java.io.InputStream;

public class InputStreamContent extends AbstractInputStreamContent {
    private final InputStream stream;

    public InputStreamContent(String type, InputStream stream) {
        this.stream = stream;
    }

    @Override
    public InputStream getInputStream() {
        return stream;
    }
}
