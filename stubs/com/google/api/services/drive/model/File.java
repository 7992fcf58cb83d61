// Stand-in for the Google Drive API's File model (Google Drive's server can't be reached here):
// like the library's, a map of the metadata fields that are set, with typed getters and chained
// setters; setting null leaves a field out.
package com.google.api.services.drive.model;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class File extends AbstractMap<String, Object> {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    @Override
    public Set<Map.Entry<String, Object>> entrySet() {
        return fields.entrySet();
    }

    @Override
    public Object put(String key, Object value) {
        return value == null ? fields.remove(key) : fields.put(key, value);
    }

    public String getId() {
        return (String) fields.get("id");
    }

    public File setId(String id) {
        put("id", id);
        return this;
    }

    public String getName() {
        return (String) fields.get("name");
    }

    public File setName(String name) {
        put("name", name);
        return this;
    }

    public String getMimeType() {
        return (String) fields.get("mimeType");
    }

    public File setMimeType(String mimeType) {
        put("mimeType", mimeType);
        return this;
    }

    @SuppressWarnings("unchecked")
    public List<String> getParents() {
        return (List<String>) fields.get("parents");
    }

    public File setParents(List<String> parents) {
        put("parents", parents);
        return this;
    }

    public String getWebContentLink() {
        return (String) fields.get("webContentLink");
    }

    public File setWebContentLink(String webContentLink) {
        put("webContentLink", webContentLink);
        return this;
    }
}
