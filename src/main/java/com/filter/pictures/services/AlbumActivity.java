/*
 * Lists the pictures saved in the app's folder under the public Pictures directory, grouped by the
 * day each file was last modified. onCreate does all of this in one pass: it scans the folder into
 * PhotoItem entries, sorts them, folds them into DateGroup entries keyed by day, and gives the
 * groups to a PhotoGroupAdapter. With no matching files the list gets no adapter and a placeholder
 * shows instead. The banner and the cancel button are set up in both cases.
 */
package com.filter.pictures.services;

import adapter.PhotoGroupAdapter;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.PhotoColorClickListener;
import com.filter.pictures.R;

import model.PhotoItem;

import ads.AdBannerHelper;

import storage.StoragePaths;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AlbumActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE;
    public RecyclerView photoList;
    public List<DateGroup> groups;
    public ImageButton cancelButton;
    public PhotoGroupAdapter groupAdapter;
    public List<PhotoItem> photos;

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jalbum_activity);

        cancelButton = findViewById(R.id.btnCancel);
        photoList = findViewById(R.id.reGroupPhoto);

        String album_name = getString( R.string.save_folder);
        List<PhotoItem> ls_photo_item_list = new ArrayList<>();

        // The folder is the public Pictures directory joined with the save_folder string; if it is
        // absent, photos ends up empty.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),album_name);

        if (folder.exists()) {
            String[] listOfFiles = folder.list(); // lấy toàn bộ filename
            if (listOfFiles != null) {
                for (int i = 0; i < listOfFiles.length; ++i) {
                    // A name matches if png or jpg appears anywhere in it, not only at the end,
                    // and the check is case-sensitive, so a name ending in .JPG is skipped.
                    if (listOfFiles[i].contains("png") || listOfFiles[i].contains("jpg") ) {
                        File file = new File(folder, listOfFiles[i]);
                        Date lastModified = new Date(file.lastModified());
                        PhotoItem phItem = new PhotoItem(listOfFiles[i] , StoragePaths.picturesPath + "/" +album_name+"/"+listOfFiles[i] , 0);
                        phItem.date = lastModified;
                        ls_photo_item_list.add(phItem);

                    }
                }
            }
        }
        photos =ls_photo_item_list;
        View noPhotoAnchor = findViewById(R.id.imv_album_nodata);


        if (!photos.isEmpty()) {
            groups = new ArrayList<>();
            Collections.sort(photos, new comparator.DateComparator(this));
            for (int j = 0; j < photos.size(); j++) {
                // g_id keeps only the day, month and year, so all photos from one calendar day
                // share a key; date is that day in the device locale's long style, used for
                // display.
                String g_id = new SimpleDateFormat("dd-MM-yyyy").format(photos.get(j).date);
                String date = DateFormat.getDateInstance(DateFormat.LONG).format(photos.get(j).date);
                boolean isIn = false;
                // This first pass only tells whether the key exists; the second pass below finds
                // that group and prepends to it.
                for (int i = 0; i < groups.size(); i++) {
                    if (g_id.equals(groups.get(i).groupId)) {
                        isIn = true;
                        break;
                    }
                }
                if (isIn) {
                    for (int i = 0; i < groups.size(); i++) {
                        if (g_id.equals(groups.get(i).groupId)) {
                            DateGroup group = groups.get(i);
                            // Prepending reverses the sorted order inside a group: photos sorted
                            // A, B, C on one day end up as C, B, A.
                            group.photos.add(0, photos.get(j).name);
                            break;
                        }
                    }
                } else {
                    // A new group starts with this photo's name, and groups are appended in the
                    // order their day first appears in the sorted list.
                    ArrayList arrayList = new ArrayList<>();
                    arrayList.add(photos.get(j).name);
                    DateGroup group = new DateGroup(g_id, arrayList, date);
                    groups.add(group);
                }
            }
            groupAdapter = new PhotoGroupAdapter(groups);
            groupAdapter.itemClickListener = new PhotoColorClickListener(this, 14);

            // With reverseLayout true, item 0 is laid out at the bottom, so the first group
            // appears lowest on screen.
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
            layoutManager1.setStackFromEnd(true);

            photoList.setLayoutManager(layoutManager1);
            photoList.setAdapter(groupAdapter);
            photoList.setHasFixedSize(true);
            photoList.setItemViewCacheSize(20);
            noPhotoAnchor.setVisibility(View.GONE);
        } else {
                noPhotoAnchor.setVisibility(View.VISIBLE);
        }

        AdBannerHelper.showBanner(this, findViewById(R.id.fml_save_sponsored), 3);
        cancelButton.setOnClickListener(new listener.CloseClickListener(this, 17));
    }


    /**
     * Holds one day's file names (names only, not paths), its dd-MM-yyyy key and its long display
     * date.
     */
    public class DateGroup {
        public String groupId;
        public List<String> photos;
        public String date;

        public DateGroup(String id, List<String> photoList, String date) {
            this.groupId = id;
            this.photos = photoList;
            this.date = date;
        }


    }
}
