/*
 * Drives the app screen by screen in one test. Each pass turns the pending Intent into an activity
 * class, brings that activity up, waits for it to start another, prints its texts and takes the
 * next started Intent. previous holds the last controller so it can be paused and stopped around
 * the next one's setup and destroyed if it finished.
 */
package com.renrano.hdvideo.downloader;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: starts the stand-in servers, then the app under Robolectric as
 * Android would (the manifest's Application, then its launcher activity, then each activity that
 * one starts) and prints each screen it reaches with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        StandIns standIns = StandIns.start();
        System.out.println("stand-in servers:\n" + standIns.servers + "\nad config: " + standIns.config.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Registers ProcessLifecycleOwnerInitializer before any activity is built, so the process
        // lifecycle owner is ready for the first screen.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> previous = null;
        // At most 6 screens, which also ends a chain of activities that keep starting one another;
        // a null Intent means nothing was started.
        for (int screen = 0; screen < 6 && next != null; screen++) {
            // An implicit Intent has no component and is resolved through the package manager; no
            // matching activity means it would open something outside the app.
            if (next.getComponent() == null) {
                ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
                if (info == null) {
                    System.out.println("leaves the app: " + next);
                    break;
                }
                next.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Pausing before the next setup and stopping after it follows Android's order when one
            // activity replaces another.
            if (previous != null) previous.pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            if (previous != null) {
                previous.stop();
                if (previous.get().isFinishing()) previous.destroy();
            }
            previous = controller;
            Activity activity = controller.get();
            // Waits, with 10_000 as the limit argument, for any activity to have been started. If
            // none is, getNextStartedActivity below yields null and the loop ends.
            StandIns.idleUntil(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null, 10_000);
            System.out.println("screen: " + type.getName() + " " + texts(activity.getWindow().getDecorView()));
            // getNextStartedActivity removes the Intent that peekNextStartedActivity only looked
            // at.
            next = Shadows.shadowOf(app).getNextStartedActivity();
        }
        standIns.stop();
    }

    /**
     * Depth-first in child order. A view that is not shown contributes nothing and neither do its
     * children, and empty TextViews are skipped.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (!view.isShown()) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
