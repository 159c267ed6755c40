/*
 * Starts the app the way the launcher would, under Robolectric, and prints each identified view of
 * its first screen. start first copies a prepared preferences file into the app's data directory,
 * then resolves the launcher intent from the manifest, builds and sets up that activity, and walks
 * its content view with print. seed and print are static, and statingTest calls seed before each
 * of its tests.
 */
package com.syroTra.color.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: does the host's part. Seeds the "denied" store from stubs/denied.xml (or -Dprefs=FILE),
 * starts the manifest's launcher activity and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The prefs system property overrides the default path, which is read relative to the
        // working directory.
        seed(context, System.getProperty("prefs", "stubs/denied.xml"));
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name comes from the resolved intent and is loaded by reflection; asSubclass
        // throws ClassCastException if it is not an Activity. setup() runs the lifecycle through
        // resume, so the views are laid out before printing.
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        print(screen.findViewById(android.R.id.content));
    }

    /** Copies a SharedPreferences XML file in as the "denied" store, before anything reads it. */
    static SharedPreferences seed(Context context, String file) throws Exception {
        File prefs = new File(context.getDataDir(), "shared_prefs/denied.xml");
        prefs.getParentFile().mkdirs();
        // Files.copy without options throws FileAlreadyExistsException when the target already
        // exists.
        Files.copy(Paths.get(file), prefs.toPath());
        return context.getSharedPreferences("denied", Context.MODE_PRIVATE);
    }

    static void print(View view) {
        // Views without an id are skipped, but their children are still visited.
        if (view.getId() != View.NO_ID) {
            // Prints e.g. carbs "nearly" visible; isShown is false when this view or any ancestor
            // is not visible.
            System.out.println(view.getResources().getResourceEntryName(view.getId())
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
                    + (view.isShown() ? " visible" : " hidden"));
        }
        // Depth-first, each parent before its children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
