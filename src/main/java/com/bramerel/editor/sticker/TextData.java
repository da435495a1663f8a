package com.bramerel.editor.sticker;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;

import com.bramerel.frame.collageFunction.textsticker.BaseData;
import com.bramerel.frame.collageFunction.textsticker.MyMatrix;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A text sticker's data: the message, the paint it is drawn with (size, colour, alignment,
 * letter spacing) and its style values; the placement comes from BaseData (the text is drawn at
 * xPos, yPos through canvasMatrix).
 */
public class TextData extends BaseData {
    private static final long serialVersionUID = 1L;

    public String message = "";
    /**
     * Not serializable itself: writeObject/readObject carry its size, colour, alignment and letter
     * spacing.
     */
    public transient TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /** Text opacity, 0..255. */
    public int alphaOpacity = 255;
    /** Outline width in pixels, 0 for none. */
    public float strokeWidth;
    /** Outline colour. */
    public int strokeColor = Color.WHITE;
    /** Shadow colour. */
    public int shadowColor = Color.BLACK;
    /** Shadow blur radius in pixels, 0 for none. */
    public float blurShadow;
    /** Extra space between lines in pixels (may be negative). */
    public float lineHeight;
    /** Snap mode lays the text across the full screen width and ignores canvasMatrix. */
    public boolean snapMode;
    /** Background colour (its alpha is taken from backgroundAlpha). */
    public int backgroundColor = Color.TRANSPARENT;
    /** Background opacity, 0..255. */
    public int backgroundAlpha;

    public TextData() {
    }

    protected TextData(Parcel in) {
        super(in);
        message = in.readString();
        readPaint(in.readFloat(), in.readInt(), in.readInt(), in.readFloat());
        alphaOpacity = in.readInt();
        strokeWidth = in.readFloat();
        strokeColor = in.readInt();
        shadowColor = in.readInt();
        blurShadow = in.readFloat();
        lineHeight = in.readFloat();
        snapMode = in.readInt() == 1;
        backgroundColor = in.readInt();
        backgroundAlpha = in.readInt();
    }

    /**
     * Copies every value of other, matrices and paint included, into this data.
     */
    public void set(TextData other) {
        canvasMatrix.set(other.canvasMatrix);
        imageSaveMatrix = other.imageSaveMatrix != null ? new MyMatrix(other.imageSaveMatrix) : null;
        xPos = other.xPos;
        yPos = other.yPos;
        message = other.message;
        textPaint = new TextPaint(other.textPaint);
        alphaOpacity = other.alphaOpacity;
        strokeWidth = other.strokeWidth;
        strokeColor = other.strokeColor;
        shadowColor = other.shadowColor;
        blurShadow = other.blurShadow;
        lineHeight = other.lineHeight;
        snapMode = other.snapMode;
        backgroundColor = other.backgroundColor;
        backgroundAlpha = other.backgroundAlpha;
    }

    public int getAlphaOpacity() {
        return alphaOpacity;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getBlurShadow() {
        return blurShadow;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public boolean getSnapMode() {
        return snapMode;
    }

    /**
     * The background colour as drawn: its RGB with backgroundAlpha as alpha.
     */
    public int getBackgroundColorFinal() {
        return (backgroundAlpha << 24) | (backgroundColor & 0x00FFFFFF);
    }

    private void readPaint(float textSize, int color, int align, float letterSpacing) {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(color);
        textPaint.setTextAlign(Paint.Align.values()[align]);
        textPaint.setLetterSpacing(letterSpacing);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeFloat(textPaint.getTextSize());
        out.writeInt(textPaint.getColor());
        out.writeInt(textPaint.getTextAlign().ordinal());
        out.writeFloat(textPaint.getLetterSpacing());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        readPaint(in.readFloat(), in.readInt(), in.readInt(), in.readFloat());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(message);
        dest.writeFloat(textPaint.getTextSize());
        dest.writeInt(textPaint.getColor());
        dest.writeInt(textPaint.getTextAlign().ordinal());
        dest.writeFloat(textPaint.getLetterSpacing());
        dest.writeInt(alphaOpacity);
        dest.writeFloat(strokeWidth);
        dest.writeInt(strokeColor);
        dest.writeInt(shadowColor);
        dest.writeFloat(blurShadow);
        dest.writeFloat(lineHeight);
        dest.writeInt(snapMode ? 1 : 0);
        dest.writeInt(backgroundColor);
        dest.writeInt(backgroundAlpha);
    }

    public static final Parcelable.Creator<TextData> CREATOR = new Parcelable.Creator<TextData>() {
        @Override
        public TextData createFromParcel(Parcel in) {
            return new TextData(in);
        }

        @Override
        public TextData[] newArray(int size) {
            return new TextData[size];
        }
    };
}
