/*
 * Records named timestamps from a single shared instance into a thread-safe queue, then logs the
 * time between consecutive steps. add and dump do nothing until setEnabled(true) is called. reset
 * clears the queue whatever the enabled state.
 */
package com.misarel.gsp.android;

import android.util.Log;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PerformanceCounter {
	private static final String TAG = "PerformanceCounter";

	private static final PerformanceCounter instance = new PerformanceCounter();

	private Queue<Entry> mQueue = new ConcurrentLinkedQueue<Entry>();

	private boolean enabled = false;

	private PerformanceCounter() {
	}

	public static PerformanceCounter getInstance() {
		return instance;
	}

	public void add(String step) {
		if (!enabled) {return;}
		Entry entry = new Entry();
		entry.step = step;
		entry.time = System.currentTimeMillis();
		mQueue.add(entry);
	}

	/**
	 * Logs each gap in insertion order, then the total from the first entry to the last; an empty
	 * queue logs nothing.
	 */
	public void dump() {
		if (!enabled) {return;}
		Entry pre = null;
		long startTime = 0;
		for (Entry e : mQueue) {
			if (pre != null) {
				Log.d(TAG, String.format("From '%s' to '%s', cost %d ms", pre.step, e.step, e.time - pre.time));
			} else {
				startTime = e.time;
			}
			pre = e;
		}

		if (pre != null) {
			Log.d(TAG, "Total cost: " + (pre.time - startTime) + " ms");
		}
	}

	public void reset() {
		mQueue.clear();
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	private static class Entry {
		public String step;
		public long time;
	}
}
