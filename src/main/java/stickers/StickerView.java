package stickers;

import android.content.Context;

import com.bramerel.editor.sticker.StickerData;
import com.bramerel.frame.collageFunction.textsticker.BaseData;

import stickerbase.BaseStickerView;

/**
 * An image sticker on the text layer. The text screen only reads its data when it saves the
 * layer's state.
 */
public class StickerView extends BaseStickerView {
    public final StickerData stickerData;

    public StickerView(Context context, StickerData stickerData) {
        super(context);
        this.stickerData = stickerData;
    }

    public final StickerData getStickerData() {
        return stickerData;
    }

    @Override
    public final BaseData getData() {
        return stickerData;
    }
}
