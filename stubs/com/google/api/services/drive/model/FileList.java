// Stand-in for the Google Drive API's FileList model (Google Drive's server can't be reached
// here): the files a list request found.
package com.google.api.services.drive.model;

import java.util.List;

public final class FileList {
    private List<File> files;

    public List<File> getFiles() {
        return files;
    }

    public FileList setFiles(List<File> files) {
        this.files = files;
        return this;
    }
}
