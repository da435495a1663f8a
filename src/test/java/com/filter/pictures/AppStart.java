package com.filter.pictures;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app in its host, Robolectric, as Android would (README: "Start"):
 * the Application of the manifest, then the launcher activity, or the activity of --activity with
 * the extras given; then each step in order, in the top window, with a screenshot and the list of
 * shown views a second after the start and after each step. Not part of the test run.
 *
 * Arguments: [--activity .server.EditActivity] [--extra key=text] [--extra-int key=n]
 * [--extra-bool key=true] [--for-result n] [--out dir] then steps (--for-result: the launcher
 * starts the activity for a result with request code n, and gets its result when it finishes): click:idName (android:id/button1 for a dialog's
 * positive button), item:listIdName:position, text:label, type:idName=text, pick:imageFile
 * (answers the open gallery or camera), cancel-pick, back, drag:idName:x1,y1,x2,y2,... (a finger
 * over the view, in its own pixels), seek:idName=progress (a SeekBar moved by a finger).
 */
public final class AppStart {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The sandbox loads this class again, so the arguments travel as a system property.
        System.setProperty("appstart.args", String.join("\u0001", args));
        Result result = new JUnitCore().run(Host.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static final class Host {
        @Test
        public void run() throws Exception {
            String joined = System.getProperty("appstart.args", "");
            String[] args = joined.isEmpty() ? new String[0] : joined.split("\u0001");
            AppDriver driver = new AppDriver();
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent intent = null;
            File out = new File("target/start");
            int forResult = -1;
            int i = 0;
            for (; i < args.length && args[i].startsWith("--"); i += 2) {
                String value = args[i + 1];
                String key = value.contains("=") ? value.substring(0, value.indexOf('=')) : value;
                String text = value.substring(value.indexOf('=') + 1);
                if (args[i].equals("--out")) {
                    out = new File(value);
                    continue;
                }
                if (args[i].equals("--for-result")) {
                    forResult = Integer.parseInt(value);
                    continue;
                }
                if (intent == null) {
                    intent = new Intent();
                }
                switch (args[i]) {
                    case "--activity":
                        intent.setClassName(pkg, value.startsWith(".") ? pkg + value : value);
                        break;
                    case "--extra":
                        intent.putExtra(key, text);
                        break;
                    case "--extra-int":
                        intent.putExtra(key, Integer.parseInt(text));
                        break;
                    case "--extra-bool":
                        intent.putExtra(key, Boolean.parseBoolean(text));
                        break;
                    default:
                        throw new IllegalArgumentException("unknown option " + args[i]);
                }
            }
            if (intent != null && intent.getComponent() != null && forResult >= 0) {
                driver.launch().startActivityForResult(intent, forResult);
                driver.settle();
            } else if (intent != null && intent.getComponent() != null) {
                driver.start(intent);
            } else {
                driver.launch();
            }
            show(driver, out, 0, "start");
            for (int step = 1; i < args.length; i++, step++) {
                String arg = args[i];
                if (arg.startsWith("click:")) {
                    driver.click(arg.substring(6));
                } else if (arg.startsWith("item:")) {
                    String[] parts = arg.split(":");
                    driver.clickItem(parts[1], Integer.parseInt(parts[2]));
                } else if (arg.startsWith("text:")) {
                    driver.clickText(arg.substring(5));
                } else if (arg.startsWith("type:")) {
                    String[] parts = arg.substring(5).split("=", 2);
                    driver.type(parts[0], parts[1]);
                } else if (arg.startsWith("pick:")) {
                    driver.pick(new File(arg.substring(5)).getAbsoluteFile());
                } else if (arg.equals("cancel-pick")) {
                    driver.cancelPick();
                } else if (arg.startsWith("drag:")) {
                    String[] parts = arg.split(":");
                    String[] numbers = parts[2].split(",");
                    float[] points = new float[numbers.length];
                    for (int k = 0; k < numbers.length; k++) {
                        points[k] = Float.parseFloat(numbers[k]);
                    }
                    driver.drag(parts[1], points);
                } else if (arg.startsWith("seek:")) {
                    String[] parts = arg.substring(5).split("=", 2);
                    driver.seek(parts[0], Integer.parseInt(parts[1]));
                } else if (arg.equals("back")) {
                    driver.back();
                } else {
                    throw new IllegalArgumentException("unknown step " + arg);
                }
                show(driver, out, step, arg);
            }
        }

        private static void show(AppDriver driver, File out, int step, String name) throws Exception {
            System.out.println("== step " + step + ": " + name);
            // A second passes before the look, as between a user's steps (delayed posts run).
            driver.idleFor(1000);
            driver.settle();
            if (driver.window() == null) {
                System.out.println("no window: the app has finished");
                return;
            }
            File png = new File(out, String.format("%02d-%s.png", step, name.replaceAll("[^A-Za-z0-9_.-]", "_")));
            driver.screenshot(png);
            System.out.print(driver.describe());
            System.out.println("screenshot: " + png.getPath());
        }
    }
}
