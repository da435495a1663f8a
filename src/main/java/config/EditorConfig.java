package config;

/**
 * Settings of the image editor.
 */
public final class EditorConfig {
    /**
     * Longer side, in pixels, the editor decodes the picture to: the bound the rest of the app
     * (EditActivity, ShareActivity) decodes pictures to.
     */
    public static int imageSize = 1400;
}
