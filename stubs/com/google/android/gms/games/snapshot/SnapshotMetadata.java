package com.google.android.gms.games.snapshot;

/** Stand-in for a Play Games snapshot's metadata (not served): its unique name. */
public class SnapshotMetadata {
    private final String uniqueName;

    public SnapshotMetadata(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    public String getUniqueName() {
        return uniqueName;
    }
}
