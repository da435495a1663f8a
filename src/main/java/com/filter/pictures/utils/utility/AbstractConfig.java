package com.filter.pictures.utils.utility;

/**
 * Configuration types of the image editor.
 */
public abstract class AbstractConfig {

    /**
     * A tool as the editor's tool stack drives it.
     */
    public interface EditorTool {
        /**
         * The tool is chosen again while it is open.
         */
        void reselect();

        /**
         * The tool leaves the stack; discarded tells whether its changes were reverted.
         */
        void close(boolean discarded);

        /**
         * Undoes the tool's changes.
         */
        void revert();

        /**
         * The title the editor shows while the tool is open.
         */
        String getTitle();
    }
}
