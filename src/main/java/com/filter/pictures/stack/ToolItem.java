package com.filter.pictures.stack;

/**
 * An entry of the image editor's tool list (PhotoEditorActivity); each tool (ToolBase) is one.
 */
public abstract class ToolItem {
}
