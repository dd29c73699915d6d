package com.allerio.rajshreecouponandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start here, under Robolectric, its host: starts the manifest's launcher activity, lets
 * its first request finish and prints the text of each home-screen row. Run by the README's start
 * command, with http.proxyHost and http.proxyPort naming the results server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        waitForReply();

        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.ll_royal_a).getParent();
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println(rowText(rows.getChildAt(i)));
        }
    }

    /**
     * Runs the main looper until the loading overlay is gone: each request runs on a thread of its
     * own, and its result reaches the screen through the main looper.
     */
    static void waitForReply() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (ShadowDialog.getLatestDialog().isShowing()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the request did not finish");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The texts of a row's views, in the row's order. */
    static String rowText(View row) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            text.append(i > 0 ? " | " : "").append(((TextView) ((ViewGroup) row).getChildAt(i)).getText());
        }
        return text.toString();
    }
}
