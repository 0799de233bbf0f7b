// Stand-in for the Google API client's HttpTransport: the Drive stand-in keeps its files locally, so the transport carries nothing.
package com.google.api.client.http;

public class HttpTransport {
}
