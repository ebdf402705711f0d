package com.garnotia.machineliker;

import static com.garnotia.machineliker.AppTestSupport.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.garnotia.machineliker.realinsta.CategoryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, as a launcher would: the manifest's launcher activity
 * under the manifest's application. It lets the splash run through and prints the screen then in
 * front. Not a test: the README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Context app = app();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launch);
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Launched:    " + splash.getClass().getName());
        for (int i = 0; i < 500 && !splash.isFinishing(); i++) {
            Thread.sleep(10);
            idle();
        }
        Intent next = started(splash);
        Activity front = next == null ? splash : open(next);
        System.out.println("In front:    " + front.getClass().getName());
        if (front instanceof AppCompatActivity) {
            System.out.println("Title:       " + ((AppCompatActivity) front).getSupportActionBar().getTitle());
        }
        GridView grid = (GridView) front.findViewById(R.id.gridView);
        for (int i = 0; grid != null && i < grid.getAdapter().getCount(); i++) {
            System.out.println("  [" + i + "] " + ((CategoryItem) grid.getAdapter().getItem(i)).getName());
        }
    }
}
