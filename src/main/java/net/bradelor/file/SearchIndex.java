/*
 * Collects paths in a HashSet, so a path added twice keeps one entry.
 */
package net.bradelor.file;

import java.util.HashSet;
import java.util.Set;

/**
 * Paths that pastes created in this session.
 */
class SearchIndex {

    final Set<String> paths = new HashSet<String>();

    void addPath(String path) {
        paths.add(path);
    }
}
