/*
 * Keeps a FIFO of event strings in memory, each tagged with a rising index. getSendData hands out
 * up to 50 of the oldest, and delSendData drops them once they are acknowledged by index.
 * flushToFile writes what is left to one file, and a new queue re-pushes those lines. Indexes
 * therefore restart at 1 in every new instance and only mean something within one queue. All
 * access after construction is synchronized on the instance.
 */
package com.misarel.gsp.android.dc;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Events waiting for the DC collector, oldest first, each with a rising index. flushToFile keeps
 * them in the app's files folder, one a line, and a new queue starts with what was flushed there.
 */
public class DataQueue {
    private static final String TAG = "DataQueue";
    private static final String FILE_NAME = "gsp_dc_queue";
    private static final int MAX_BATCH = 50;

    public static class Entry {
        public final long index;
        public final String data;

        Entry(long index, String data) {
            this.index = index;
            this.data = data;
        }
    }

    private final File file;
    private final LinkedList<Entry> entries = new LinkedList<Entry>();
    /**
     * Pre-incremented by push, so the first entry gets index 1.
     */
    private long lastIndex = 0;

    public DataQueue(Context context) {
        file = new File(context.getFilesDir(), FILE_NAME);
        // A missing file means nothing was flushed, so the queue starts empty.
        if (!file.exists()) {
            return;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are skipped, so an empty event string never comes back after a
                // reload.
                if (line.length() > 0) {
                    push(line);
                }
            }
            reader.close();
        } catch (IOException e) {
            // Lines read before the failure stay queued.
            Log.e(TAG, "Unable to restore dc queue", e);
        }
    }

    public synchronized void push(String data) {
        entries.add(new Entry(++lastIndex, data));
    }

    public synchronized boolean hasData() {
        return !entries.isEmpty();
    }

    /**
     * The oldest events, at most MAX_BATCH of them.
     */
    public synchronized List<Entry> getSendData() {
        // Returns a copy, so later push or delSendData calls do not change a batch already handed
        // out. With 120 entries this gives the first 50; an empty queue gives an empty list.
        return new ArrayList<Entry>(entries.subList(0, Math.min(MAX_BATCH, entries.size())));
    }

    /**
     * Drops every event up to and including index.
     */
    public synchronized void delSendData(long index) {
        // Indexes rise from the head, so this removes a prefix. With indexes 1..120,
        // delSendData(50) leaves 51..120; an index below the head removes nothing.
        while (!entries.isEmpty() && entries.getFirst().index <= index) {
            entries.removeFirst();
        }
    }

    public synchronized void flushToFile() {
        try {
            // FileOutputStream truncates the file, so it ends up holding exactly the current
            // entries. An empty queue leaves an empty file.
            Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            for (Entry entry : entries) {
                writer.write(entry.data);
                writer.write('\n');
            }
            writer.close();
        } catch (IOException e) {
            Log.e(TAG, "Unable to flush dc queue", e);
        }
    }
}
