package com.bramerel.editor.sticker;

import android.os.Parcel;
import android.os.Parcelable;

import com.bramerel.frame.collageFunction.textsticker.BaseData;

/**
 * An image sticker's data: the asset path it came from (may be empty) and, from BaseData, its
 * placement (the bitmap is drawn at xPos, yPos through canvasMatrix).
 */
public class StickerData extends BaseData {
    private static final long serialVersionUID = 1L;

    public String path;

    public StickerData(String path) {
        this.path = path;
    }

    protected StickerData(Parcel in) {
        super(in);
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(path);
    }

    public static final Parcelable.Creator<StickerData> CREATOR = new Parcelable.Creator<StickerData>() {
        @Override
        public StickerData createFromParcel(Parcel in) {
            return new StickerData(in);
        }

        @Override
        public StickerData[] newArray(int size) {
            return new StickerData[size];
        }
    };
}
