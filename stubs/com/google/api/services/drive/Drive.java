// Stand-in for the Google Drive API client (Google Drive's server can't be reached here): a small
// working Drive kept in a folder of the app's storage (filesDir/drive). Each file is two entries
// there: "<id>.json" holds its metadata and "<id>.content" its bytes. It creates, lists, reads,
// updates and deletes files; a request for an unknown id fails with FileNotFoundException, as
// the server answers 404.
package com.google.api.services.drive;

import android.net.Uri;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Drive {
    private static final Object LOCK = new Object();

    private final GoogleAccountCredential credential;
    private final java.io.File root;

    private Drive(GoogleAccountCredential credential) {
        this.credential = credential;
        this.root = new java.io.File(credential.getContext().getFilesDir(), "drive");
    }

    public Files files() {
        return new Files();
    }

    public static final class Builder {
        private final GoogleAccountCredential credential;

        /**
         * The transport and JSON factory are ignored in this stub, while the real builder sends
         * every request through them.
         */
        public Builder(NetHttpTransport transport, GsonFactory jsonFactory, GoogleAccountCredential credential) {
            this.credential = Objects.requireNonNull(credential, "credential");
        }

        /**
         * The name is dropped in this stub, unlike the real client, which sends it in the
         * User-Agent header.
         */
        public Builder setApplicationName(String applicationName) {
            return this;
        }

        public Drive build() {
            return new Drive(credential);
        }
    }

    public final class Files {
        public Create create(File metadata) {
            return new Create(metadata);
        }

        public Get get(String fileId) {
            return new Get(fileId);
        }

        public Update update(String fileId, File metadata, ByteArrayContent content) {
            return new Update(fileId, metadata, content);
        }

        public List list() {
            return new List();
        }

        public Delete delete(String fileId) {
            return new Delete(fileId);
        }

        public final class Create {
            private final File metadata;

            Create(File metadata) {
                this.metadata = metadata;
            }

            public File execute() throws IOException {
                synchronized (LOCK) {
                    checkAccount();
                    if (!root.isDirectory() && !root.mkdirs()) throw new IOException("Cannot create " + root);
                    File file = new File();
                    if (metadata != null) file.putAll(metadata);
                    // The id is made here from a random UUID with its dashes removed, where the
                    // real server assigns ids. This stub also stores an empty content entry, while
                    // a real create call with no media makes a metadata-only file.
                    file.setId(UUID.randomUUID().toString().replace("-", ""));
                    writeContent(file.getId(), new byte[0]);
                    writeMetadata(file);
                    return withLink(file);
                }
            }
        }

        public final class Get {
            private final String fileId;

            Get(String fileId) {
                this.fileId = requireId(fileId);
            }

            public File execute() throws IOException {
                synchronized (LOCK) {
                    checkAccount();
                    return withLink(readMetadata(fileId));
                }
            }

            public InputStream executeMediaAsInputStream() throws IOException {
                synchronized (LOCK) {
                    checkAccount();
                    readMetadata(fileId);
                    return new FileInputStream(contentFile(fileId));
                }
            }
        }

        public final class Update {
            private final String fileId;
            private final File metadata;
            private final ByteArrayContent content;

            Update(String fileId, File metadata, ByteArrayContent content) {
                this.fileId = requireId(fileId);
                this.metadata = metadata;
                this.content = content;
            }

            public File execute() throws IOException {
                synchronized (LOCK) {
                    checkAccount();
                    File file = readMetadata(fileId);
                    if (metadata != null) {
                        for (Map.Entry<String, Object> field : metadata.entrySet()) {
                            if (!field.getKey().equals("id")) file.put(field.getKey(), field.getValue());
                        }
                    }
                    if (content != null) writeContent(fileId, readAll(content.getInputStream()));
                    writeMetadata(file);
                    return withLink(file);
                }
            }
        }

        public final class List {
            private String spaces;

            List() {
            }

            public List setSpaces(String spaces) {
                this.spaces = spaces;
                return this;
            }

            /**
             * Every matching file comes back in one FileList with no page token, unlike the real
             * server, which pages its results. A spaces value without "drive", such as
             * appDataFolder alone, gives an empty list here.
             */
            public FileList execute() throws IOException {
                synchronized (LOCK) {
                    checkAccount();
                    ArrayList<File> files = new ArrayList<>();
                    // Every file here lives in the "drive" space.
                    boolean inSpaces = spaces == null || Arrays.asList(spaces.split(",")).contains("drive");
                    java.io.File[] entries = root.listFiles((dir, name) -> name.endsWith(".json"));
                    if (inSpaces && entries != null) {
                        Arrays.sort(entries);
                        for (java.io.File entry : entries) {
                            String id = entry.getName().substring(0, entry.getName().length() - ".json".length());
                            files.add(withLink(readMetadata(id)));
                        }
                    }
                    return new FileList().setFiles(files);
                }
            }
        }

        public final class Delete {
            private final String fileId;

            Delete(String fileId) {
                this.fileId = requireId(fileId);
            }

            public Void execute() throws IOException {
                synchronized (LOCK) {
                    checkAccount();
                    readMetadata(fileId);
                    contentFile(fileId).delete();
                    if (!metadataFile(fileId).delete()) throw new IOException("Cannot delete " + fileId);
                    return null;
                }
            }
        }
    }

    private void checkAccount() throws IOException {
        if (credential.getSelectedAccount() == null) throw new IOException("No account is selected");
    }

    private static String requireId(String fileId) {
        Objects.requireNonNull(fileId, "Required parameter fileId must be specified.");
        // An id names entries in the folder, so one that could leave it is unknown.
        if (fileId.isEmpty() || fileId.contains("/") || fileId.contains("\\") || fileId.startsWith(".")) {
            throw new IllegalArgumentException("Bad fileId: " + fileId);
        }
        return fileId;
    }

    private java.io.File metadataFile(String id) {
        return new java.io.File(root, id + ".json");
    }

    private java.io.File contentFile(String id) {
        return new java.io.File(root, id + ".content");
    }

    private File withLink(File file) {
        // The link is a file URI of the local content entry, not a download URL given by the
        // server.
        return file.setWebContentLink(Uri.fromFile(contentFile(file.getId())).toString());
    }

    private File readMetadata(String id) throws IOException {
        java.io.File entry = metadataFile(id);
        // An unknown id throws FileNotFoundException in this stub, where the real client throws
        // GoogleJsonResponseException with status 404.
        if (!entry.isFile()) throw new FileNotFoundException("File not found: " + id);
        try (InputStream in = new FileInputStream(entry)) {
            JSONObject json = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
            File file = new File().setId(id).setName(json.optString("name", null)).setMimeType(json.optString("mimeType", null));
            JSONArray parents = json.optJSONArray("parents");
            if (parents != null) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < parents.length(); i++) list.add(parents.getString(i));
                file.setParents(list);
            }
            return file;
        } catch (JSONException e) {
            throw new IOException("Bad metadata for " + id, e);
        }
    }

    private void writeMetadata(File file) throws IOException {
        try {
            JSONObject json = new JSONObject();
            json.put("name", file.getName());
            json.put("mimeType", file.getMimeType());
            if (file.getParents() != null) json.put("parents", new JSONArray(file.getParents()));
            write(metadataFile(file.getId()), json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("Cannot write metadata for " + file.getId(), e);
        }
    }

    private void writeContent(String id, byte[] bytes) throws IOException {
        write(contentFile(id), bytes);
    }

    // Written beside the entry and then renamed over it, so a failed write leaves the old one.
    private static void write(java.io.File target, byte[] bytes) throws IOException {
        java.io.File temp = new java.io.File(target.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write(bytes);
        }
        if (!temp.renameTo(target)) {
            temp.delete();
            throw new IOException("Cannot write " + target);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
