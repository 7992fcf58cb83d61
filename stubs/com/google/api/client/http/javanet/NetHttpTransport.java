// Stand-in for the Google HTTP client's NetHttpTransport (Google Drive's server can't be reached
// here): the Drive stand-in keeps its files in the app's storage, so no HTTP request is made and
// the transport holds nothing.
package com.google.api.client.http.javanet;

public class NetHttpTransport {
}
