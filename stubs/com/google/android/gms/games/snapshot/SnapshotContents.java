package com.google.android.gms.games.snapshot;

import java.io.IOException;

/** Stand-in for a Play Games snapshot's contents (not served): the bytes in memory. */
public class SnapshotContents {
    private byte[] bytes = new byte[0];

    public boolean writeBytes(byte[] content) {
        bytes = content.clone();
        return true;
    }

    public byte[] readFully() throws IOException {
        return bytes.clone();
    }
}
