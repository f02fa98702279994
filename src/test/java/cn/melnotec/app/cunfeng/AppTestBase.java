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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.melnotec.app.cunfeng.activity.ClassShopOrderActivity;
import cn.melnotec.app.cunfeng.shareddata.SharedDataBiz;
import okhttp3.Dispatcher;
import server.Server;

/**
 * Runs the app under Robolectric against the backend stand-in (stubs/server) on this machine: the server starts
 * once per test class, and the okgo.server and qiniu.upload.host settings point the app at it. Plain http fetches
 * of other hosts (the app's picture and video hosts, API.BASE_QINIU_*) go through it as their proxy, and it answers
 * them by path: an uploaded file at /<key>.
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
        System.setProperty("http.proxyHost", URI.create(server.baseUrl()).getHost());
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("okgo.server");
        System.clearProperty("qiniu.upload.host");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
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
        // An answer may start another request (a list reloaded after a post): wait for that one too.
        for (int round = 0; round < 5; round++) {
            waitFor("the requests to answer", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
            if (calls.runningCallsCount() + calls.queuedCallsCount() == 0) return;
        }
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
    /** The extras of a course detail's sign-up button (PipologyDetailActivity.toSignUp): course 1, plain price. */
    protected static Intent courseSignUp() {
        return new Intent().putExtra("tag", "1").putExtra("curriculum_id", "1")
                .putExtra("price", "168.00").putExtra("adultprice", "198.00").putExtra("title", "周末茶园研学：采茶与制茶")
                .putExtra("images", server.baseUrl() + "/img/class_tea.png").putExtra("description", "采茶与制茶")
                .putExtra("time", "2025-10-01");
    }

    /** Fills the course sign-up form as member 1 (李春花, one child more, the notice agreed) and submits it. */
    protected static void signUp(ClassShopOrderActivity form) {
        ((EditText) form.findViewById(R.id.order_name)).setText("李春花");
        ((EditText) form.findViewById(R.id.order_phone)).setText("13800000001");
        form.findViewById(R.id.baby_add).performClick();
        ((CheckBox) form.findViewById(R.id.tv_upper)).setChecked(true);
        form.findViewById(R.id.order_truepay).performClick();
    }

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

    /** The intent that the app started last (waiting for it), checking that it starts the expected activity. */
    protected static Intent next(Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        waitFor(type.getSimpleName(), () -> (next[0] = nextStarted()) != null);
        assertEquals(type.getName(), next[0].getComponent() == null ? null : next[0].getComponent().getClassName());
        return next[0];
    }

    /** Starts the activity that the app started last, keeping its controller to pause and resume it. */
    protected static <T extends Activity> ActivityController<T> launch(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** As LoginActivity2 stores a farmer login (NonghuMainActivity then sets identity 2). */
    protected static void loginFarmer(String fmemberId) {
        biz().setStudentLogin(false);
        biz().setFmember_id(fmemberId);
    }

    /**
     * Runs the tap that asks for an SMS code and reads the code off the server's log, as the phone would get it;
     * returns once the screen has the server's answer too.
     */
    protected static String smsCode(String mobile, Runnable tap) {
        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        Pattern line = Pattern.compile("SMS code for " + mobile + " \\(type \\d\\): (\\d+)");
        String[] code = new String[1];
        System.setOut(new PrintStream(log, true));
        try {
            tap.run();
            waitFor("the SMS code for " + mobile, () -> {
                Matcher m = line.matcher(new String(log.toByteArray(), StandardCharsets.UTF_8));
                if (m.find()) code[0] = m.group(1);
                Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
                return code[0] != null && calls.runningCallsCount() + calls.queuedCallsCount() == 0;
            });
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(console);
            console.print(new String(log.toByteArray(), StandardCharsets.UTF_8));
        }
        return code[0];
    }

    /** A picture on the device: the server's generated image of this name, saved in the app's cache. */
    protected static File picture(String name) throws IOException {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (InputStream in = new URL(server.baseUrl() + "/img/" + name + ".png").openStream()) {
            Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return picture;
    }

    /**
     * Answers the image picker that the page started last with the pictures, as the picker hands back the whole selection
     * (those it was handed as ticked, then the new pick); returns the last.
     */
    protected static File pickPicture(Activity page, File... pictures) {
        Intent picker = nextStarted();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<ImageItem> items = new ArrayList<>();
        for (File picture : pictures) {
            ImageItem item = new ImageItem();
            item.path = picture.getPath();
            items.add(item);
        }
        shadowOf(page).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
        return pictures[pictures.length - 1];
    }

    /** The bytes that a URL of the server answers. */
    protected static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    /** The file that the upload host keeps under this key, or null. */
    protected static byte[] uploaded(String key) {
        try {
            return fetch(server.baseUrl() + "/" + key);
        } catch (IOException e) {
            return null;
        }
    }

    /** Logs out of the chat stand-in: chat logins last for the process (a screen may log in to it). */
    protected static void chatLogout() {
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** The first view of this type (with this text, if given) in the tree. */
    protected static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list, laid out full length, so that all its rows are children. */
    protected static RecyclerView list(View list) {
        RecyclerView rv = (RecyclerView) list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    /** The list of this id, laid out full length so that all its rows are children. */
    protected static RecyclerView list(View parent, int id) {
        return list(parent.findViewById(id));
    }

    /** The activity's list of this id, laid out full length. */
    protected static RecyclerView list(Activity activity, int id) {
        return list(activity.getWindow().getDecorView(), id);
    }

    /** The number of rows that the adapter of the list of this id holds. */
    protected static int count(View parent, int id) {
        return ((RecyclerView) parent.findViewById(id)).getAdapter().getItemCount();
    }

    /** The text of view textId in each row of the list (a RecyclerView or a ListView), as its adapter binds them. */
    @SuppressWarnings("unchecked")
    protected static List<String> column(View parent, int listId, int textId) {
        List<String> out = new ArrayList<>();
        View view = parent.findViewById(listId);
        if (view instanceof ListView) {
            ListView rows = (ListView) view;
            for (int i = 0; i < rows.getAdapter().getCount(); i++) out.add(text(rows.getAdapter().getView(i, null, rows), textId));
        } else {
            RecyclerView rows = (RecyclerView) view;
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rows.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(i));
                adapter.bindViewHolder(row, i);
                out.add(text(row.itemView, textId));
            }
        }
        return out;
    }

    /** Lays the view out 1080 by 4000 (it may sit on a page that is off screen) and reads its texts. */
    protected static List<String> shown(View view) {
        return shown(view, 4000);
    }

    /** Lays the view out 1080 wide and this tall (it may sit on a page that is off screen, or in a dialog) and reads its texts. */
    protected static List<String> shown(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
        return texts(view);
    }

    /** The texts of the list (laid out by shown), once they hold the text waited for. */
    protected static List<String> rowsOf(View list, String waitedFor) {
        waitFor(waitedFor + " in the list", () -> shown(list).contains(waitedFor));
        return shown(list);
    }

    /** The row of the list (laid out anew by shown) that shows this text. */
    protected static View rowWith(View list, String text) {
        shown(list);
        return rowShowing(list, text);
    }

    /** The row of the list, as it is laid out now, that shows this text. */
    protected static View rowShowing(View list, String text) {
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (texts(group.getChildAt(i)).contains(text)) return group.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /** Taps the list row that shows the text, once the list holds it. */
    protected static void tap(ListView list, String text) {
        rowsOf(list, text);
        View row = rowWith(list, text);
        list.performItemClick(row, list.getFirstVisiblePosition() + list.indexOfChild(row), 0);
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
