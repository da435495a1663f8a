/*
 * Shows a three-column grid of frame images, read either from a directory on the device or from a
 * folder under the app's frames assets. All the work happens in readArguments. It builds the
 * FrameItem list, wraps it in a FrameAdapter given frameCallback, and sets up the RecyclerView
 * that FrameChildFragment_ViewBinding assigns.
 */
package com.filter.pictures.core.gesture;

import adapter.FrameAdapter;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseMvpFragment;

import butterknife.BindView;

import callback.FrameCallback;

import com.filter.pictures.R;

import display.ScreenInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import model.FrameItem;

import mvp.MvpPresenter;
import mvp.MvpView;

import utils.ImageUtils;

public class FrameChildFragment extends BaseMvpFragment {
    @BindView(R.id.rcv_data)
    public RecyclerView recyclerView;
    public FrameAdapter adapter;
    public FrameCallback frameCallback;


    /**
     * Needs its arguments and frameCallback set before it runs. The callback goes into the adapter
     * when the adapter is built. It runs after binding, so recyclerView is set.
     */
    @Override
    public void readArguments() {
        ArrayList<FrameItem> list = new ArrayList<>();
        String folder = getArguments().getString("assets");
        String sdCard = getArguments().getString("sdcard");
        // A non-empty sdcard argument takes priority over assets. A path that is not a directory,
        // or is an empty one, leaves the list empty.
        if (sdCard != null && !sdCard.equals("")) {
            File file = new File(sdCard);
            if (file.isDirectory()) {
                File[] lisFiles = file.listFiles();
                if (lisFiles != null && lisFiles.length > 0) {
                    // Sorting by path fixes the grid order, since listFiles makes no promise about
                    // order.
                    Arrays.sort(lisFiles);
                    for (int k = 0; k < lisFiles.length; k++) {
                        // Files whose names ImageUtils does not accept as images are skipped.
                        if (ImageUtils.isImageFile(lisFiles[k].getName())) {
                            list.add(new FrameItem(lisFiles[k].getAbsolutePath(), "", "", ""));
                        }
                    }
                }
            }
        } else {

            try {
                // If list throws IOException, nothing has been added and the grid shows empty.
                String[] listFile = getActivity().getAssets().list("frames/" + folder);
                for (String img : listFile) {
                    // Asset items take -1 and a path relative to the assets root, unlike the
                    // absolute file paths used for device images.
                    list.add(new FrameItem(-1, ("frames/" + folder + "/") + img));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FrameAdapter adapter = new FrameAdapter(list, getActivity(), this.frameCallback);
        this.adapter = adapter;
        // A third of the screen width per item matches the three grid columns; on a
        // 1080-pixel-wide screen each item gets 360.
        adapter.itemSize = ScreenInfo.screenWidth / 3;
        this.adapter.layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jlayout_list_frame;
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public MvpView createView() {
        return null;
    }

    @Override
    public void initViews() {

    }


    @Override
    public void bindListeners() {

    }
}
