// Stand-in for the Google HTTP client's ByteArrayContent (Google Drive's server can't be reached
// here): the bytes of a file's content, which the Drive stand-in writes to the app's storage.
// The media type is taken and not kept, as the Drive stand-in stores the file's mimeType from its
// metadata.
package com.google.api.client.http;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class ByteArrayContent {
    private final byte[] bytes;

    public ByteArrayContent(String type, byte[] array) {
        if (array == null) throw new NullPointerException("array");
        this.bytes = array;
    }

    public static ByteArrayContent fromString(String type, String contentString) {
        return new ByteArrayContent(type, contentString.getBytes(StandardCharsets.UTF_8));
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(bytes);
    }
}
