package com.google.android.gms.games.snapshot;

import java.util.ArrayList;

/** Stand-in for Play Games' metadata buffer (not served): a list of metadata. */
public class SnapshotMetadataBuffer extends ArrayList<SnapshotMetadata> {
    public void release() {
        clear();
    }
}
