package model;

import java.util.Date;

/**
 * One saved picture of the album: its file name, its full path, a kind (0 for a photo) and the date
 * it was last changed, which orders and groups it.
 */
public class PhotoItem {
    public String name;
    public String path;
    public int type;
    public Date date;

    public PhotoItem(String name, String path, int type) {
        this.name = name;
        this.path = path;
        this.type = type;
    }
}
