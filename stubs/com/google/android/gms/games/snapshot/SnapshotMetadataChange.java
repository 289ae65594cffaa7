package com.google.android.gms.games.snapshot;

/** Stand-in for a Play Games metadata change (not served); the stand-in keeps no metadata. */
public class SnapshotMetadataChange {
    public static class Builder {
        public Builder setDescription(String description) {
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange();
        }
    }
}
