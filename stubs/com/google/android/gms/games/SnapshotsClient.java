package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Play Games' saved games (the game's server: not rebuilt): each player's snapshots
 * are kept in memory by name; only commitAndClose keeps an opened one's changes. Snapshots never
 * conflict here.
 */
public class SnapshotsClient {
    /**
     * Snapshots live only while the process runs, keyed by player id, whereas Play Games keeps
     * them on its servers.
     */
    static final Map<String, Map<String, byte[]>> savedGames = new HashMap<>();

    private final Map<String, byte[]> snapshots;

    SnapshotsClient(String playerId) {
        snapshots = savedGames.computeIfAbsent(playerId, id -> new LinkedHashMap<>());
    }

    public static class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        /**
         * Never a conflict here, so callers' conflict handling never runs, unlike Play Games.
         */
        public boolean isConflict() {
            return false;
        }

        public T getData() {
            return data;
        }

        public SnapshotConflict getConflict() {
            return null;
        }
    }

    public static class SnapshotConflict {
        public Snapshot getSnapshot() {
            return null;
        }
    }

    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound) {
        byte[] contents = snapshots.get(name);
        if (contents == null && !createIfNotFound) {
            return Task.forException(new FileNotFoundException(name));
        }
        return Task.forResult(new DataOrConflict<>(new Snapshot(name, contents)));
    }

    /**
     * The metadata change is ignored, so a description set by the caller is not kept, unlike Play
     * Games.
     */
    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        try {
            snapshots.put(snapshot.getMetadata().getUniqueName(), snapshot.getSnapshotContents().readFully());
        } catch (IOException e) {
            return Task.forException(e);
        }
        return Task.forResult(snapshot.getMetadata());
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        return Task.forResult(null);
    }

    public Task<AnnotatedData<SnapshotMetadataBuffer>> load(boolean forceReload) {
        SnapshotMetadataBuffer buffer = new SnapshotMetadataBuffer();
        for (String name : snapshots.keySet()) {
            buffer.add(new SnapshotMetadata(name));
        }
        return Task.forResult(new AnnotatedData<>(buffer));
    }
}
