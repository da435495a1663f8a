/*
 * Lists the sticker pictures once in onCreate and keeps their asset paths in stickerPaths. Builds
 * its whole view in code: a header over a four-column RecyclerView whose adapter reads each listed
 * picture from assets as its cell is bound. A tap on a cell reads that picture again through
 * readSticker and passes the bitmap and its path to listener, so the opener must set listener
 * before taps have any effect. No bitmap is kept between binds or taps.
 */
package com.filter.pictures.services.presenter.coroutines;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.pictures.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import listener.StickerMenuListener;

/**
 * The sticker picker at the bottom of the sticker screen: a grid of the pictures in the assets
 * folder "sticker" (or "sticker/&lt;title&gt;" when the "title" argument names a pack), under a
 * header with the title. A tap reads the picture and hands it to listener.
 */
public class StickerMenuFragment extends Fragment {
    /**
     * Root assets folder; a pack is a subfolder of it named by the title.
     */
    public static final String STICKER_FOLDER = "sticker";

    /**
     * While null, taps on the grid are ignored.
     */
    public StickerMenuListener listener;
    public String title;
    public String defaultTitle;
    /** Asset paths of the pictures shown. */
    public final ArrayList<String> stickerPaths = new ArrayList<>();

    public StickerMenuFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            defaultTitle = arguments.getString("defaultTitle");
            // A missing "title" falls back to defaultTitle; for example, arguments with only
            // defaultTitle "x" give title "x" and the folder "sticker/x".
            title = arguments.getString("title", defaultTitle);
        }
        // Without arguments, or with neither title set, title stays null and the root folder is
        // listed.
        String folder = title != null ? STICKER_FOLDER + "/" + title : STICKER_FOLDER;
        try {
            String[] names = getContext().getAssets().list(folder);
            if (names != null) {
                for (String name : names) {
                    // AssetManager.list also returns subfolder names, so only names with a dot are
                    // kept as pictures; a file without an extension is skipped too.
                    if (name.contains(".")) {
                        stickerPaths.add(folder + "/" + name);
                    }
                }
            }
        } catch (IOException e) {
            // A listing failure leaves stickerPaths empty, so the grid shows no cells.
            Log.e("StickerMenuFragment", "list " + folder, e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#FF37474F"));
        TextView header = new TextView(context);
        // Without a title, the header shows the string resource instead.
        header.setText(title != null ? title : getString(R.string.sticker));
        header.setTextColor(Color.WHITE);
        int padding = dp(8);
        header.setPadding(padding, padding, padding, padding);
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView grid = new RecyclerView(context);
        grid.setId(R.id.sticker_list);
        grid.setLayoutManager(new GridLayoutManager(context, 4));
        grid.setAdapter(new StickerGridAdapter());
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /**
     * Reads the picture at path; null when it cannot be read.
     */
    public final Bitmap readSticker(String path) {
        // try-with-resources closes the stream even when decoding fails; decodeStream gives null
        // for data it cannot decode, so unreadable files also yield null.
        try (InputStream in = getContext().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e("StickerMenuFragment", "read " + path, e);
            return null;
        }
    }

    /**
     * A picture tapped in the grid goes to the listener.
     */
    public final void onStickerClicked(String path) {
        // Decoding again gives the listener a new Bitmap, separate from the one shown in the cell.
        Bitmap bitmap = readSticker(path);
        if (bitmap != null && listener != null) {
            listener.onStickerPicked(bitmap, path);
        }
    }

    private int dp(float value) {
        // Converts dp to pixels by screen density, truncated; at density 2, dp(8) gives 16.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * One square cell per picture.
     */
    public final class StickerGridAdapter extends RecyclerView.Adapter<StickerGridAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            // Cells are 64dp tall; their width comes from the grid's column.
            int size = dp(64);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
            image.setLayoutParams(params);
            int padding = dp(6);
            image.setPadding(padding, padding, padding, padding);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new Holder(image);
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            final String path = stickerPaths.get(position);
            // A picture that cannot be read leaves the cell blank.
            holder.image.setImageBitmap(readSticker(path));
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // path is captured on each bind, so a recycled holder reports the picture at
                    // its current position.
                    onStickerClicked(path);
                }
            });
        }

        @Override
        public int getItemCount() {
            return stickerPaths.size();
        }

        public final class Holder extends RecyclerView.ViewHolder {
            public final ImageView image;

            public Holder(ImageView image) {
                super(image);
                this.image = image;
            }
        }
    }
}
