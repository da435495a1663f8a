package frame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.filter.pictures.R;
import com.filter.pictures.core.gesture.FrameChildFragment;
import com.filter.pictures.server.EditActivity;

import java.io.IOException;

import app.ui.base.BaseMvpFragment;
import callback.FrameCallback;
import model.FrameItem;
import mvp.MvpPresenter;
import mvp.MvpView;
import utils.ImageUtils;

/**
 * Frame tool (menu "frame", requests 103 and 226; tag "frameFragment"): a tab for each frame group
 * (a folder of assets/frames) shows its page of frames (FrameChildFragment); the frame picked there
 * is stretched over the picture, and Done hands the framed picture to the editor.
 */
public class FrameFragment extends BaseMvpFragment<MvpView, MvpPresenter<MvpView>> implements View.OnClickListener, FrameCallback {
    public Bitmap sourceBitmap;
    public ImageView preview;
    public FrameChildFragment page;
    /**
     * The picture with the picked frame; null until a frame is picked.
     */
    public Bitmap framedBitmap;

    @Override
    public final int getLayoutId() {
        return R.layout.jfragment_frame;
    }

    @Override
    public final MvpPresenter<MvpView> createPresenter() {
        return null;
    }

    @Override
    public final MvpView createView() {
        return null;
    }

    @Override
    public final void readArguments() {
    }

    @Override
    public final void initViews() {
        // The tool works on the editor's current bitmap.
        sourceBitmap = ((EditActivity) activity).currentBitmap;
        preview = rootView.findViewById(R.id.toolPreview);
        preview.setImageBitmap(sourceBitmap);
        LinearLayout tabs = rootView.findViewById(R.id.frameTabs);
        try {
            for (String group : ImageUtils.assetFolders(activity.getAssets(), "frames")) {
                Button tab = new Button(activity);
                tab.setText(group);
                tab.setTag(group);
                tab.setOnClickListener(this);
                tabs.addView(tab);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (tabs.getChildCount() > 0) {
            onClick(tabs.getChildAt(0));
        }
    }

    @Override
    public final void bindListeners() {
        rootView.findViewById(R.id.buttonCancel).setOnClickListener(this);
        rootView.findViewById(R.id.buttonDone).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                closeFragment();
                break;
            case R.id.buttonDone:
                // Without a picked frame there is nothing to hand over.
                if (framedBitmap != null) {
                    ((EditActivity) activity).onBitmapEdited(framedBitmap);
                }
                closeFragment();
                break;
            default:
                // A group tab: its page of frames from assets/frames/<group>.
                page = new FrameChildFragment();
                Bundle arguments = new Bundle();
                arguments.putString("assets", (String) view.getTag());
                page.setArguments(arguments);
                page.frameCallback = this;
                getChildFragmentManager().beginTransaction().replace(R.id.framePages, page).commit();
                break;
        }
    }

    /**
     * Draws the frame over the picture, stretched to the picture's size.
     */
    @Override
    public final void onFrameSelected(FrameItem item) {
        Bitmap frame = page.adapter.decode(item, new BitmapFactory.Options());
        if (frame == null) {
            return;
        }
        framedBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framedBitmap);
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        canvas.drawBitmap(frame, null, new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        preview.setImageBitmap(framedBitmap);
    }
}
