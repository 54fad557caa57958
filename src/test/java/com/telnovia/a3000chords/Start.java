/*
 * A manual runner rather than a check. Its single test builds the requested activity from system
 * properties and advances the main looper two seconds in 100 ms steps. It then renders the decor
 * view to a PNG and prints the visible texts, any showing dialog and any pending launch.
 */
package com.telnovia.a3000chords;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, as the README's start command: the launcher activity from
 * the manifest, or -Dstart.activity (a class name, ".Screen2" for this package) with
 * -Dstart.extras=key=value,key=value and -Dstart.data=URI. It lets the main looper run, writes the
 * window to target/start.png and prints the texts on screen. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity", "");
        Intent intent;
        // With no start.activity, the launcher intent from the package manager is used; otherwise
        // a relative name is completed with the package name.
        if (name.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            if (name.startsWith(".")) name = context.getPackageName() + name;
            intent = new Intent().setComponent(new ComponentName(context, name));
        }
        // Each pair is split at its first =, so values may contain = but not commas. Pairs without
        // = are skipped, and every extra is a String.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            if (pair.contains("=")) intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        String data = System.getProperty("start.data", "");
        if (!data.isEmpty()) intent.setData(Uri.parse(data));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Twenty 100 ms steps let work posted up to two seconds ahead run before drawing.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View root = activity.getWindow().getDecorView();
        File png = new File("target/start.png");
        write(root, png);
        System.out.println("Started " + type.getName() + "; window drawn to " + png.getAbsolutePath());
        System.out.println("Texts on screen:");
        print(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
        // peek leaves the intent queued, unlike getNextStartedActivity.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) System.out.println("Started next: " + next.getComponent() + " " + next.getExtras());
    }

    private static void write(View root, File file) throws Exception {
        // A view never laid out has size 0, and createBitmap rejects zero dimensions, so 480 by
        // 800 is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480, height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs creates target if it is absent; PNG is lossless, so the quality argument has no
        // effect.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the tree depth first and prints non-empty TextView texts in child order. A view that
     * is not VISIBLE is skipped together with all its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
