/*
 * Parcelable value that holds a label, a keyword list and a creation time.
 */
package com.filter.pictures.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Sticker implements Parcelable {
    public String label;
    public ArrayList keywords;
    public long createdAt;


    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order createFromParcel reads them (label, keywords,
        // createdAt); changing one order without the other mismatches the data.
        dest.writeString(label);
        dest.writeStringList(keywords);
        dest.writeLong(createdAt);
    }


    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {

        @Override
        public final Sticker createFromParcel(Parcel source) {
            Sticker sticker = new Sticker();
            sticker.label = source.readString();
            // The keywords come back as a new list of strings.
            sticker.keywords = source.createStringArrayList();
            sticker.createdAt = source.readLong();
            return sticker;
        }

        @Override
        public final Sticker[] newArray(int size) {
            return new Sticker[size];
        }

    };
}
