package listener;

/**
 * Marks the screen that owns the sticker option panels (StickerFragment). No caller in the app
 * names a method of it.
 */
public interface OptionListener {
}
