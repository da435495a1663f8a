package com.filter.pictures.server;

import com.filter.pictures.process.source.EditorFragment;

/**
 * The listener of an EditorFragment (another version's screen): knows the fragment that hosts
 * the editing view, which the option button reaches through host.
 */
public class EditorListener {
    public final EditorFragment host;

    public EditorListener(EditorFragment host) {
        this.host = host;
    }
}
