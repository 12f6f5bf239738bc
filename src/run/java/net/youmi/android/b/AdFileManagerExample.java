/*
 * Calls AdFileManager.prepare twice on the Robolectric application and prints both results. It
 * then lists the files of the folder reached through the helpers' fields, with their sizes and the
 * printed hash values. Last, it prints the saved value and the static component fields of c.
 */
package net.youmi.android.b;

import android.content.Context;

import java.io.File;

import net.youmi.android.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example of AdFileManager (README): on a fresh install of the app, prepare() puts the ad plug-in
 * package bundled with the app in place; called once more it finds that package intact.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFileManagerExample {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("fresh install: prepare() = " + new AdFileManager(context).prepare());
        // A second instance on the same context finds the files the first call left on disk.
        System.out.println("once more:     prepare() = " + new AdFileManager(context).prepare());

        File folder = new File(net.youmi.android.b.a.b.a(context).d);
        System.out.println("files in " + folder + ":");
        for (File file : folder.listFiles()) {
            System.out.println("  " + file.getName() + "  " + file.length() + " bytes  md5 "
                    + net.youmi.android.a.a.b.a(file));
        }
        System.out.println("saved md5 of the primary package: "
                + net.youmi.android.b.a.a.a(context).c);
        System.out.println("components set: " + c.browser + ", " + c.service + ", "
                + c.expService + ", " + c.receiver + "; registered " + c.registered);
    }
}
