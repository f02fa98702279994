package cn.melnotec.app.cunfeng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.FileWriter;
import java.util.Arrays;

public class ScreensSmoke extends AppTestBase {

    @Test
    public void everyScreenOpens() throws Exception {
        loginAs("1");
        ActivityInfo[] acts = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("cn.melnotec.app.cunfeng", PackageManager.GET_ACTIVITIES).activities;
        String only = System.getProperty("smoke.only");
        StringBuilder out = new StringBuilder();
        int bad = 0;
        for (ActivityInfo info : acts) {
            if (only != null && !info.name.contains(only)) continue;
            if (info.name.endsWith("WelcomeActivity")) continue;
            String result = "OK";
            try {
                Class<? extends Activity> c = Class.forName(info.name).asSubclass(Activity.class);
                ActivityController<? extends Activity> ctl = Robolectric.buildActivity(c, new Intent());
                ctl.setup();
                settle();
                ctl.pause().stop().destroy();
            } catch (Throwable t) {
                bad++;
                result = describe(t);
            }
            while (nextStarted() != null) { }
            out.append(info.name).append(" ").append(result).append('\n');
        }
        try (FileWriter w = new FileWriter("target/smoke.txt")) {
            w.write(out.toString());
        }
        System.out.println("smoke: " + bad + " of " + acts.length + " failed");
    }

    @Test
    public void everyFragmentOpens() throws Exception {
        loginAs("1");
        java.util.List<String> names = java.nio.file.Files.readAllLines(java.nio.file.Paths.get("target/fragments.txt"));
        StringBuilder out = new StringBuilder();
        int bad = 0;
        for (String name : names) {
            String result = "OK";
            try {
                ActivityController<android.support.v7.app.AppCompatActivity> ctl =
                        Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup();
                android.support.v4.app.Fragment f = (android.support.v4.app.Fragment) Class.forName(name).newInstance();
                ctl.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
                settle();
                ctl.pause().stop().destroy();
            } catch (Throwable t) {
                bad++;
                result = describe(t);
            }
            while (nextStarted() != null) { }
            out.append(name).append(" ").append(result).append('\n');
        }
        try (FileWriter w = new FileWriter("target/smoke-fragments.txt")) {
            w.write(out.toString());
        }
        System.out.println("fragments: " + bad + " of " + names.size() + " failed");
    }

    private static String describe(Throwable t) {
        Throwable root = t;
        while (root.getCause() != null && root.getCause() != root) root = root.getCause();
        StringBuilder sb = new StringBuilder("FAIL ").append(root.getClass().getSimpleName()).append(": ")
                .append(String.valueOf(root.getMessage()).replace('\n', ' '));
        for (StackTraceElement e : root.getStackTrace()) {
            if (e.getClassName().startsWith("cn.melnotec")) {
                sb.append(" @ ").append(e.getClassName()).append(':').append(e.getLineNumber());
                break;
            }
        }
        for (Throwable x = t; x != null; x = x.getCause()) {
            for (StackTraceElement e : x.getStackTrace()) {
                if (e.getClassName().startsWith("cn.melnotec") && !e.getClassName().contains("ScreensSmoke")) {
                    sb.append(" [first app frame ").append(e.getClassName()).append(':').append(e.getLineNumber()).append(']');
                    return sb.toString();
                }
            }
            if (x.getCause() == x) break;
        }
        return sb.toString();
    }

    private static void settle() throws InterruptedException {
        okhttp3.Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        for (int quiet = 0, n = 0; quiet < 3 && n < 50; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = d.runningCallsCount() + d.queuedCallsCount() == 0 ? quiet + 1 : 0;
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
