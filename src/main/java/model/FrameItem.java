package model;

/**
 * One frame of the frame picker: either a picture file on the device (path) or a picture in the
 * app's assets (assetPath, with resId -1 when no drawable stands for it).
 */
public class FrameItem {
    public String path;
    /**
     * Name, folder and thumbnail of a device frame; the frame page passes them empty.
     */
    public String name;
    public String folder;
    public String thumbnail;
    public int resId = -1;
    public String assetPath;

    public FrameItem(String path, String name, String folder, String thumbnail) {
        this.path = path;
        this.name = name;
        this.folder = folder;
        this.thumbnail = thumbnail;
    }

    public FrameItem(int resId, String assetPath) {
        this.resId = resId;
        this.assetPath = assetPath;
    }
}
