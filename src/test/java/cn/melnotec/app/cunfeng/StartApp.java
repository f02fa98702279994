package cn.melnotec.app.cunfeng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import cn.melnotec.app.cunfeng.activity.WelcomeActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;

/**
 * The start command (README): Robolectric stands in for the device. It starts the backend stand-in on this
 * machine, grants what WelcomeActivity asks for, launches the app from its launcher and lets it move on by itself,
 * writing a PNG of each screen it reaches under target/start/ and printing the screen's class and texts. Then it
 * starts the app a second time (the first run is done by then).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    private int shots;

    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.CAMERA);
        System.out.println("== first start");
        assertEquals(MainFrameActivity.class, run().getClass());
        System.out.println("== second start");
        assertEquals(MainFrameActivity.class, run().getClass());
    }

    /** Launches the app and follows the screens it opens by itself; answers the last one. */
    private Activity run() throws Exception {
        Activity current = start(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        while (true) {
            quiet();
            show(current);
            Intent next = null;
            for (int i = 0; i < 20 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                next = nextStarted();
                if (next != null && next.getComponent() == null) {
                    System.out.println("  started outside the app: " + next);
                    next = null;
                }
            }
            if (next == null) return current;
            current = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
    }

    /** Lets the screen's requests come back. */
    private static void quiet() throws InterruptedException {
        okhttp3.Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        for (int quiet = 0; quiet < 5; ) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 ? quiet + 1 : 0;
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getName() + " -> " + png);
        System.out.println("  texts: " + texts(root));
    }
}
