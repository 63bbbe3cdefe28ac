// Stand-in for Play Games Services v2's SnapshotMetadata (play-services-games-v2, not served): a saved game's
// name, description and time, kept as JSON beside its data.
package com.google.android.gms.games.snapshot;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

public class SnapshotMetadata {
    private final String uniqueName;
    private final String description;
    private final long lastModifiedTimestamp;

    public SnapshotMetadata(String uniqueName, String description, long lastModifiedTimestamp) {
        this.uniqueName = uniqueName;
        this.description = description;
        this.lastModifiedTimestamp = lastModifiedTimestamp;
    }

    public String getUniqueName() { return uniqueName; }

    public String getDescription() { return description; }

    public long getLastModifiedTimestamp() { return lastModifiedTimestamp; }

    /**
     * Returns this object itself, which is already immutable, whereas the SDK's freeze gives a
     * frozen copy.
     */
    public SnapshotMetadata freeze() { return this; }

    public boolean isDataValid() { return true; }

    public static SnapshotMetadata read(File file) {
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            return new SnapshotMetadata(json.getString("name"), json.optString("description"), json.optLong("modified"));
        } catch (Exception e) {
            return null;
        }
    }

    public void write(File file) throws java.io.IOException {
        try {
            String json = new JSONObject().put("name", uniqueName).put("description", description)
                    .put("modified", lastModifiedTimestamp).toString();
            Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new java.io.IOException(e);
        }
    }
}
