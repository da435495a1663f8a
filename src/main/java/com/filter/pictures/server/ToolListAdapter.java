package com.filter.pictures.server;

import com.filter.pictures.stack.ToolItem;

/**
 * The image editor's list of tools.
 */
public class ToolListAdapter {

    /**
     * Told which tool the user picks.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(ToolItem item);
    }
}
