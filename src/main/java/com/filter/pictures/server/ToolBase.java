package com.filter.pictures.server;

import android.widget.RelativeLayout;

import com.filter.pictures.stack.ToolItem;
import com.filter.pictures.utils.utility.AbstractConfig;

/**
 * Base of the image editor's tools: a tool puts its panel into the editor and says whether the
 * editor shows an apply button for it.
 */
public abstract class ToolBase extends ToolItem implements AbstractConfig.EditorTool {

    /**
     * Makes the tool's panel in parent, working on preview.
     */
    public abstract ToolPanel.PanelView createView(RelativeLayout parent, EditorPreview preview);

    public abstract boolean hasApplyButton();
}
