package com.google.android.gms.games.snapshot;

/** Stand-in for a Play Games snapshot (not served): its name and contents. */
public class Snapshot {
    private final SnapshotMetadata metadata;
    private final SnapshotContents contents = new SnapshotContents();

    public Snapshot(String name, byte[] bytes) {
        metadata = new SnapshotMetadata(name);
        if (bytes != null) {
            contents.writeBytes(bytes);
        }
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }
}
