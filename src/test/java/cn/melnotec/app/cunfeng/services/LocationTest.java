/*
 * Checks that the shop-location screen fills its address field, and the stored latitude and
 * longitude, from the baidu.location.* system properties set before the screen starts. The test
 * sets six properties, grants the permissions, logs in as member "2", starts
 * CreateShopDingweiActivity and waits until tv_address has text. clearLocation then removes every
 * property, because system properties last for the whole JVM and would otherwise reach later
 * tests.
 */
package cn.melnotec.app.cunfeng.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.melnotec.app.cunfeng.AppTestBase;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.nonghu.homepager.activity.CreateShopDingweiActivity;

/** Location: the farmer's shop-location screen shows the place that the location service gives. */
public class LocationTest extends AppTestBase {

    @Test
    public void shopLocationShowsTheDevicePlace() {
        System.setProperty("baidu.location.lat", "26.5783");
        System.setProperty("baidu.location.lng", "106.7135");
        System.setProperty("baidu.location.province", "贵州省");
        System.setProperty("baidu.location.city", "贵阳市");
        System.setProperty("baidu.location.district", "花溪区");
        System.setProperty("baidu.location.address", "贵州省贵阳市花溪区");
        // The permissions are granted before the screen is started, so they are already held when
        // it is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loginAs("2");

        CreateShopDingweiActivity screen = start(CreateShopDingweiActivity.class, null);
        TextView address = screen.findViewById(R.id.tv_address);
        waitFor("the located place", () -> address.getText().length() > 0);

        assertEquals("贵州省贵阳市花溪区", address.getText().toString());
        // Latitude and longitude are compared with the exact strings set above, so "26.5783" and
        // "106.7135" must come back unrounded.
        assertEquals("26.5783", biz().getLat());
        assertEquals("106.7135", biz().getLng());
    }

    @After
    public void clearLocation() {
        for (String key : new String[] {"lat", "lng", "province", "city", "district", "address"}) {
            System.clearProperty("baidu.location." + key);
        }
    }
}
