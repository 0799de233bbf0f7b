// Stand-in for the Google API client's AndroidHttp: the HTTP transport for Android, which the local Drive stand-in does not use.
package com.google.api.client.extensions.android.http;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;

public class AndroidHttp {
    private AndroidHttp() {
    }

    public static HttpTransport newCompatibleTransport() {
        return new NetHttpTransport();
    }
}
