// Stand-in for the Google HTTP client's GsonFactory (Google Drive's server can't be reached here):
// the Drive stand-in reads and writes its own metadata files, so the factory holds nothing.
package com.google.api.client.json.gson;

public class GsonFactory {
}
