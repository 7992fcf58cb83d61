// Stand-in for the Google Drive API's DriveScopes (Google Drive's server can't be reached here):
// the scope the app asks for.
package com.google.api.services.drive;

public final class DriveScopes {
    public static final String DRIVE_FILE = "https://www.googleapis.com/auth/drive.file";

    private DriveScopes() {
    }
}
