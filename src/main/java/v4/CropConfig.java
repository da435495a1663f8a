package v4;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * What a CropView is built from: the picture it restores from (image) and the icons of its handles,
 * as bitmaps and as drawable ids.
 */
public class CropConfig {
    public final Context context;
    public final Bitmap image;
    public final Bitmap addIcon;
    public final Bitmap deleteIcon;
    public final Bitmap resizeIcon;
    /**
     * Two more handle icons; the free crop screen passes none.
     */
    public final Bitmap extraIcon;
    public final Bitmap extraIcon2;
    public final int addIconRes;
    public final int deleteIconRes;
    public final int resizeIconRes;

    public CropConfig(Context context, Bitmap image, Bitmap addIcon, Bitmap deleteIcon, Bitmap resizeIcon,
                      Bitmap extraIcon, Bitmap extraIcon2, int addIconRes, int deleteIconRes, int resizeIconRes) {
        this.context = context;
        this.image = image;
        this.addIcon = addIcon;
        this.deleteIcon = deleteIcon;
        this.resizeIcon = resizeIcon;
        this.extraIcon = extraIcon;
        this.extraIcon2 = extraIcon2;
        this.addIconRes = addIconRes;
        this.deleteIconRes = deleteIconRes;
        this.resizeIconRes = resizeIconRes;
    }
}
