package com.filter.pictures;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the app under Robolectric, as Android and the user would: starts
 * activities (the launcher or a named one), follows the activities the app starts, answers
 * pickers and the camera with an image file, clicks and types by id name in the top window
 * (dialogs included), presses back, and shows the top window as a screenshot and a view list.
 * Used by AppStart (the start command) and by the tests.
 */
public final class AppDriver {
    /** Activities of the app, the top one last. */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Outside screens (gallery, camera, share targets) the app asked for, the newest last. */
    public final List<Intent> external = new ArrayList<>();
    /** Outside screens started for a result and not answered yet: intent, request code, caller. */
    private final List<Object[]> pending = new ArrayList<>();

    public AppDriver() {
        // AsyncTasks run their background part at once, so each step ends with its work done.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Starts the launcher activity of the manifest, as a tap on the app's icon. */
    public Activity launch() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity the intent names, on top of the current one. */
    public Activity start(Intent intent) {
        Class<? extends Activity> type = activityClass(intent);
        if (!stack.isEmpty()) {
            top().pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (stack.size() > 0) {
            top().stop();
        }
        stack.add(controller);
        settle();
        return activity();
    }

    public ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** The top activity, or null when all have finished. */
    public Activity activity() {
        return stack.isEmpty() ? null : top().get();
    }

    /** The dialog on top of the activity, if one shows. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The root view of the top window: a showing dialog, else the top activity. */
    public View window() {
        Dialog dialog = dialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        Activity activity = activity();
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    /** Finds a view by id name ("buttonDone", or "android:id/button1") in the top window. */
    public View view(String idName) {
        View root = window();
        int id = idOf(idName);
        View found = root == null || id == 0 ? null : root.findViewById(id);
        if (found == null) {
            throw new IllegalArgumentException("no view " + idName + " in the top window");
        }
        return found;
    }

    public static int idOf(String idName) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        if (idName.startsWith("android:id/")) {
            return app.getResources().getIdentifier(idName.substring(11), "id", "android");
        }
        return app.getResources().getIdentifier(idName, "id", app.getPackageName());
    }

    public void click(String idName) {
        View view = view(idName);
        if (!view.performClick()) {
            view.callOnClick();
        }
        settle();
    }

    /** Clicks the item at position of a RecyclerView found by id name. */
    public void clickItem(String listIdName, int position) {
        RecyclerView list = (RecyclerView) view(listIdName);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.scrollToPosition(position);
            layout(window());
            holder = list.findViewHolderForAdapterPosition(position);
        }
        holder.itemView.performClick();
        settle();
    }

    /** Clicks the first shown view in the top window whose text is text. */
    public void clickText(String text) {
        View view = withText(window(), text);
        if (view == null) {
            throw new IllegalArgumentException("no view with text " + text + " in the top window");
        }
        view.performClick();
        settle();
    }

    private static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Drags a finger over the view found by id name through the points (x, y pairs in the view's
     * own pixels): down at the first, moves through the rest, up at the last.
     */
    public void drag(String idName, float... points) {
        View view = view(idName);
        long time = android.os.SystemClock.uptimeMillis();
        int last = points.length / 2 - 1;
        for (int i = 0; i <= last; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE;
            touch(view, time, time + 16L * i, action, points[2 * i], points[2 * i + 1]);
        }
        touch(view, time, time + 16L * last + 8, android.view.MotionEvent.ACTION_UP, points[2 * last], points[2 * last + 1]);
        settle();
    }

    private static void touch(View view, long down, long at, int action, float x, float y) {
        android.view.MotionEvent event = android.view.MotionEvent.obtain(down, at, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Two fingers on the view found by id name, on a level line centred at (x, y) in its own
     * pixels, moving from span pixels apart to toSpan: down one after the other, four moves, up.
     */
    public void pinch(String idName, float x, float y, float span, float toSpan) {
        float[] steps = new float[4 * 5];
        for (int i = 0; i <= 4; i++) {
            float half = (span + (toSpan - span) * i / 4) / 2;
            steps[4 * i] = x - half;
            steps[4 * i + 1] = y;
            steps[4 * i + 2] = x + half;
            steps[4 * i + 3] = y;
        }
        drag2(idName, steps);
    }

    /**
     * Two fingers over the view found by id name through steps of four numbers (x1, y1, x2, y2 in
     * its own pixels): the first goes down, then the second, both move through the other steps,
     * then the second lifts, then the first (e.g. one finger held while the other turns about it).
     */
    public void drag2(String idName, float... steps) {
        View view = view(idName);
        long time = android.os.SystemClock.uptimeMillis();
        int last = steps.length - 4;
        fingers(view, time, android.view.MotionEvent.ACTION_DOWN, 1, steps, 0);
        fingers(view, time, android.view.MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 2, steps, 0);
        for (int i = 4; i <= last; i += 4) {
            fingers(view, time, android.view.MotionEvent.ACTION_MOVE, 2, steps, i);
        }
        fingers(view, time, android.view.MotionEvent.ACTION_POINTER_UP | (1 << 8), 2, steps, last);
        fingers(view, time, android.view.MotionEvent.ACTION_UP, 1, steps, last);
        settle();
    }

    private static void fingers(View view, long down, int action, int count, float[] steps, int at) {
        android.view.MotionEvent.PointerProperties[] properties = new android.view.MotionEvent.PointerProperties[count];
        android.view.MotionEvent.PointerCoords[] coords = new android.view.MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new android.view.MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = android.view.MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new android.view.MotionEvent.PointerCoords();
            coords[i].x = steps[at + 2 * i];
            coords[i].y = steps[at + 2 * i + 1];
        }
        android.view.MotionEvent event = android.view.MotionEvent.obtain(down, down + 4L * at, action, count, properties, coords,
                0, 0, 1f, 1f, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Moves the SeekBar found by id name to progress, as a finger on it would. */
    public void seek(String idName, int progress) throws Exception {
        android.widget.SeekBar bar = (android.widget.SeekBar) view(idName);
        android.widget.SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        if (listener != null) {
            listener.onStartTrackingTouch(bar);
        }
        java.lang.reflect.Method set = android.widget.ProgressBar.class
                .getDeclaredMethod("setProgressInternal", int.class, boolean.class, boolean.class);
        set.setAccessible(true);
        set.invoke(bar, progress, true, false);
        if (listener != null) {
            listener.onStopTrackingTouch(bar);
        }
        settle();
    }

    /** Lets millis pass, as a user waiting (between the taps of a double tap, or for an animation). */
    public void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        settle();
    }

    public void type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
        settle();
    }

    public void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            activity().onBackPressed();
        }
        settle();
    }

    /**
     * Answers the newest outside screen the app started for a result with the image file, as the
     * gallery (its uri) or the camera (the file written where EXTRA_OUTPUT points) would.
     */
    public void pick(File image) throws IOException {
        if (pending.isEmpty()) {
            throw new IllegalStateException("no picker or camera is open");
        }
        Intent request = (Intent) pending.get(pending.size() - 1)[0];
        Intent data = null;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output != null) {
                try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                    Files.copy(image.toPath(), out);
                }
            }
        } else {
            data = new Intent().setData(Uri.fromFile(image));
        }
        answer(Activity.RESULT_OK, data);
    }

    /** Closes the newest outside screen started for a result without a choice. */
    public void cancelPick() {
        answer(Activity.RESULT_CANCELED, null);
    }

    private void answer(int resultCode, Intent data) {
        Object[] request = pending.remove(pending.size() - 1);
        external.remove(request[0]);
        shadowOf((Activity) request[2]).callOnActivityResult((Integer) request[1], resultCode, data);
        settle();
    }

    /**
     * Runs what is queued on the main thread, then follows what the app did: activities it
     * started come on top (outside ones are recorded), finished ones go with their result to the
     * one below.
     */
    public void settle() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Activity top = activity();
            if (top != null && top.isFinishing()) {
                ActivityController<? extends Activity> finished = stack.remove(stack.size() - 1);
                ShadowActivity shadow = shadowOf(finished.get());
                finished.pause().stop().destroy();
                Integer requestCode = requests.remove(finished);
                if (!stack.isEmpty()) {
                    if (requestCode != null && requestCode >= 0) {
                        shadowOf(activity()).callOnActivityResult(requestCode, shadow.getResultCode(), shadow.getResultIntent());
                    }
                    top().restart().start().resume();
                }
                changed = true;
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                changed = true;
                int requestCode = -1;
                ShadowActivity.IntentForResult forResult = activity() == null ? null : shadowOf(activity()).peekNextStartedActivityForResult();
                if (forResult != null && (forResult.intent == next || forResult.intent.filterEquals(next))) {
                    shadowOf(activity()).getNextStartedActivityForResult();
                    requestCode = forResult.requestCode;
                }
                if (isAppActivity(next)) {
                    start(next);
                    requests.put(top(), requestCode);
                } else {
                    external.add(next);
                    if (requestCode >= 0) {
                        pending.add(new Object[]{next, requestCode, activity()});
                    }
                }
            }
            if (!changed) {
                break;
            }
        }
        View root = window();
        if (root != null) {
            layout(root);
        }
    }

    /** The request code each app activity was started with, -1 for none. */
    private final java.util.Map<ActivityController<? extends Activity>, Integer> requests = new java.util.HashMap<>();

    private static boolean isAppActivity(Intent intent) {
        ComponentName component = intent.getComponent();
        return component != null && component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(intent.toString(), e);
        }
    }

    /** Lays the window out at the screen size, 480 x 800 for an activity. */
    public static void layout(View root) {
        boolean dialog = root.getRootView() != null && root.getLayoutParams() != null
                && root.getLayoutParams().width != ViewGroup.LayoutParams.MATCH_PARENT;
        int mode = dialog ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY;
        root.measure(View.MeasureSpec.makeMeasureSpec(480, mode), View.MeasureSpec.makeMeasureSpec(800, mode));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    /** Draws the top window (needs @GraphicsMode(NATIVE)) into a PNG file. */
    public void screenshot(File png) throws IOException {
        View root = window();
        layout(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The top activity and the shown views of the top window: class, id name, text. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        Activity activity = activity();
        out.append("top activity: ").append(activity == null ? "none" : activity.getClass().getName());
        if (dialog() != null) {
            out.append(" (dialog on top)");
        }
        out.append('\n');
        for (Intent intent : external) {
            out.append("outside screen asked for: ").append(intent).append('\n');
        }
        View root = window();
        if (root != null) {
            describe(root, 1, out);
        }
        return out.toString();
    }

    private static void describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "#" + Integer.toHexString(view.getId());
            }
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (!id.isEmpty() || (text != null && text.length() > 0)) {
            out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
            if (!id.isEmpty()) {
                out.append(" id=").append(id);
            }
            if (text != null && text.length() > 0) {
                out.append(" text=\"").append(text).append('"');
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    /** Copies a test image file of the resources, or makes one, into a file an app can read. */
    public static File copyOf(InputStream in, String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return file;
    }
}
