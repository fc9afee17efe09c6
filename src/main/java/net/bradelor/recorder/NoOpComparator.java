/*
 * Reports every pair as equal, so the stable Collections.sort in RecordingsLoader keeps the
 * scanned order.
 */
package net.bradelor.recorder;

import java.util.Comparator;

class NoOpComparator implements Comparator {
    final RecordingsLoader owner;

    NoOpComparator(RecordingsLoader recordingsLoader) {
        this.owner = recordingsLoader;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return 0;
    }
}
