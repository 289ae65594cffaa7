package com.google.android.gms.games;

import java.util.Map;

/** Test code alone: puts a snapshot straight into each signed-in player's saved games. */
public class TestSaves {
    /** With null contents the snapshot is listed but fails to open. */
    public static void put(String name, byte[] contents) {
        for (Map<String, byte[]> snapshots : SnapshotsClient.savedGames.values()) {
            snapshots.put(name, contents);
        }
    }
}
