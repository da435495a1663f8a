package com.filter.pictures.server;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * A tool's controls in the image editor.
 */
public class ToolPanel {

    /**
     * The view holding a tool's controls while the tool is open.
     */
    public static class PanelView extends RelativeLayout {
        public PanelView(Context context) {
            super(context);
        }
    }
}
