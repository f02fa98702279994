package cn.melnotec.app.cunfeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.melnotec.app.cunfeng.shareddata.SharedDataBiz;
import server.Server;

/**
 * Runs the app under Robolectric against the backend stand-in (stubs/server) on this machine: the server starts
 * once per test class, and the okgo.server and qiniu.upload.host settings point the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static Server server;

    /** The columns that the device's content answers, by authority. */
    private static final Map<String, String[]> deviceColumns = new HashMap<>();

    /** The rows that the device's content answers, by authority. */
    private static final Map<String, Object[][]> deviceRows = new HashMap<>();

    @BeforeClass
    public static void startServer() {
        server = Server.start(0);
        System.setProperty("okgo.server", server.baseUrl() + "/");
        System.setProperty("qiniu.upload.host", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("okgo.server");
        System.clearProperty("qiniu.upload.host");
    }

    /**
     * What a device holds: the sticky connectivity broadcast (BaseActivity runs a screen's load() on it), and the
     * camera permission that every BaseActivity asks for, granted as a user would.
     */
    @Before
    public void deviceState() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Calls still running when a test ends answer no later test. */
    @After
    public void cancelCalls() {
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
    }

    /** Runs the main looper's due work until the condition holds (the network answers on OkHttp's threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the calls that are running answer. */
    protected static void settle() {
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor("the requests to answer", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the app started last, checking that it is the expected one. */
    protected static <T extends Activity> T open(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The activity's fragment of this class (a page of its pager, or a page inside one). */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = find(activity.getSupportFragmentManager().getFragments(), type);
        if (found == null) throw new AssertionError("no " + type.getSimpleName() + " in " + activity.getClass().getSimpleName());
        return found;
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static SharedDataBiz biz() {
        return new SharedDataBiz(RuntimeEnvironment.getApplication());
    }

    /** Logs a seeded member in, as the login screens store it. */
    protected static void loginAs(String memberId) {
        biz().setMember_id(memberId);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type)
                : Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type));
        return controller.setup().get();
    }

    /** The device's content (its videos, its contacts): every query answers the rows set for the uri's authority. */
    public static class DeviceContent extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(deviceColumns.get(uri.getAuthority()));
            for (Object[] row : deviceRows.get(uri.getAuthority())) cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Puts these rows on the device under the authority (MediaStore.AUTHORITY, ContactsContract.AUTHORITY). */
    protected static void deviceContent(String authority, String[] columns, Object[]... rows) {
        deviceColumns.put(authority, columns);
        deviceRows.put(authority, rows);
        Robolectric.setupContentProvider(DeviceContent.class, authority);
    }

    /** The next activity that the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The texts that a view tree shows, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
