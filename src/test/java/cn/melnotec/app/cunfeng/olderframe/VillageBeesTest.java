package cn.melnotec.app.cunfeng.olderframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.NoWebViewActivity;
import cn.melnotec.app.cunfeng.main.fragment.MineFragment;
import cn.melnotec.app.cunfeng.minepage.activity.VillageBeesEnteringActivity;

/**
 * Job: the village bees sign-up from the older frame's mine page: the student form opens in the app's browser page.
 * Robolectric's WebView loads no page, so the form is fetched and sent as the page's form would send it: a form
 * missing a field is refused, a filled one is stored, and the same phone can't sign up twice.
 */
public class VillageBeesTest extends OlderFrameTestBase {

    @Test
    public void theStudentSignUpFormIsStoredOnce() throws Exception {
        loginAs("3");
        View mine = fragment(frame(), MineFragment.class).getView();
        list(mine, R.id.mine_ruzhu_recycler_view).getChildAt(0).performClick();
        VillageBeesEnteringActivity forms = open(VillageBeesEnteringActivity.class);
        View grid = forms.getWindow().getDecorView();
        assertEquals(Arrays.asList("企业入驻", "学校入驻", "学生入驻", "创建村蜂小院", "媒体入驻", "导师入驻"),
                column(grid, R.id.bees_entering_recycler, R.id.item_tv_bees_entering_title1));
        list(grid, R.id.bees_entering_recycler).getChildAt(2).findViewById(R.id.item_tv_bees_entering_btn).performClick();
        NoWebViewActivity browser = start(NoWebViewActivity.class, nextStarted());
        String url = shadowOf((WebView) browser.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/index.php/home/article/studententry"));

        // the page, from the server of this machine (as okgo.server points the app's requests at it)
        String page = server.baseUrl() + new URL(url).getPath();
        assertTrue(send(page, null).contains("<input name=\"major\""));
        assertTrue(send(page, "name=陈晓雨&phone=13800000003&school=浙江农林大学&major=").contains("请填写专业"));
        assertTrue(send(page, "name=陈晓雨&phone=13800000003&school=浙江农林大学&major=农村区域发展").contains("提交成功"));
        assertTrue(send(page, "name=陈晓雨&phone=13800000003&school=浙江农林大学&major=农村区域发展").contains("该手机号已提交过学生入驻申请"));
    }

    /** GETs the page (form null) or POSTs the form (name=value pairs, values URL-encoded here) as the WebView would. */
    private static String send(String page, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(page).openConnection();
        if (form != null) {
            StringBuilder body = new StringBuilder();
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                body.append(body.length() == 0 ? "" : "&").append(kv[0]).append('=').append(URLEncoder.encode(kv[1], "UTF-8"));
            }
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
