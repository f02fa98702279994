/*
 * Opens every activity that the app's manifest declares, then every public, concrete fragment
 * class that has a public no-argument constructor and is found under target/classes, each hosted
 * alone. Robolectric drives each screen through setup and teardown, and anything thrown is passed
 * to check. Check keeps a failure only when its cause chain holds an inflation, cast or resource
 * fault or a "Required view" message; any other failure is dropped. The test passes only when no
 * fault was kept.
 */
package cn.melnotec.app.cunfeng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.InflateException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Every screen of the app inflates its layout and its ButterKnife binding: each declared activity, and each
 * fragment hosted on its own, opens without a missing view, a view of the wrong type or a missing resource.
 * (Screens that need their caller's extras may fail in other ways when opened bare; those are not resource faults.)
 */
public class ResourcesTest extends AppTestBase {

    @Test
    public void everyScreenFindsItsViews() throws Exception {
        // Stores member 1 as logged in before any screen opens, so every screen starts from the
        // same shared data.
        loginAs("1");
        List<String> faults = new ArrayList<>();
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES)
                .activities;
        for (ActivityInfo info : activities) {
            try {
                Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
                // The whole lifecycle runs, and the looper is idled, so that work posted during
                // teardown also fails inside this try and is put down to this activity.
                Robolectric.buildActivity(type, new Intent()).setup().pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable t) {
                check(info.name, t, faults);
            }
        }
        for (Class<?> type : fragments()) {
            try {
                // A bare AppCompatActivity hosts each fragment; commitNow attaches it at once, so
                // its view is inflated before the host is torn down.
                ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
                host.get().getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, (Fragment) type.newInstance()).commitNow();
                host.pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable t) {
                check(type.getName(), t, faults);
            }
        }
        // Comparing against an empty list makes a failure print every fault at once.
        assertEquals(new ArrayList<String>(), faults);
    }

    private static void check(String screen, Throwable t, List<String> faults) {
        // Stops when a throwable names itself as its cause, so the walk cannot loop. For example,
        // a RuntimeException wrapping an InflateException is recorded by the InflateException; a
        // chain with none of these four kinds adds nothing.
        for (Throwable x = t; x != null; x = x.getCause() == x ? null : x.getCause()) {
            if (x instanceof InflateException || x instanceof ClassCastException
                    || x instanceof Resources.NotFoundException
                    || String.valueOf(x.getMessage()).startsWith("Required view")) {
                faults.add(screen + ": " + x);
                return;
            }
        }
    }

    /** The app's fragments that can be made without arguments. */
    private static List<Class<?>> fragments() throws Exception {
        List<Class<?>> out = new ArrayList<>();
        File root = new File("target/classes");
        List<File> todo = new ArrayList<>();
        todo.add(new File(root, "cn/melnotec/app/cunfeng"));
        while (!todo.isEmpty()) {
            // A depth-first walk: a directory gives a non-null listing and pushes its children,
            // while a file gives null and falls through.
            File f = todo.remove(todo.size() - 1);
            File[] children = f.listFiles();
            if (children != null) {
                for (File c : children) todo.add(c);
                continue;
            }
            String path = f.getPath();
            if (!path.endsWith(".class")) continue;
            // Cuts the root plus its separator and the six characters of ".class", then turns
            // slashes into dots; nested classes keep their $ and so load too.
            String name = path.substring(root.getPath().length() + 1, path.length() - 6).replace('/', '.');
            // Passing false loads the class without running its static initializers.
            Class<?> type = Class.forName(name, false, ResourcesTest.class.getClassLoader());
            if (Fragment.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers())
                    && Modifier.isPublic(type.getModifiers()) && !type.isAnonymousClass()) {
                try {
                    // Only a public no-argument constructor passes this check; other fragments are
                    // skipped.
                    type.getConstructor();
                    out.add(type);
                } catch (NoSuchMethodException e) {
                    // made by its host with arguments
                }
            }
        }
        return out;
    }
}
