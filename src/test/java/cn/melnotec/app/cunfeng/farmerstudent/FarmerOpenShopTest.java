/*
 * Drives the farmer's shop-opening flow through the real pages. locate() logs a farmer in, fakes a
 * device location through baidu.location.* system properties, grants the location permissions and
 * walks from the home tab through the empty shop page to the locating page. One test joins a
 * nearby shop from the list on the next page, and another creates a shop with a picture. The rest
 * check the refusals when the location permission, the avatar or the server is missing. The
 * location properties are JVM-wide, so forgetThePlace clears them after every test.
 */
package cn.melnotec.app.cunfeng.farmerstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.nonghu.NonghuMainActivity;
import cn.melnotec.app.cunfeng.nonghu.homepager.HomePagerNonghuFragment2;
import cn.melnotec.app.cunfeng.nonghu.homepager.activity.ChoiseShop2Activity;
import cn.melnotec.app.cunfeng.nonghu.homepager.activity.CreateShopDingweiActivity;
import cn.melnotec.app.cunfeng.nonghu.homepager.activity.NonghuCreateShopActivity;
import cn.melnotec.app.cunfeng.nonghu.homepager.activity.NonghuShopActivity;

/**
 * Job F2: a farmer without a shop opens one from the shop page: where a shop is near (store 44, 大山果园, at
 * 29.6052 N 119.0421 E), they join it; elsewhere they create their own.
 */
public class FarmerOpenShopTest extends FarmerStudentTestBase {

    /**
     * Keys in the order locate() expects its place arguments: place[i] sets
     * baidu.location.PLACE[i], so latitude, longitude, province, city and district must be passed
     * in that order.
     */
    private static final String[] PLACE = {"lat", "lng", "province", "city", "district"};

    @After
    public void forgetThePlace() {
        // All five keys are cleared, not only those a test set, because System properties outlive
        // the test and a leftover lat/lng would move the next test's farmer.
        for (String key : PLACE) System.clearProperty("baidu.location." + key);
    }

    /** The farmer's frame, its shop page (no shop yet) and the locating page that 创建店铺 opens. */
    private static CreateShopDingweiActivity locate(String fmemberId, String... place) {
        // Fewer than five values set only the leading keys, and locate("3") sets none at all.
        for (int i = 0; i < place.length; i++) System.setProperty("baidu.location." + PLACE[i], place[i]);
        // Granted before any page starts so the locating page can read the location; the
        // permission test below starts the page without this grant to get the refusal.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loginFarmer(fmemberId);
        NonghuMainActivity frame = start(NonghuMainActivity.class, new Intent());
        fragment(frame, HomePagerNonghuFragment2.class).getView().findViewById(R.id.ll_entershop).performClick();
        NonghuShopActivity shop = open(NonghuShopActivity.class);
        // The create button sits in the no-shop panel, so the tap waits until the shop page has
        // shown that panel.
        waitFor("the no-shop panel", () -> shop.findViewById(R.id.ll_noshop).getVisibility() == View.VISIBLE);
        shop.findViewById(R.id.tv_create).performClick();
        return open(CreateShopDingweiActivity.class);
    }

    private static Intent next() {
        // A one-element array is used because the lambda can only capture an effectively final
        // local; it keeps the intent that ended the wait.
        Intent[] next = new Intent[1];
        waitFor("the next page", () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    @Test
    public void nearAShopTheFarmerJoinsIt() {
        // 29.6100 N 119.0500 E is about 0.005 and 0.008 degrees from store 44's 29.6052 N 119.0421
        // E, and the next page is expected to list 大山果园 for it.
        CreateShopDingweiActivity here = locate("2", "29.6100", "119.0500", "浙江省", "杭州市", "淳安县");
        waitFor("the location", () -> "浙江省杭州市淳安县".equals(text(here, R.id.tv_address)));
        here.findViewById(R.id.btn_next).performClick();
        ChoiseShop2Activity choose = start(ChoiseShop2Activity.class, next());
        RecyclerView shops = choose.findViewById(R.id.rv_shop);
        // Called only to wait until the row appears; the returned texts are not used.
        rowsOf(shops, "大山果园");
        View row = rowWith(shops, "大山果园");
        assertEquals("赵大山", text(row, R.id.tv_createpeople));
        row.findViewById(R.id.ll_choise_shop).performClick();
        choose.findViewById(R.id.btn_ll_join).performClick();
        Intent shopIntent = next();
        // Read after next(), so the toast posted with the join has already been shown.
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        NonghuShopActivity shop = start(NonghuShopActivity.class, shopIntent);
        waitFor("the joined shop", () -> "大山果园".equals(text(shop, R.id.tv_name)));
        assertEquals("13", text(shop, R.id.tv_ruzhunum));
    }

    @Test
    public void withNoShopNearTheFarmerCreatesOneWithAnAvatar() throws Exception {
        // No place is given, so no location property is set, and the page is expected to show
        // 北京市北京市东城区 instead.
        CreateShopDingweiActivity here = locate("3");
        waitFor("the location", () -> "北京市北京市东城区".equals(text(here, R.id.tv_address)));
        ((EditText) here.findViewById(R.id.et_info_address)).setText("东四十条 3 号");
        here.findViewById(R.id.btn_next).performClick();
        Intent createIntent = next();
        // This relies on the tap having shown a dialog, which must be closed by the time the next
        // page is started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading shown on the tap
        NonghuCreateShopActivity create = start(NonghuCreateShopActivity.class, createIntent);
        assertEquals("详细地址：东四十条 3 号", text(create, R.id.tv_detailaddress));
        pick(create, create.findViewById(R.id.rc_icon_add), picture("garden"));
        ((EditText) create.findViewById(R.id.et_store_name)).setText("立新菜园");
        create.findViewById(R.id.confirm).performClick();
        waitFor("the shop to open", create::isFinishing);
        assertEquals("店铺创建成功", ShadowToast.getTextOfLatestToast());

        // Starting the shop page afresh, with an empty intent, shows that the created shop is now
        // the farmer's own.
        NonghuShopActivity shop = start(NonghuShopActivity.class, new Intent());
        waitFor("the new shop", () -> "立新菜园".equals(text(shop, R.id.tv_name)));
        assertEquals("1", text(shop, R.id.tv_ruzhunum));
    }

    @Test
    public void withoutTheLocationPermissionNextAsksForTheLocation() {
        loginFarmer("3");
        CreateShopDingweiActivity here = start(CreateShopDingweiActivity.class, new Intent());
        // Drains the permission request started with the page, so the null check at the end sees
        // only what the tap starts.
        nextStarted(); // the location permissions asked for, not granted
        here.findViewById(R.id.btn_next).performClick();
        settle();
        assertEquals("定位城市失败,请打开权限并检查网络", ShadowToast.getTextOfLatestToast());
        // null means the tap started no page.
        assertEquals(null, nextStarted());
    }

    @Test
    public void confirmWithoutAPictureAsksForTheAvatar() {
        loginFarmer("3");
        Bundle values = new Bundle();
        values.putString("address", "北京市北京市东城区");
        values.putString("detailaddress", "东四十条 3 号");
        // The create page is started directly with the initValues bundle that the locating page
        // would pass, which skips location altogether.
        NonghuCreateShopActivity create = start(NonghuCreateShopActivity.class, new Intent().putExtra("initValues", values));
        ((EditText) create.findViewById(R.id.et_store_name)).setText("立新菜园");
        create.findViewById(R.id.confirm).performClick();
        settle();
        assertEquals("请上传店铺头像", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShopPageWithTheServerUnreachableKeepsTheFarmerIn() {
        loginFarmer("1");
        String server = System.getProperty("okgo.server");
        // Restored in finally so that later tests reach the usual server even if starting the page
        // throws.
        System.setProperty("okgo.server", "http://127.0.0.1:9/"); // nothing answers there
        try {
            start(NonghuShopActivity.class, new Intent());
            settle();
        } finally {
            System.setProperty("okgo.server", server);
        }
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted()); // not logged out to the main frame
    }
}
