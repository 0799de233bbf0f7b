// Stand-in for the Google API client's GoogleJsonResponseException (an IOException): a failed Drive request.
package com.google.api.client.googleapis.json;

import java.io.IOException;

public class GoogleJsonResponseException extends IOException {
    public GoogleJsonResponseException(String message) {
        super(message);
    }

    public GoogleJsonResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}
