/*
 * Runs a single-photo editor. It decodes the image named in the launch intent, keeps each edited
 * version in historyList, shows the newest one in a crop view, and opens editing tools as
 * fragments stacked in one container or as other activities. setupFromIntent runs first: it builds
 * the loading dialog, lists and handler, loads the bitmap through pushHistory, fills menuItems,
 * calls init to wire the menus and buttons, and finally jumps straight into a tool when the launch
 * request code names one. Edited bitmaps come back through onBitmapEdited, which onActivityResult
 * calls; it appends to both lists and rebuilds the crop view from currentBitmap. Back presses are
 * routed by fragment tag, and SaveImageTask writes currentBitmap out and opens the share screen.
 */
package com.filter.pictures.server;

import com.filter.pictures.R;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.filter.pictures.datasource.filter.TiltShiftFragment;
import com.filter.pictures.datasource.pack.StretchActivity;
import com.filter.pictures.datasource.pack.TextFragment;
import com.filter.pictures.metasploit.space.high.PerspectiveFragment;
import com.filter.pictures.metasploit.space.high.ShareActivity;
import com.filter.pictures.server.adapter.layout.OverlayFragment;
import com.filter.pictures.server.reflect.StickerFragment;
import com.filter.pictures.services.presenter.gui.AdjustFragment;
import com.filter.pictures.stack.check.helper.BrushFragment;
import com.bramerel.editor.features.picphoto.crop.GestureCropImageView;
import com.bramerel.editor.features.picphoto.crop.OverlayView;
import com.bramerel.editor.features.picphoto.crop.UCropView;

import anim.ViewAnimator;
import border.BlankFragment;
import border.BorderFragment;
import app.ui.base.PairItem;
import com.filter.pictures.core.inter.ads.FreeCropFragment;
import decoration.DividerDecoration;
import dialog.DialogHelper;
import com.filter.pictures.stack.plugins.receivers.DrawImageFragment;
import mvp.MvpView;
import com.filter.pictures.core.EnhanceFragment;
import frame.FrameFragment;
import motion.MotionFragment;
import app.ui.misc.LeftOffsetDecoration;
import app.ui.misc.PlaceholderFragment;
import presenter.EditPresenter;
import com.filter.pictures.process.RotateFragment;
import runnable.StickerBitmapRunnable;
import task.TempFileTask;
import tools.CropPanelClickListener;
import tools.MaskFragment;
import tools.RotatePanelClickListener;
import tools.SetupCropViewRunnable;
import utils.ImageUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Implements MvpView so that EditPresenter can hold this activity as its view. The click listeners
 * below reach the activity again through presenter.view and cast it back to EditActivity, so that
 * field must point at this same instance.
 */
public class EditActivity extends BaseMvpActivity implements MvpView {
    public static final int NO_FLAG = 0;

    // ====== Request codes of started activities ======
    public static final int FROM_ADJUST = 88;
    /**
     * These request codes are compared in onActivityResult. FROM_ADJUST reads the file named by
     * the result extra, while FROM_EDIT, FROM_LIQUEFY and FROM_STRETCH all read the private file
     * "temp". Only FROM_STRETCH is started from this class, by openStretchActivity.
     */
    public static final int FROM_EDIT = 12;
    public static final int FROM_LIQUEFY = 21;
    public static final int FROM_STRETCH = 999;

    // ====== Views and UI components ======
    public View cropPanelView;
    public View rotatePanelView;
    public View undoView;
    public View redoView;

    /**
     * Built once in setupFromIntent as a non-cancelable dialog around a Lottie animation.
     * showLoading reuses this one instance, so it must exist before any tool is opened.
     */
    public AlertDialog loadingDialog;
    public LottieAnimationView loadingAnimation;

    // ====== Collections ======
    public ArrayList<Bitmap> historyList;
    /**
     * Every push goes to both historyList and redoList. When redoList is longer than historyList,
     * its extra tail counts as states that can be redone, as updateRedoVisibility shows.
     * onBitmapEdited trims redoList back to a copy of historyList before a new push, which drops
     * that tail.
     */
    public ArrayList<Bitmap> redoList;

    /**
     * Replaced with a new UCropView on each setupCropView call, so a reference kept from an
     * earlier call no longer shows the current image.
     */
    public UCropView cropView;
    /**
     * Must be found before the first pushHistory in setupFromIntent, because that call ends in
     * setupCropView, which empties and fills this container.
     */
    public RelativeLayout cropContainer;

    public ColorSplashFragment colorSplashFragment;
    public BlankFragment blankFragment;
    /**
     * Holds the int extra "request" as a float, and setupFromIntent casts it back to int to pick a
     * tool. It is not the same value as the requestCode parameter that onActivityResult receives.
     */
    public float requestCode;
    public OverlayFragment overlayFragment;
    public ColorSplashFragment splashFragment;

    /**
     * Created by createPresenter with its view set to this activity. The menu and tool listeners
     * cast presenter.view to EditActivity to open tools.
     */
    public EditPresenter presenter;

    // ====== Bitmaps / images ======
    public Bitmap currentBitmap;

    // ====== RecyclerViews / Lists ======
    public RecyclerView menuList;
    public EditorMenuAdapter menuAdapter;   // Main menu adapter
    /**
     * Filled from the code list in setupFromIntent before init runs, because init sizes the menu
     * bar from this count. The labels also act as keys: MenuItemClickListener compares them with
     * string resources to choose an action.
     */
    public ArrayList<PairItem> menuItems;

    // ====== Bottom sheet / card ======
    public CardView subMenuCard;

    public RecyclerView toolList;
    public EditorMenuAdapter toolAdapter;
    /**
     * Order matters here. ToolItemClickListener picks its action by list position, from 0 for
     * filter to 12 for brush.
     */
    public ArrayList<PairItem> toolItems;

    public View topBarView;
    public View bottomBarView;

    /**
     * Refreshed from currentBitmap by init, setupCropView and showResizeDialog. aspectRatio is
     * width divided by height as a float, so 1200 by 800 gives 1.5.
     */
    public int imageWidth;
    public int imageHeight;
    public float aspectRatio;

    // ====== Fragments ======
    public EffectFragment effectFragment;
    public FreeCropFragment freeCropFragment;
    public MotionFragment motionFragment;
    public AdjustFragment adjustFragment;

    /**
     * Made visible when the editor opens straight into a tool. onResume leaves it alone while
     * fragmentOpened is set.
     */
    public View progressView;

    // ====== Handler for delayed actions ======
    public Handler handler;

    // ====== Listeners ======
    public final MenuItemClickListener menuListener = new MenuItemClickListener();
    public final ToolItemClickListener toolListener = new ToolItemClickListener();

    // ====== Boolean state flags ======
    public boolean flagS = false;
    public boolean flagT = false;
    /**
     * Set by setupFromIntent for request codes from 201 up that open a tool directly, and cleared
     * by the first onBitmapEdited. While it is set, a result other than RESULT_OK with a request
     * code above 1 finishes the activity.
     */
    public boolean fragmentOpened = false;

    /**
     * True only when a fragment with this tag exists and is added. Tags are the strings passed to
     * replaceFragment.
     */
    public static boolean hasFragment(FragmentManager fragmentManager, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // Requires both that a fragment is found by the tag and that it is still added. A fragment
        // that was found but already removed counts as absent.
        return fragment != null && fragment.isAdded();
    }

    /**
     * Reuses a fragment already tagged "freeCropFragment" if the manager has one, otherwise makes
     * a new one. openFreeCropFragment below always makes a new one. Both go through
     * replaceFragment under the same tag, so onBackPressed treats them alike.
     */
    public final void showFreeCropFragment() {
        freeCropFragment = (FreeCropFragment) getSupportFragmentManager().findFragmentByTag("freeCropFragment");
        if (freeCropFragment == null) {
            freeCropFragment = new FreeCropFragment();
        }

        replaceFragment(freeCropFragment, "freeCropFragment");
    }

    public final void openFreeCropFragment() {
        freeCropFragment = new FreeCropFragment();
        replaceFragment(freeCropFragment, "freeCropFragment");
    }

    // ====== hideProgressBar ======
    public final void hideProgressDelayed() {
        // Posts HideProgressRunnable with mode 2 on the handler after 200 ms, so it runs after the
        // fragment transaction or activity start that came just before. handler is only created in
        // setupFromIntent, so this must not be called earlier.
        handler.postDelayed(new HideProgressRunnable(this, 2), 200L);
    }

    // ====== Transaction to FRAGMENT ======
    public final void replaceFragment(Fragment fragment, String tag) {
        // Despite the name, the fragment is added rather than swapped in. Earlier fragments stay
        // in R.id.fragmentContainer beneath it and can still be found by tag, and onBackPressed
        // tests those tags in its own fixed order.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.add(R.id.fragmentContainer, fragment, tag);
        // Each tool gets its own back-stack entry. onBackPressed never calls the superclass, so
        // the back key never pops these entries.
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the transaction through even after the activity state has
        // been saved, where a plain commit would throw.
        transaction.commitAllowingStateLoss();

        hideProgressDelayed();
    }

    // ====== Transaction to FRAGMENT ======
    public final void addFragment(Bitmap bitmap, Fragment fragment) {
        // Removes the finished fragment, then passes its bitmap to the fragment tagged
        // "photoFragment". If that fragment is gone, only a toast is shown and the bitmap is
        // dropped; the removal is committed either way.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();

        PlaceholderFragment photoFragment = (PlaceholderFragment) getSupportFragmentManager().findFragmentByTag("photoFragment");
        if (photoFragment == null) {
            Toast.makeText(this, "Bitmap is error", Toast.LENGTH_SHORT).show();
            return;
        }
        photoFragment.bitmap = bitmap;
    }

    /**
     * Follows the same pattern as addFragment, but for "stickerFragment". The bitmap is handed
     * over by posting StickerBitmapRunnable with mode 5 to the UI thread instead of being assigned
     * here.
     */
    public final void showStickerFragment(Bitmap bitmap, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();

        StickerFragment stickerFragment = (StickerFragment) getSupportFragmentManager().findFragmentByTag("stickerFragment");
        if (stickerFragment == null) {
            Toast.makeText(this, "Bitmap is error", Toast.LENGTH_SHORT).show();
            return;
        }
        runOnUiThread(new StickerBitmapRunnable(stickerFragment, 5, bitmap));
    }

    // ====== Update current bitmap in history ======
    public final void onBitmapEdited(Bitmap newBitmap) {
        // A redoList longer than historyList means some states were stepped back from, and a new
        // edit drops them. For example, history [A, B] and redo [A, B, C] both become [A, B]; the
        // push below then makes both [A, B, D], so redo is hidden.
        if (redoList.size() > historyList.size()) {
            redoList.clear();
            for (Bitmap b : historyList) {
                redoList.add(b);
            }
        }
        // Runs before the push, so it sees the history size from before this edit.
        updateUndoVisibility();
        // pushHistory already sets currentBitmap from the new entry and builds the crop view once.
        pushHistory(newBitmap);

        // fragmentOpened means the editor was launched straight into a tool. The first edit that
        // comes back shows the progress view, clears the flag and posts SetupCropViewRunnable after
        // 200 ms instead of rebuilding the crop view here.
        if (fragmentOpened) {
            progressView.setVisibility(View.VISIBLE);
            fragmentOpened = false;
            // The SetupCropViewRunnable with mode 5 runs 200 ms later on a new Handler bound to
            // the current thread's looper, not on the activity's handler field.
            new Handler().postDelayed(new SetupCropViewRunnable(this, 5), 200L);
        } else {
            // Builds the crop view again from the currentBitmap that pushHistory has just set.
            setupCropView();
        }
    }

    public final void updateCurrentBitmap() {
        // Show Bitmap edit after history change
        currentBitmap = Bitmap.createBitmap(historyList.get(historyList.size() - 1));
        setupCropView();
    }

    public final void showLoading() {
        // Uses the dialog built in setupFromIntent, so it can only run after that method.
        // getWindow is read after show, and setting a null background drawable removes the dialog
        // window's own background behind the inflated layout.
        loadingDialog.show();
        loadingAnimation.playAnimation();
        loadingDialog.getWindow().setBackgroundDrawable(null);
    }

    // ====== createPresenter ======
    @Override
    public final void createPresenter() {
        // Links the presenter and this activity both ways before any listener reads
        // presenter.view.
        EditPresenter editPresenter = new EditPresenter();
        editPresenter.view = this;
        presenter = editPresenter;
    }

    // ====== Initialize views and RecyclerViews ======
    public final void init() {
        // ====== Get references to main layout views ======
        topBarView = findViewById(R.id.top_bar);
        // Both bars get mode 0 of their listeners later in setupFromIntent, so they must be found
        // here first.
        bottomBarView = findViewById(R.id.bottom_appbar);

        // Effect textures are loaded from the assets' "effect" folder
        CGENativeLibrary.setLoadImageCallback(new CGENativeLibrary.LoadImageCallback() {
            // Registered before any effect is drawn: CGENativeLibrary asks this callback for each
            // texture path it needs, and the texture is read from assets under "effect/". A
            // missing or unreadable asset returns null instead of throwing.
            @Override
            public final Bitmap loadImage(String path, Object arg) {
                try (InputStream ins = EditActivity.this.getAssets().open("effect/" + path)) {
                    return BitmapFactory.decodeStream(ins);
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            public final void loadImageOK(Bitmap bitmap, Object arg) {
                // Called once the library has finished loading a texture. Recycling releases the
                // bitmap's pixels at once, so that bitmap must not be used after this.
                bitmap.recycle();
            }
        }, null);

        // ====== Setup initial bitmap and crop view ======
        imageWidth = currentBitmap.getWidth();
        imageHeight = currentBitmap.getHeight();
        // The cast comes before the division so the ratio keeps its fraction: 1400 by 1050 gives
        // about 1.333, where integer division would give 1. currentBitmap has already been set by
        // pushHistory in setupFromIntent.
        aspectRatio = (float) imageWidth / imageHeight;
        setupCropView();

        // ====== Create main menu adapter and attach listener ======
        menuAdapter = new EditorMenuAdapter(this, menuItems);
        // Logs each main menu label under the tag "menuInfoItem".
        for (int i = 0; i < menuItems.size(); i++) {
            String item = menuItems.get(i).label;
            Log.e("menuInfoItem", item);
        }

        // The type string and listener are set before the adapter is attached to menuList further
        // down.
        menuAdapter.type = "editMain";
        menuAdapter.listener = menuListener;

        // ====== Initialize menuList RecyclerView ======
        menuList = findViewById(R.id.menuList);

        // Configure layout and spacing based on number of items
        if (menuItems.size() <= 5) {
            // Up to five items fill the bar's width as a one-row horizontal grid, with one span
            // per item. Above five, a scrolling horizontal list with LeftOffsetDecoration is used
            // instead. The eight codes in setupFromIntent give eight items, so the list branch is
            // the one taken.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            menuAdapter.layoutParams = layoutParams;
            GridLayoutManager manager = new GridLayoutManager(this, menuItems.size(), RecyclerView.HORIZONTAL, false);
            menuList.setLayoutManager(manager);
        } else {
            LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            menuList.setLayoutManager(manager);
            menuList.addItemDecoration(new LeftOffsetDecoration());
        }

        // Use fixed size and apply adapter
        menuList.setHasFixedSize(true);
        menuList.setAdapter(menuAdapter);

        // ====== Initialize CardView & toolList ======
        subMenuCard = findViewById(R.id.subMenuCard);
        toolList = findViewById(R.id.toolList);

        // Four columns. DividerDecoration below is given the same spanCount of 4, so the two must
        // change together.
        GridLayoutManager manager = new GridLayoutManager(this, 4);

        // Create drawables for dividers
        Drawable verticalDivider = ContextCompat.getDrawable(this, R.drawable.width_space);
        // Both dividers use the same width_space drawable, so the horizontal and vertical gaps
        // match.
        Drawable horizontalDivider = ContextCompat.getDrawable(this, R.drawable.width_space);

        // Add custom divider decoration
        DividerDecoration decoration = new DividerDecoration();
        decoration.verticalDivider = verticalDivider;
        decoration.horizontalDivider = horizontalDivider;
        decoration.spanCount = 4;
        toolList.addItemDecoration(decoration);

        toolList.setLayoutManager(manager);
        toolList.setHasFixedSize(true);

        // ====== Create tool items array ======
        toolItems = new ArrayList<>();

        // Add items to toolItems (icon + selected icon + name)
        toolItems.add(new PairItem(R.drawable.filters_icon, R.drawable.filters_icon_selected, getString(R.string.filter)));
        // Positions in this list are the case numbers in ToolItemClickListener: filter is 0, free
        // crop 1, crop ratio 2, and so on up to brush at 12. Adding or moving an item means
        // changing that switch as well.
        toolItems.add(new PairItem(R.drawable.free_crop_icon, R.drawable.free_crop_icon_selected, getString(R.string.free_crop)));
        toolItems.add(new PairItem(R.drawable.ic_crop_ratio, R.drawable.ic_crop_ratio, getString(R.string.crop_ratio)));
        toolItems.add(new PairItem(R.drawable.tool_icon, R.drawable.tool_icon_selected, getString(R.string.tool)));
        toolItems.add(new PairItem(R.drawable.liquify, R.drawable.liquify_selected, getString(R.string.liquify)));
        toolItems.add(new PairItem(R.drawable.motion_icon, R.drawable.motion_icon_selected, getString(R.string.motion)));
        toolItems.add(new PairItem(R.drawable.ic_adjust, R.drawable.adjust_icon_selected, getString(R.string.text_adjust)));
        toolItems.add(new PairItem(R.drawable.auto_icon, R.drawable.auto_icon_selected, getString(R.string.auto_enhance)));
        toolItems.add(new PairItem(R.drawable.tilt_shift, R.drawable.tilt_shift, getString(R.string.tilt_shift)));
        toolItems.add(new PairItem(R.drawable.perspective, R.drawable.perspective_selected, getString(R.string.perspective)));
        toolItems.add(new PairItem(R.drawable.resize, R.drawable.resize_selected, getString(R.string.resize)));
        toolItems.add(new PairItem(R.drawable.ic_rotate, R.drawable.ic_rotate_selected, getString(R.string.rotate)));
        toolItems.add(new PairItem(R.drawable.brush_icon, R.drawable.brush_icon, getString(R.string.brush)));

        // ====== Initialize toolAdapter ======
        toolAdapter = new EditorMenuAdapter(this, toolItems);

        // Create default layout params for item (match parent width, wrap height)
        toolAdapter.layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // Listener for tool item click
        toolAdapter.listener = toolListener;

        // clickable and autoSelect are flags of EditorMenuAdapter. The tool list sets both, and
        // the main menu adapter sets neither.
        toolAdapter.clickable = true;
        toolAdapter.autoSelect = true;

        // Set adapter to toolList
        toolList.setAdapter(toolAdapter);

        // Set highlight color
        toolAdapter.highlightColor = R.color.dialog_yellow;

        // ====== Initialize views shortcut ======
        cropPanelView = findViewById(R.id.panelCrop);
        // These views are null until this point. updateUndoVisibility and updateRedoVisibility
        // return early while undoView or redoView is null, which covers the first pushHistory in
        // setupFromIntent.
        rotatePanelView = findViewById(R.id.panelRotate);
        redoView = findViewById(R.id.redoView);
        undoView = findViewById(R.id.undoView);
        progressView = findViewById(R.id.progressView);

        // The crop and rotate panels get their own listeners, with modes 1 and 2.
        cropPanelView.setOnClickListener(new CropPanelClickListener(this, 1));
        rotatePanelView.setOnClickListener(new RotatePanelClickListener(this, 2));

        // The top bar's buttons: back, undo, redo and save (modes of the bar's own listener).
        findViewById(R.id.editBack).setOnClickListener(new TopBarClickListener(this, 1));
        undoView.setOnClickListener(new TopBarClickListener(this, 2));
        redoView.setOnClickListener(new TopBarClickListener(this, 3));
        findViewById(R.id.editSave).setOnClickListener(new TopBarClickListener(this, 4));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_edit;
    }

    @Override
    public final void setupFromIntent() {
        // The Lottie animation is loaded by its asset file name. setCancelable(false) means the
        // back key cannot dismiss the dialog; only the code that hides it can.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = getLayoutInflater().inflate(R.layout.loading_layout_alert, null);
        builder.setView(layout);
        loadingAnimation = layout.findViewById(R.id.animationView);
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.setAnimation("9329-loading_chuLoading.json");
        loadingAnimation.playAnimation();
        builder.setCancelable(false);
        loadingDialog = builder.create();

        // ====== Initialize containers ======
        cropContainer = findViewById(R.id.cropContainer);

        // ====== Initialize lists and handler ======
        historyList = new ArrayList<>();
        // The lists and the handler must exist before pushHistory and hideProgressDelayed are
        // first used below.
        redoList = new ArrayList<>();
        handler = new Handler();
        menuItems = new ArrayList<>();

        // ====== Load bitmap from extras ======
        String path = getIntent().getExtras().getString("path");
        // Reads four extras: "path", "orientation", "fromFile" and "request". getExtras is used
        // without a null check, so the launching intent has to carry a bundle.
        int orientation = getIntent().getExtras().getInt("orientation");
        boolean fromFile = getIntent().getExtras().getBoolean("fromFile");
        requestCode = getIntent().getExtras().getInt("request");

        Bitmap bitmap;
        if (fromFile) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Bounds-only pass, which fills outWidth and outHeight without decoding any pixels.
            BitmapFactory.decodeFile(path, options);

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            float reqWidth = 1400, reqHeight = 1400;
            // The sample size is the larger of height/1400 and width/1400, each rounded. For 4000
            // by 3000, round(2.14) is 2 and round(2.86) is 3, so 3 is used. For 600 by 400 both
            // round to 0, and the clamp below raises that to 1, decoding at full size.
            int inSampleSize = Math.round((float) options.outHeight / reqHeight);
            int inSampleSize2 = Math.round((float) options.outWidth / reqWidth);
            if (inSampleSize2 > inSampleSize) {
                inSampleSize = inSampleSize2;
            }
            if (inSampleSize <= 0) {
                inSampleSize = 1;
            }
            decodeOptions.inSampleSize = inSampleSize;
            bitmap = BitmapFactory.decodeFile(path, decodeOptions);
            if (bitmap != null) {
                // Orientation values 3, 6 and 8 turn the bitmap by 180, 90 and 270 degrees; any
                // other value keeps it as decoded. The turn is skipped when decoding returned
                // null.
                switch (orientation) {
                    case 3:
                        bitmap = ImageUtils.rotate(bitmap, 180f);
                        break;
                    case 6:
                        bitmap = ImageUtils.rotate(bitmap, 90f);
                        break;
                    case 8:
                        bitmap = ImageUtils.rotate(bitmap, 270f);
                        break;
                    default:
                        break;
                }
            }

        } else {
            // Paths that are not files are parsed as a Uri and loaded by ImageUtils.loadBitmap,
            // with the same orientation and the 1400 size limit.
            Uri uri = Uri.parse(path);
            bitmap = ImageUtils.loadBitmap(this, uri, orientation, 1400);
        }
        // This is the first history entry. pushHistory also sets currentBitmap and builds the crop
        // view, which is why cropContainer is found above and why init, which reads currentBitmap,
        // is called later.
        pushHistory(bitmap);

        // This list decides which main menu items exist and in what order. Each code maps to one
        // PairItem in the switch; a code with no case, such as 204, adds nothing. The menu layout
        // in init depends on how many items result.
        ArrayList<Integer> codes = new ArrayList<>();
        codes.add(201);    // Filter
        codes.add(218);    // Sticker
        codes.add(219);    // Text
        codes.add(2041);   // Effect
        codes.add(229);    // Overlay image
        codes.add(209);    // Adjust
        codes.add(211);    // Tilt Shift
        codes.add(212);    // Perspective
        for (int i = 0; i < codes.size(); i++) {
            int code = codes.get(i);

            switch (code) {
                case 201:
                    menuItems.add(new PairItem(
                                    R.drawable.filters_icon,
                                    R.drawable.filters_icon,
                                    getString(R.string.filter)
                            )
                    );
                    break;
                case 202:
                    menuItems.add(new PairItem(
                                    R.drawable.free_crop_icon,
                                    R.drawable.free_crop_icon,
                                    getString(R.string.free_crop)
                            )
                    );
                    break;
                case 203:
                    menuItems.add(new PairItem(
                                    R.drawable.crop_ratio,
                                    R.drawable.crop_ratio,
                                    getString(R.string.crop_ratio)
                            )
                    );
                    break;
                case 205:
                    menuItems.add(new PairItem(
                                    R.drawable.effect_icon,
                                    R.drawable.effect_icon,
                                    getString(R.string.edit)
                            )
                    );
                    break;
                case 206:
                    menuItems.add(new PairItem(
                                    R.drawable.tool_icon,
                                    R.drawable.tool_icon,
                                    getString(R.string.tool)
                            )
                    );
                    break;
                case 207:
                    menuItems.add(new PairItem(
                                    R.drawable.liquify,
                                    R.drawable.liquify,
                                    getString(R.string.liquify)
                            )
                    );
                    break;
                case 208:
                    menuItems.add(new PairItem(
                                    R.drawable.motion_icon,
                                    R.drawable.motion_icon,
                                    getString(R.string.motion)
                            )
                    );
                    break;
                case 209:
                    menuItems.add(new PairItem(
                                    R.drawable.adjust_icon,
                                    R.drawable.adjust_icon,
                                    getString(R.string.text_adjust)
                            )
                    );
                    break;
                case 210:
                    menuItems.add(new PairItem(
                                    R.drawable.auto_icon,
                                    R.drawable.auto_icon,
                                    getString(R.string.auto_enhance)
                            )
                    );
                    break;
                case 211:
                    menuItems.add(new PairItem(
                                    R.drawable.tilt_shift,
                                    R.drawable.tilt_shift,
                                    getString(R.string.tilt_shift)
                            )
                    );
                    break;
                case 212:
                    menuItems.add(new PairItem(
                                    R.drawable.perspective,
                                    R.drawable.perspective,
                                    getString(R.string.perspective)
                            )
                    );
                    break;
                case 213:
                    menuItems.add(new PairItem(
                                    R.drawable.resize,
                                    R.drawable.resize,
                                    getString(R.string.resize)
                            )
                    );
                    break;
                case 214:
                    menuItems.add(new PairItem(
                                    R.drawable.ic_rotate,
                                    R.drawable.ic_rotate,
                                    getString(R.string.rotate)
                            )
                    );
                    break;
                case 215:
                    menuItems.add(new PairItem(
                                    R.drawable.ic_color_splash,
                                    R.drawable.ic_color_splash,
                                    getResources().getString(R.string.color_splash)
                            )
                    );
                    break;
                case 216:
                    menuItems.add(new PairItem(
                                    R.drawable.ic_canvas,
                                    R.drawable.ic_canvas,
                                    getResources().getString(R.string.canvas)
                            )
                    );
                    break;
                case 217:
                    menuItems.add(new PairItem(
                                    R.drawable.ic_lut_filter,
                                    R.drawable.ic_lut_filter,
                                    getString(R.string.lut_filter)
                            )
                    );
                    break;
                case 218:
                    menuItems.add(new PairItem(
                                    R.drawable.ic_sticker,
                                    R.drawable.ic_sticker,
                                    getString(R.string.sticker)
                            )
                    );
                    break;
                case 219:
                    menuItems.add(new PairItem(
                                    R.drawable.black_sticker,
                                    R.drawable.black_sticker,
                                    getString(R.string.text)
                            )
                    );
                    break;
                case 220:
                    menuItems.add(new PairItem(
                                    R.drawable.ic_reflect_image,
                                    R.drawable.ic_reflect_image,
                                    getString(R.string.reflect_image)
                            )
                    );
                    break;
                case 221:
                    menuItems.add(new PairItem(
                                    R.drawable.background_create,
                                    R.drawable.background_create,
                                    getString(R.string.background)
                            )
                    );
                    break;
                case 222:
                    menuItems.add(new PairItem(
                                    R.drawable.blur_icon,
                                    R.drawable.blur_icon,
                                    getString(R.string.blur_bg)
                            )
                    );
                    break;
                case 223:
                    menuItems.add(new PairItem(
                                    R.drawable.border,
                                    R.drawable.border,
                                    getString(R.string.border)
                            )
                    );
                    break;
                case 224:
                    menuItems.add(new PairItem(
                                    R.drawable.mask_filter,
                                    R.drawable.mask_filter,
                                    getString(R.string.mask)
                            )
                    );
                    break;
                case 225:
                    menuItems.add(new PairItem(
                                    R.drawable.overlay,
                                    R.drawable.overlay,
                                    getString(R.string.draw)
                            )
                    );
                    break;
                case 226:
                    menuItems.add(new PairItem(
                                    R.drawable.ic_frame,
                                    R.drawable.ic_frame,
                                    getString(R.string.frame)
                            )
                    );
                    break;
                case 227:
                    menuItems.add(new PairItem(
                                    R.drawable.ic_background,
                                    R.drawable.ic_background,
                                    getResources().getString(R.string.canvas_background)
                            )
                    );
                    break;
                case 228:
                    menuItems.add(new PairItem(
                                    R.drawable.banner_icon,
                                    R.drawable.banner_icon,
                                    getString(R.string.add_style)
                            )
                    );
                    break;
                case 229:
                    menuItems.add(new PairItem(
                                    R.drawable.ic_canvas,
                                    R.drawable.ic_canvas,
                                    getResources().getString(R.string.overlay_images)
                            )
                    );
                    break;
                case 230:
                    menuItems.add(new PairItem(
                                    R.drawable.transform_icon,
                                    R.drawable.transform_icon,
                                    getString(R.string.transform)
                            )
                    );
                    break;
                case 232:
                    menuItems.add(new PairItem(
                                    R.drawable.cutout_icon,
                                    R.drawable.cutout_icon,
                                    getString(R.string.cut_out)
                            )
                    );
                    break;
                case 2041:
                    menuItems.add(new PairItem(
                                    R.drawable.ic_grid,
                                    R.drawable.ic_grid,
                                    getString(R.string.effect)
                            )
                    );
                    break;
                default:
                    break;
            }
        }

        // ====== Initialize views and adapters ======
        init();

        // ====== Set click listeners ======
        topBarView.setOnClickListener(new TopBarClickListener(this, 0));
        // The bars get mode 0 of their listeners, unlike the top bar's buttons wired in init. init
        // must have run first, because it finds topBarView and bottomBarView.
        bottomBarView.setOnClickListener(new BottomBarClickListener(this, 0));

        // ====== Handle actions based on requestCode ======
        int request = (int) requestCode;
        // Codes 102 to 106 open a tool without setting fragmentOpened; codes from 201 up set it,
        // so the progress view shows and the first returned edit clears it. Several codes share a
        // path: 103 and 226 open the frame screen, 104 and 227 the background screen, 106 and 232
        // the cutout task, and 2041 to 2045 the effect screen.
        switch (request) {
            case 102:
                showStickerEditor();
                break;
            case 103:
                replaceFragment(new FrameFragment(), "frameFragment");
                break;
            case 104:
                replaceFragment(new BackgroundFragment(), "backgroundFragment");
                break;
            case 105:
                openFreeCropFragment();
                break;
            case 106:
                // The tasks below are given currentBitmap, which pushHistory set above.
                new CutoutTask(this, this).execute(new Bitmap[]{currentBitmap});
                break;
            case 201:
                fragmentOpened = true;
                new FilterTask(this, this).execute(new Bitmap[]{currentBitmap});
                break;
            case 202:
                fragmentOpened = true;
                openFreeCropFragment();
                break;
            case 203:
                fragmentOpened = true;
                showFreeCropFragment();
                break;
            case 205:
                fragmentOpened = true;
                // Tool not available: fails with a NullPointerException
                throw null;
            case 206:
                fragmentOpened = true;
                new ToolTask(this, this).execute(new Bitmap[]{currentBitmap});
                break;
            case 207:
                fragmentOpened = true;
                openStretchActivity();
                break;
            case 208:
                fragmentOpened = true;
                showMotionFragment();
                break;
            case 209:
                fragmentOpened = true;
                showAdjustFragment();
                break;
            case 210:
                fragmentOpened = true;
                replaceFragment(new EnhanceFragment(), "enhanceFragment");
                break;
            case 211:
                fragmentOpened = true;
                showTiltShiftFragment();
                break;
            case 212:
                fragmentOpened = true;
                showPerspectiveFragment();
                break;
            case 213:
                fragmentOpened = true;
                showResizeDialog();
                break;
            case 214:
                fragmentOpened = true;
                replaceFragment(new RotateFragment(), "rotateFragment");
                break;
            case 215: {
                fragmentOpened = true;
                // The same set-up as the color splash menu item: a "mode" argument of
                // "colorSplash", a ColorSplashCallback, and the current bitmap, added under the
                // tag "colorSplash".
                ColorSplashFragment fragment = new ColorSplashFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mode", "colorSplash");
                fragment.setArguments(bundle);
                colorSplashFragment = fragment;
                fragment.listener = new ColorSplashCallback(this);
                fragment.sourceBitmap = currentBitmap;
                replaceFragment(fragment, "colorSplash");
                break;
            }
            case 216:
                fragmentOpened = true;
                showBlankFragment();
                break;
            case 217:
                fragmentOpened = true;
                new LutFilterTask(this, this).execute(new Bitmap[]{currentBitmap});
                break;
            case 218:
                fragmentOpened = true;
                showStickerEditor();
                break;
            case 219:
                fragmentOpened = true;
                showTextFragment();
                break;
            case 220:
            case 221:
            case 222:
                fragmentOpened = true;
                // Tools not available: fail with a NullPointerException
                throw null;
            case 223:
                fragmentOpened = true;
                replaceFragment(new BorderFragment(), "borderFragment");
                break;
            case 224:
                fragmentOpened = true;
                replaceFragment(new MaskFragment(), "maskFragment");
                break;
            case 225:
                fragmentOpened = true;
                replaceFragment(new DrawImageFragment(), "drawImageFragment");
                break;
            case 226:
                fragmentOpened = true;
                replaceFragment(new FrameFragment(), "frameFragment");
                break;
            case 227:
                fragmentOpened = true;
                replaceFragment(new BackgroundFragment(), "backgroundFragment");
                break;
            case 229:
                fragmentOpened = true;
                showOverlayFragment();
                break;
            case 232:
                fragmentOpened = true;
                new CutoutTask(this, this).execute(new Bitmap[]{currentBitmap});
                break;
            case 2041:
            case 2042:
            case 2043:
            case 2044:
            case 2045: {
                fragmentOpened = true;
                EffectFragment fragment = new EffectFragment();
                Bundle bundle = new Bundle();
                bundle.putString("param1", null);
                bundle.putString("param2", null);
                fragment.setArguments(bundle);
                effectFragment = fragment;
                fragment.sourceBitmap = currentBitmap;
                // The effect fragment gets currentBitmap as its source and a separate bitmap made
                // from it as its mask.
                fragment.maskBitmap = Bitmap.createBitmap(currentBitmap);
                replaceFragment(effectFragment, "effectFragment");
                break;
            }
            default:
                break;
        }

        // Shown last, after whatever the chosen case started. onResume skips its delayed hide
        // while fragmentOpened is still set.
        if (fragmentOpened) progressView.setVisibility(View.VISIBLE);
    }

    // ===============CREATE HISTORY BITMAP===============
    // ====== Help push bitmap to historyList and redoList ======
    public final void pushHistory(Bitmap bitmap) {
        // Every push goes to both lists, so they stay the same length unless redoList has been
        // given extra entries. The button state update is posted to the UI thread with mode 2,
        // then currentBitmap is taken from the entry just added.
        this.historyList.add(bitmap);
        this.redoList.add(bitmap);

        runOnUiThread(new ButtonStateRunnable(this, 2));
        updateCurrentBitmap();
    }

    // ====== Cropview ======

    public final void setupCropView() {
        // A new UCropView is built on each call and the container is emptied first, so only one
        // crop view exists at a time. The image and the overlay get the same width-over-height
        // ratio, 1200 by 800 giving 1.5. The overlay is INVISIBLE, so it keeps its layout, and
        // rotation gestures are turned off.
        imageWidth = currentBitmap.getWidth();
        imageHeight = currentBitmap.getHeight();
        cropView = new UCropView(this);

        GestureCropImageView cropImageView = cropView.getCropImageView();
        cropImageView.setTargetAspectRatio((float) imageWidth / (float) imageHeight);

        OverlayView overlayView = cropView.getOverlayView();
        overlayView.setVisibility(View.INVISIBLE);
        overlayView.setTargetAspectRatio((float) imageWidth / (float) imageHeight);

        cropImageView.setImageBitmap(currentBitmap);
        cropImageView.setRotateEnabled(false);
        cropContainer.removeAllViews();
        cropContainer.addView(cropView);
    }

    public final void updateUndoVisibility() {
        // undoView and redoView are found in init, so calls made before it, such as the first
        // pushHistory, return here.
        if (undoView == null || redoView == null) {
            return;
        }
        // Undo is offered while the history holds more than the opened image.
        if (historyList.size() <= 1) {
            // With only the opened image in history, size 1, undo is hidden; after one edit, size
            // 2, it is shown.
            undoView.setVisibility(View.INVISIBLE);
        } else {
            undoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onBackPressed() {
        // Tags are checked in this fixed order, and the first one still added wins, even if a
        // fragment with a later tag sits above it. Every branch returns, and super.onBackPressed
        // is never called.
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment tagged "blurFragment" only reacts when it is a ColorSplashFragment with a
        // listener set; back then calls the listener's onClose.
        if (hasFragment(fragmentManager, "blurFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("blurFragment");
            if (fragment instanceof ColorSplashFragment) {
                ColorSplashFragment.Listener listener = ((ColorSplashFragment) fragment).listener;
                if (listener != null) listener.onClose();
            }
            return;
        }
        if (hasFragment(fragmentManager, "effectFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("effectFragment");
            // A fragment under this tag that is of another class takes the back press with no
            // effect.
            if (!(fragment instanceof EffectFragment)) return;
            ((EffectFragment) fragment).showConfirmDialog();
            return;
        }
        if (hasFragment(fragmentManager, "adjustFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("adjustFragment");
            if (!(fragment instanceof AdjustFragment)) return;
            ((AdjustFragment) fragment).showConfirmDialog();
            return;
        }
        // Sticker and text screens ask for confirmation themselves. The tag still stops back from
        // going further even when the class does not match.
        if (hasFragment(fragmentManager, "stickerFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("stickerFragment");
            if (fragment instanceof StickerFragment) {
                ((StickerFragment) fragment).showConfirmDialog();
            }
            return;
        }
        if (hasFragment(fragmentManager, "textFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("textFragment");
            if (fragment instanceof TextFragment) {
                ((TextFragment) fragment).showConfirmDialog();
            }
            return;
        }
        // While a gallery screen is open, back does nothing here
        if (hasFragment(fragmentManager, "galleryFragment")) {
            return;
        }
        if (hasFragment(fragmentManager, "perspectiveFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("perspectiveFragment");
            if (!(fragment instanceof PerspectiveFragment)) return;
            ((PerspectiveFragment) fragment).showConfirmDialog();
            return;
        }
        if (hasFragment(fragmentManager, "tiltShiftFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("tiltShiftFragment");
            if (!(fragment instanceof TiltShiftFragment)) return;
            ((TiltShiftFragment) fragment).showConfirmDialog();
            return;
        }
        // While one of these screens is open, back does nothing here
        if (hasFragment(fragmentManager, "enhanceFragment")) {
            return;
        }
        if (hasFragment(fragmentManager, "motionFragment")) {
            return;
        }
        if (hasFragment(fragmentManager, "freeCropFragment")) {
            return;
        }
        // The brush screen is added under "borderBitmapFragment" by both menus, so this is the
        // check that reaches BrushFragment. The "brushFragment" check further down matches a
        // different tag.
        if (hasFragment(fragmentManager, "borderBitmapFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("borderBitmapFragment");
            if (!(fragment instanceof BrushFragment)) return;
            ((BrushFragment) fragment).showConfirmDialog();
            return;
        }
        // While one of these screens is open, back does nothing here
        if (hasFragment(fragmentManager, "frameFragment")) {
            return;
        }
        // The draw screen takes its own back: an open text panel closes first, else the screen.
        if (hasFragment(fragmentManager, "drawImageFragment")) {
            ((DrawImageFragment) fragmentManager.findFragmentByTag("drawImageFragment")).onBackPressed();
            return;
        }
        if (hasFragment(fragmentManager, "maskFragment")) {
            return;
        }
        if (hasFragment(fragmentManager, "borderFragment")) {
            return;
        }
        if (hasFragment(fragmentManager, "brushFragment")) {
            return;
        }
        if (hasFragment(fragmentManager, "fitFragment")) {
            return;
        }
        if (hasFragment(fragmentManager, "rotateFragment")) {
            return;
        }
        if (hasFragment(fragmentManager, "calloutFragment")) {
            return;
        }
        if (hasFragment(fragmentManager, "photoFragment")) {
            return;
        }
        if (hasFragment(fragmentManager, "textDrawFragment")) {
            return;
        }
        if (hasFragment(fragmentManager, "backgroundFragment")) {
            return;
        }
        // Color splash asks for discard confirmation using its own activity and strings, and
        // passes itself to ColorSplashConfirmListener to act on the answer.
        if (hasFragment(fragmentManager, "colorSplash")) {
            ColorSplashFragment colorSplashFragment = (ColorSplashFragment) fragmentManager.findFragmentByTag("colorSplash");
            DialogHelper.showConfirm(
                    colorSplashFragment.getActivity(),
                    colorSplashFragment.getString(R.string.discard_change),
                    colorSplashFragment.getString(R.string.content_exit),
                    new ColorSplashConfirmListener(colorSplashFragment)
            );
            return;
        }
        // The overlay and filter screens show their own confirmation dialogs.
        if (hasFragment(fragmentManager, "overlayFragment")) {
            OverlayFragment overlayFragment = (OverlayFragment) fragmentManager.findFragmentByTag("overlayFragment");
            overlayFragment.showConfirmDialog();
            return;
        }
        if (hasFragment(fragmentManager, "filterFragment")) {
            ((FilterFragment) fragmentManager.findFragmentByTag("filterFragment")).showConfirmDialog();
            return;
        }
        // Reached only when no tag above matched. The discard dialog shows unless the canvas
        // screen, which showBlankFragment adds under this same tag, is open; BackConfirmListener
        // handles the answer.
        if (!hasFragment(fragmentManager, "")) {
            DialogHelper.showConfirm(this, getString(R.string.discard_change), getString(R.string.content_exit), new BackConfirmListener(this));
        }
    }

    public final void updateRedoVisibility() {
        if (undoView == null || redoView == null) {
            return;
        }
        // Redo is offered while redoList holds states stepped back from.
        if (redoList.size() <= historyList.size()) {
            // History of 3 with redo of 3 hides redo; history of 2 with redo of 3 shows it.
            redoView.setVisibility(View.INVISIBLE);
        } else {
            redoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adjust screen gets currentBitmap as its source and a separate bitmap made from it to
     * edit. Both argument strings are null.
     */
    public final void showAdjustFragment() {
        AdjustFragment fragment = new AdjustFragment();

        Bundle bundle = new Bundle();
        bundle.putString("param1", null);
        bundle.putString("param2", null);
        fragment.setArguments(bundle);
        adjustFragment = fragment;
        fragment.sourceBitmap = this.currentBitmap;
        fragment.editBitmap = Bitmap.createBitmap(this.currentBitmap);

        replaceFragment(adjustFragment, "adjustFragment");
    }

    public final void showMotionFragment() {
        // A new MotionFragment is made on each call and kept in motionFragment.
        motionFragment = new MotionFragment();

        replaceFragment(motionFragment, "motionFragment");
    }

    public final void showBlankFragment() {
        // Reuses the fragment under this tag if one exists, otherwise makes a new one. The
        // blankFragment field set here is where onActivityResult sends images picked with request
        // code 0.
        blankFragment = (BlankFragment) getSupportFragmentManager().findFragmentByTag("");
        if (blankFragment == null) {
            blankFragment = new BlankFragment();
        }

        replaceFragment(blankFragment, "");
    }

    public final void showOverlayFragment() {
        // A reused overlay fragment still gets the current bitmap before it is added again.
        overlayFragment = (OverlayFragment) getSupportFragmentManager().findFragmentByTag("overlayFragment");
        if (overlayFragment == null) {
            overlayFragment = new OverlayFragment();
        }
        overlayFragment.sourceBitmap = this.currentBitmap;
        replaceFragment(overlayFragment, "overlayFragment");
    }

    public final void showPerspectiveFragment() {
        // The perspective screen gets currentBitmap as its source; its two argument strings are
        // null.
        PerspectiveFragment perspectiveFragment = new PerspectiveFragment();

        Bundle bundle = new Bundle();
        bundle.putString("param1", null);
        bundle.putString("param2", null);
        perspectiveFragment.setArguments(bundle);
        perspectiveFragment.sourceBitmap = this.currentBitmap;

        replaceFragment(perspectiveFragment, "perspectiveFragment");
    }

    public final void showResizeDialog() {
        // Shows a dialog with width and height fields for scaling the current bitmap.
        String title = getString(R.string.resize_image);
        String positiveButtonLabel = getString(R.string.resize);

        View view = LayoutInflater.from(this).inflate(R.layout.scale_resize_picture, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        if (!TextUtils.isEmpty(title)) {
            alertDialog.setTitle(title);
        }
        if (!TextUtils.isEmpty("")) {
            alertDialog.setMessage("");
        }
        alertDialog.setCancelable(true);
        EditText edtWidth = view.findViewById(R.id.edtWidth);
        EditText edtHeight = view.findViewById(R.id.edtHeight);

        // The size and aspectRatio are refreshed from currentBitmap here, and the fields start at
        // the current size, so they match the bitmap being scaled.
        imageWidth = currentBitmap.getWidth();
        imageHeight = currentBitmap.getHeight();

        aspectRatio = (float) imageWidth / (float) imageHeight;
        edtWidth.setText(String.valueOf(imageWidth));
        edtHeight.setText(String.valueOf(imageHeight));

        // Each watcher is given this activity, the field it watches and the other field.
        edtWidth.addTextChangedListener(new WidthTextWatcher(this, edtWidth, this, edtHeight));
        edtHeight.addTextChangedListener(new HeightTextWatcher(this, edtHeight, this, edtWidth));

        // ScaleDialogListener receives both fields and the dialog. The negative button gets
        // DismissClickListener with the same dialog.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveButtonLabel, new ScaleDialogListener(this, edtWidth, edtHeight, alertDialog));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DismissClickListener(alertDialog));
        alertDialog.setView(view);
        alertDialog.show();
        // The title view only exists after show. getIdentifier returns 0 when no such id exists,
        // and any failure here, such as a null view, is caught and logged, so the dialog still
        // works with its default title color.
        try {
            int alertTitleId = alertDialog
                    .getContext()
                    .getResources()
                    .getIdentifier("android:id/alertTitle", null, null);
            TextView alertTitle = alertDialog.findViewById(alertTitleId);
            alertTitle.setTextColor(getResources().getColor(R.color.black_100));
        } catch (Exception e) {
            Log.d("DialogUtils", "showDialogResize: " + e);
        }
        hideProgressDelayed();
    }

    public final void showStickerEditor() {
        // The bitmap is read before the loading dialog shows and handed to the fragment as
        // imageBitmap.
        Bitmap bitmap = currentBitmap;
        showLoading();
        StickerFragment stickerFragment = new StickerFragment();

        Bundle bundle = new Bundle();
        bundle.putString("from", "editActivity");
        bundle.putString("title", null);
        bundle.putString("defaultTitle", null);

        stickerFragment.setArguments(bundle);
        stickerFragment.imageBitmap = bitmap;

        replaceFragment(stickerFragment, "stickerFragment");
        hideProgressDelayed();
    }

    /**
     * TempFileTask runs on currentBitmap. On success StretchActivity starts with FROM_STRETCH, and
     * its result comes back through onActivityResult from the file "temp".
     */
    public final void openStretchActivity() {
        showLoading();
        // TempFileTask is given currentBitmap; the two callbacks decide whether StretchActivity
        // starts.
        new TempFileTask(this) {
            @Override
            public final void onSuccess() {
                EditActivity activity = EditActivity.this;
                // Its result arrives in onActivityResult under FROM_STRETCH, which reads the file
                // "temp".
                activity.startActivityForResult(new Intent(activity, StretchActivity.class), FROM_STRETCH);
                activity.overridePendingTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                );
                activity.hideProgressDelayed();
            }

            @Override
            public final void onFailure() {
                // "temp" could not be written: StretchActivity is not started, and the loading
                // dialog shown above is taken down.
                EditActivity.this.hideProgressDelayed();
            }
        }.execute(new Bitmap[]{currentBitmap});
    }

    public final void showTextFragment() {
        // The text screen gets the current bitmap as its source, with a null "from" argument.
        Bitmap bitmap = currentBitmap;
        TextFragment textFragment = new TextFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", null);
        textFragment.setArguments(bundle);
        textFragment.sourceBitmap = bitmap;
        replaceFragment(textFragment, "textFragment");
    }

    public final void showTiltShiftFragment() {
        // The tilt-shift screen gets currentBitmap as its source; its two argument strings are
        // null.
        TiltShiftFragment tiltShiftFragment = new TiltShiftFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", null);
        bundle.putString("param2", null);
        tiltShiftFragment.setArguments(bundle);
        tiltShiftFragment.sourceBitmap = this.currentBitmap;
        replaceFragment(tiltShiftFragment, "tiltShiftFragment");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results change the image; other results can only finish the activity,
        // through the branch at the end.
        if (resultCode == RESULT_OK) {
            if (requestCode == FROM_ADJUST) {
                // The extra holds a file name in app storage, opened with openFileInput. The
                // decoded bitmap goes through onBitmapEdited and the file is then deleted. Any
                // exception is printed and the history stays as it was.
                String path = data.getStringExtra("Result_Image_URI");

                try {
                    FileInputStream fis = openFileInput(path);
                    onBitmapEdited(BitmapFactory.decodeStream(fis));
                    fis.close();
                    deleteFile(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == FROM_EDIT
                    || requestCode == FROM_LIQUEFY
                    || requestCode == FROM_STRETCH) {
                // If "temp" cannot be opened or closed, the exception is printed and currentBitmap
                // keeps its previous value, which onBitmapEdited still pushes below.
                try {
                    InputStream is = openFileInput("temp");
                    currentBitmap = BitmapFactory.decodeStream(is);
                    is.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                onBitmapEdited(currentBitmap);
            } else if (data != null && requestCode == 1) {
                // Request 1 is an image picked for the background screen. It is loaded at the 1400
                // size with its orientation and handed to the fragment tagged
                // "backgroundFragment", if present, which then updates.
                int orientation = ImageUtils.getOrientation(this, data.getData());
                Uri uri = Uri.parse(ImageUtils.getPath(data));
                BackgroundFragment backgroundFragment = (BackgroundFragment) getSupportFragmentManager()
                        .findFragmentByTag("backgroundFragment");
                if (backgroundFragment != null) {
                    backgroundFragment.pickedBitmap = ImageUtils.loadBitmap(this, uri, orientation, 1400);
                    backgroundFragment.update();
                }

            } else if (data != null && requestCode == 0) {
                // Request 0 feeds the canvas screen through the blankFragment field set by
                // showBlankFragment. Nothing happens if that field is still null.
                int orientation = ImageUtils.getOrientation(this, data.getData());
                Uri uri = Uri.parse(ImageUtils.getPath(data));
                if (blankFragment != null) {
                    blankFragment.pickedBitmap = ImageUtils.loadBitmap(this, uri, orientation, 1400);
                    blankFragment.update();
                }

            }
        } else if (fragmentOpened && requestCode > 1) {
            // A picker of the canvas or background tool (0, 1) given up leaves the tool open.
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // While a tool opened at launch is still pending, the progress view stays up; otherwise it
        // is hidden 200 ms after each resume.
        if (!fragmentOpened) {
            hideProgressDelayed();
        }
    }

    // ====== Inner class listen Item Menu in MenuAdapter ======
    public final class MenuItemClickListener implements EditorMenuAdapter.OnItemClickListener {

        @Override
        public final void onItemClick(int position) {
            EditActivity activity = EditActivity.this;
            // Items are found by position, then matched by label against string resources, so
            // labels must match the resources used in setupFromIntent.
            PairItem menuItem = activity.menuItems.get(position);
            String itemName = menuItem.label;

            // Every item except the sub menu toggle closes the sub menu and shows the loading dialog
            if (!itemName.equals(activity.getResources().getString(R.string.add_style))) {
                // Closing the sub menu also clears the main menu's selection: the previously
                // selected row is redrawn and the position is set to -1.
                if (activity.subMenuCard.getVisibility() == View.VISIBLE) {
                    ViewAnimator.hide(activity.subMenuCard);
                    EditorMenuAdapter adapter = activity.menuAdapter;
                    adapter.notifyItemChanged(adapter.selectedPosition);
                    adapter.selectedPosition = -1;
                }
                activity.showLoading();
            }
            // The add style item only toggles the sub menu card, zooming it in from the left over
            // 700 ms when it is hidden.
            if (itemName.equals(activity.getString(R.string.add_style))) {
                if (activity.subMenuCard.getVisibility() == View.VISIBLE) {
                    ViewAnimator.hide(activity.subMenuCard);
                } else {
                    View card = activity.subMenuCard;
                    YoYo.with(Techniques.ZoomInLeft).duration(700L).playOn(card);
                    card.setVisibility(View.VISIBLE);
                }
            } else if (itemName.equals(activity.getString(R.string.effect))) {
                // presenter.view is this same activity, so this builds the effect screen exactly
                // as setupFromIntent does for code 2041.
                EditActivity editView = (EditActivity) activity.presenter.view;
                EffectFragment fragment = new EffectFragment();
                Bundle bundle = new Bundle();
                bundle.putString("param1", null);
                bundle.putString("param2", null);
                fragment.setArguments(bundle);
                editView.effectFragment = fragment;
                fragment.sourceBitmap = editView.currentBitmap;
                fragment.maskBitmap = Bitmap.createBitmap(editView.currentBitmap);
                editView.replaceFragment(editView.effectFragment, "effectFragment");
            } else if (itemName.equals(activity.getString(R.string.sticker))) {
                ((EditActivity) activity.presenter.view).showStickerEditor();
            } else if (itemName.equals(activity.getString(R.string.lut_filter))) {
                EditActivity editView = (EditActivity) activity.presenter.view;
                new LutFilterTask(editView, editView).execute(new Bitmap[]{editView.currentBitmap});
            } else if (itemName.equals(activity.getString(R.string.cut_out))) {
                EditActivity editView = (EditActivity) activity.presenter.view;
                new CutoutTask(editView, editView).execute(new Bitmap[]{editView.currentBitmap});
            } else if (itemName.equals(activity.getString(R.string.text))) {
                ((EditActivity) activity.presenter.view).showTextFragment();
            } else {
                // Tools not available: fail with a NullPointerException
                if (itemName.equals(activity.getString(R.string.reflect_image))) {
                    throw null;
                }
                if (itemName.equals(activity.getString(R.string.background))) {
                    throw null;
                }
                if (itemName.equals(activity.getString(R.string.blur_bg))) {
                    throw null;
                }
                // The brush item is matched by its code against the brush drawable id, not by its
                // label.
                if (menuItem.code == R.drawable.brush_icon) {
                    Fragment fragment = new BrushFragment();
                    fragment.setArguments(new Bundle());
                    activity.replaceFragment(fragment, "borderBitmapFragment");
                } else if (itemName.equals(activity.getString(R.string.border))) {
                    EditActivity editView = (EditActivity) activity.presenter.view;
                    editView.replaceFragment(new BorderFragment(), "borderFragment");
                } else if (itemName.equals(activity.getString(R.string.mask))) {
                    EditActivity editView = (EditActivity) activity.presenter.view;
                    editView.replaceFragment(new MaskFragment(), "maskFragment");
                } else if (itemName.equals(activity.getString(R.string.draw))) {
                    EditActivity editView = (EditActivity) activity.presenter.view;
                    editView.replaceFragment(new DrawImageFragment(), "drawImageFragment");
                } else if (itemName.equals(activity.getString(R.string.frame))) {
                    EditActivity editView = (EditActivity) activity.presenter.view;
                    editView.replaceFragment(new FrameFragment(), "frameFragment");
                } else {
                    if (itemName.equals(activity.getString(R.string.edit))) {
                        throw null;
                    }
                    if (itemName.equals(activity.getString(R.string.canvas_background))) {
                        activity.replaceFragment(new BackgroundFragment(), "backgroundFragment");
                    } else {
                        // The adjust label skips the chain below and ends at showAdjustFragment.
                        // Any other label tries each check in turn and returns once one matches.
                        if (!itemName.equals(activity.getString(R.string.text_adjust))) {
                            if (itemName.equals(activity.getString(R.string.filter))) {
                                EditActivity editView = (EditActivity) activity.presenter.view;
                                new FilterTask(editView, editView).execute(new Bitmap[]{editView.currentBitmap});
                                return;
                            }
                            if (itemName.equals(activity.getString(R.string.color_splash))) {
                                ColorSplashFragment fragment = new ColorSplashFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("mode", "colorSplash");
                                fragment.setArguments(bundle);
                                activity.colorSplashFragment = fragment;
                                fragment.listener = new ColorSplashCallback(activity);
                                fragment.sourceBitmap = activity.currentBitmap;
                                activity.replaceFragment(fragment, "colorSplash");
                                return;
                            }
                            if (itemName.equals(activity.getString(R.string.canvas))) {
                                activity.showBlankFragment();
                                return;
                            }
                            if (itemName.equals(activity.getResources().getString(R.string.overlay_images))) {
                                activity.showOverlayFragment();
                                return;
                            }
                            if (itemName.equals(activity.getResources().getString(R.string.filter))) {
                                new FilterTask(activity, activity).execute(new Bitmap[]{activity.currentBitmap});
                                return;
                            }
                            if (itemName.equals(activity.getResources().getString(R.string.free_crop))) {
                                activity.openFreeCropFragment();
                                return;
                            }
                            if (itemName.equals(activity.getResources().getString(R.string.crop_ratio))) {
                                activity.showFreeCropFragment();
                                return;
                            }
                            if (itemName.equals(activity.getResources().getString(R.string.tool))) {
                                new ToolTask(activity, activity).execute(new Bitmap[]{activity.currentBitmap});
                                return;
                            }
                            if (itemName.equals(activity.getResources().getString(R.string.liquify))) {
                                activity.openStretchActivity();
                                return;
                            }
                            if (itemName.equals(activity.getResources().getString(R.string.motion))) {
                                activity.showMotionFragment();
                                return;
                            }
                            if (!itemName.equals(activity.getResources().getString(R.string.text_adjust))) {
                                if (itemName.equals(activity.getResources().getString(R.string.auto_enhance))) {
                                    activity.replaceFragment(new EnhanceFragment(), "enhanceFragment");
                                    return;
                                }
                                if (itemName.equals(activity.getResources().getString(R.string.tilt_shift))) {
                                    activity.showTiltShiftFragment();
                                    return;
                                }
                                if (itemName.equals(activity.getResources().getString(R.string.perspective))) {
                                    activity.showPerspectiveFragment();
                                    return;
                                }
                                if (itemName.equals(activity.getResources().getString(R.string.resize))) {
                                    activity.showResizeDialog();
                                    return;
                                }
                                if (itemName.equals(activity.getResources().getString(R.string.rotate))) {
                                    activity.replaceFragment(new RotateFragment(), "rotateFragment");
                                }
                                // A label that matches no check returns without opening a tool.
                                return;
                            }
                        }
                        activity.showAdjustFragment();
                    }
                }
            }
        }
    }

    // ====== Inner class listen Item ToolAdapter ======
    public final class ToolItemClickListener implements EditorMenuAdapter.OnItemClickListener {

        @Override
        public final void onItemClick(int position) {
            EditActivity activity = EditActivity.this;
            // Position 0, the filter, leaves the sub menu as it is; any other position closes it
            // and clears the main menu's selection.
            if (position != 0 && activity.subMenuCard.getVisibility() == View.VISIBLE) {
                ViewAnimator.hide(activity.subMenuCard);
                EditorMenuAdapter adapter = activity.menuAdapter;
                adapter.notifyItemChanged(adapter.selectedPosition);
                adapter.selectedPosition = -1;
            }
            // Cases follow the order of toolItems in init.
            switch (position) {
                case 0: {
                    EditActivity editView = (EditActivity) activity.presenter.view;
                    new FilterTask(editView, editView).execute(new Bitmap[]{editView.currentBitmap});
                    break;
                }
                case 1:
                    ((EditActivity) activity.presenter.view).openFreeCropFragment();
                    break;
                case 2:
                    ((EditActivity) activity.presenter.view).showFreeCropFragment();
                    break;
                case 3: {
                    EditActivity editView = (EditActivity) activity.presenter.view;
                    new ToolTask(editView, editView).execute(new Bitmap[]{editView.currentBitmap});
                    break;
                }
                case 4:
                    ((EditActivity) activity.presenter.view).openStretchActivity();
                    break;
                case 5:
                    ((EditActivity) activity.presenter.view).showMotionFragment();
                    break;
                case 6:
                    ((EditActivity) activity.presenter.view).showAdjustFragment();
                    break;
                case 7: {
                    EditActivity editView = (EditActivity) activity.presenter.view;
                    editView.replaceFragment(new EnhanceFragment(), "enhanceFragment");
                    break;
                }
                case 8:
                    ((EditActivity) activity.presenter.view).showTiltShiftFragment();
                    break;
                case 9:
                    ((EditActivity) activity.presenter.view).showPerspectiveFragment();
                    break;
                case 10:
                    ((EditActivity) activity.presenter.view).showResizeDialog();
                    break;
                case 11: {
                    EditActivity editView = (EditActivity) activity.presenter.view;
                    editView.replaceFragment(new RotateFragment(), "rotateFragment");
                    break;
                }
                // The brush screen goes under "borderBitmapFragment", the tag onBackPressed checks
                // for BrushFragment.
                case 12: {
                    EditActivity editView = (EditActivity) activity.presenter.view;
                    Fragment fragment = new BrushFragment();
                    fragment.setArguments(new Bundle());
                    editView.replaceFragment(fragment, "borderBitmapFragment");
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Saves currentBitmap under a name ending in .png, in the folder named by R.string.app_folder,
     * then opens ShareActivity with the saved Uri. With openAfterSave, the share screen also gets
     * fromAct set to 1 and this activity finishes.
     */
    public final class SaveImageTask extends AsyncTask<Void, Void, Boolean> {
        public String savedUri;
        public String fileName;
        public final boolean openAfterSave;

        public SaveImageTask(boolean openAfterSave) {
            this.openAfterSave = openAfterSave;
        }

        @Override
        public final void onPreExecute() {
            EditActivity.this.showLoading();
            // The name is the current time in milliseconds followed by ".png", set on the UI
            // thread before the background save starts.
            fileName = System.currentTimeMillis() + ".png";
        }

        @Override
        public final Boolean doInBackground(Void... params) {
            EditActivity activity = EditActivity.this;
            // Runs off the UI thread. A null Uri from saveImage reports failure, and otherwise the
            // Uri is kept as a string for the share screen.
            Uri savedImageURI = ImageUtils.saveImage(activity, activity.currentBitmap, fileName, "/" + activity.getString(R.string.app_folder));
            if (savedImageURI == null) {
                return false;
            }
            this.savedUri = savedImageURI.toString();
            return true;
        }

        @Override
        public final void onPostExecute(Boolean saved) {
            EditActivity activity = EditActivity.this;
            // The progress view is hidden in both outcomes.
            activity.hideProgressDelayed();
            if (saved) {
                Intent intent = new Intent(activity, ShareActivity.class);
                // The saved Uri goes to the share screen under "KEY_CHOOSE", and the screen opens
                // with a fade.
                if (savedUri != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_CHOOSE", savedUri);
                    if (openAfterSave) {
                        bundle.putInt("fromAct", 1);
                    }
                    intent.putExtras(bundle);
                    com.zipoapps.premiumhelper.b_2.c(activity);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                if (openAfterSave) {
                    activity.finish();
                }
                return;
            }
            // On failure only the toast shows, and the activity stays open with its history
            // intact.
            Toast.makeText(activity, "Cannot save this photo", Toast.LENGTH_SHORT).show();
        }
    }
}
