/*
 * Robolectric tests that drive the student's publishing flows against the test server and check
 * what the shelf then lists. classes() logs in, opens the store dashboard, follows 商品管理 to the
 * shelf and taps 上架, returning the first class page. Each test then taps list rows by their text,
 * fills the pages the app opens in turn, and restarts the shelf from the saved shelfIntent to see
 * the published row. One test also reads the goods list straight from the server and compares the
 * stored picture's bytes with the picked file.
 */
package cn.melnotec.app.cunfeng.farmerstudent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.student.MainActivity2;
import cn.melnotec.app.cunfeng.student.homepage.HomePageStudentFragment;
import cn.melnotec.app.cunfeng.student.homepage.SgoodsAddContentActivity;
import cn.melnotec.app.cunfeng.student.homepage.SgoodsAddPictureActivity;
import cn.melnotec.app.cunfeng.student.homepage.SgoodsAddPictureActivity1;
import cn.melnotec.app.cunfeng.student.homepage.StudentAddGoodsOneClassifyActivity;
import cn.melnotec.app.cunfeng.student.homepage.StudentAddGoodsThreeClassifyActivity;
import cn.melnotec.app.cunfeng.student.homepage.StudentAddGoodsTwoClassifyActivity;
import cn.melnotec.app.cunfeng.student.homepage.StudentAddNewGoodsEditDetailsActivity;
import cn.melnotec.app.cunfeng.student.homepage.StudentShangPinGuanLiActivity;
import cn.melnotec.app.cunfeng.student.homepage.StudentShangPinGuanLiFragment1;
import cn.melnotec.app.cunfeng.student.homepage.StudentPulishMinSuGoodsActivity;

/**
 * Publishing goods from the shelf's 上架 button, through the class steps, details, pictures and text; and
 * a homestay, through its form and pictures.
 */
public class StudentPublishGoodsTest extends FarmerStudentTestBase {

    /**
     * Set by classes(), so a test must call classes() before it restarts the shelf from this
     * intent; each call overwrites it.
     */
    private static Intent shelfIntent;

    /** The store dashboard's 商品管理, and the class page that its 上架 button opens. */
    private static StudentAddGoodsOneClassifyActivity classes() {
        // Member 301, student 31 and store 7, the same student the seed data gives the store
        // 晓雨的助农小铺.
        loginStudent("301", "31", "7");
        MainActivity2 frame = start(MainActivity2.class, new Intent());
        View home = fragment(frame, HomePageStudentFragment.class).getView();
        // Tapping 商品管理 only after the store name has arrived means the dashboard has its server
        // data when it is clicked.
        waitFor("the store dashboard", () -> "晓雨的助农小铺".equals(text(home, R.id.tv_name)));
        home.findViewById(R.id.ll_shangpinguanli).performClick();
        // The shelf intent that the click started is kept so the shelf can be started again later
        // with the same extras.
        shelfIntent = nextStarted();
        StudentShangPinGuanLiActivity shelf = start(StudentShangPinGuanLiActivity.class, shelfIntent);
        fragment(shelf, StudentShangPinGuanLiFragment1.class).getView().findViewById(R.id.ll_goods_upper_shelf_btn).performClick();
        // The 上架 click starts the first class page, and open returns it.
        return open(StudentAddGoodsOneClassifyActivity.class);
    }

    @Test
    public void aHomestayPublishedWithItsPicturesShowsOnTheShelf() throws Exception {
        File picture = picture("lake_room");
        // On the first class page 民宿 leads straight to the homestay form, with no second or third
        // class step.
        tap(classes().findViewById(R.id.base_list_view), "民宿");
        StudentPulishMinSuGoodsActivity form = open(StudentPulishMinSuGoodsActivity.class);
        fillHomestay(form, "下姜湖景客栈", "128.00", "168.00", "4");
        SgoodsAddPictureActivity1 pictures = open(SgoodsAddPictureActivity1.class);
        // Going on with no picture only shows the toast 请添加图片; the page stays open, so the same
        // page is used again below.
        pictures.findViewById(R.id.btn_next).performClick();
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
        pick(pictures, pictures.findViewById(R.id.rc_icon_add), picture);
        pictures.findViewById(R.id.btn_next).performClick();
        // The pictures page finishing is the sign that the submit answered.
        waitFor("the homestay to be published", pictures::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        StudentShangPinGuanLiActivity shelf = start(StudentShangPinGuanLiActivity.class, shelfIntent);
        View onShelf = fragment(shelf, StudentShangPinGuanLiFragment1.class).getView();
        // The stock shown is the "4" entered in the form.
        assertTrue(rowsOf(onShelf.findViewById(R.id.lv_list), "下姜湖景客栈").contains("库存：4"));
    }

    @Test
    public void goodsPublishedThroughTheStepsShowsOnTheShelfWithItsUploadedPicture() throws Exception {
        File picture = picture("oranges");
        StudentAddGoodsOneClassifyActivity one = classes();
        // 农产品, 水果 and 柑橘 pick the class one level at a time, each tap starting the next level's
        // page.
        tap(one.findViewById(R.id.base_list_view), "农产品");
        StudentAddGoodsTwoClassifyActivity two = open(StudentAddGoodsTwoClassifyActivity.class);
        tap(two.findViewById(R.id.base_list_view), "水果");
        StudentAddGoodsThreeClassifyActivity three = open(StudentAddGoodsThreeClassifyActivity.class);
        tap(three.findViewById(R.id.base_list_view), "柑橘");

        fillGoods(open(StudentAddNewGoodsEditDetailsActivity.class), SgoodsAddPictureActivity.class, picture);
        SgoodsAddContentActivity content = open(SgoodsAddContentActivity.class);
        content.findViewById(R.id.btn_next).performClick();
        // The text page's 下一步 sends the goods; the wait ends on the toast because no page is left
        // to watch.
        waitFor("the goods to be published", () -> "上架成功".equals(ShadowToast.getTextOfLatestToast()));
        // After publishing, the app starts the first class page again so another item can be
        // added.
        assertEquals(StudentAddGoodsOneClassifyActivity.class.getName(), nextStarted().getComponent().getClassName());

        StudentShangPinGuanLiActivity again = start(StudentShangPinGuanLiActivity.class, shelfIntent);
        View onShelf = fragment(again, StudentShangPinGuanLiFragment1.class).getView();
        assertTrue(rowsOf(onShelf.findViewById(R.id.lv_list), "千岛湖椪柑").contains("库存：100"));
        // the shelf's picture is the uploaded one
        String url = null;
        // Reads the store's goods list as the server holds it, not as the app shows it.
        try (InputStream in = new URL(server.baseUrl() + "/index.php/home/Mall/goodslist?store_id=7&goods_state=1&fla=0&addtime=0").openStream()) {
            // The delimiter \A matches only at the input's start, so next() returns the whole
            // answer as one string.
            for (JsonElement e : JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject()
                    .getAsJsonArray("data")) {
                JsonObject goods = e.getAsJsonObject();
                // If several goods have this name the last one wins; if none has it, url stays
                // null and the substring below fails the test.
                if ("千岛湖椪柑".equals(goods.get("goods_name").getAsString())) url = goods.get("goods_image").getAsString();
            }
        }
        // Only the part of the stored path from its last '/' is appended to the server's base URL,
        // and the bytes fetched there must equal the picked file byte for byte.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), fetch(server.baseUrl() + url.substring(url.lastIndexOf('/'))));
    }

    @Test
    public void aDetailPictureKeptWhenThePickerOpensAgainIsSentOnce() throws Exception {
        File picture = picture("oranges");
        tap(classes().findViewById(R.id.base_list_view), "农产品");
        tap(open(StudentAddGoodsTwoClassifyActivity.class).findViewById(R.id.base_list_view), "水果");
        tap(open(StudentAddGoodsThreeClassifyActivity.class).findViewById(R.id.base_list_view), "柑橘");
        StudentAddNewGoodsEditDetailsActivity details = open(StudentAddNewGoodsEditDetailsActivity.class);
        fillGoods(details, SgoodsAddPictureActivity.class, picture);
        // Drops the text page's intent so that next() below finds the new pictures page and not
        // that one.
        nextStarted(); // the text page that the pictures page opened
        // The details' 下一步 again opens a new pictures page; the picker opens again with the picture ticked and hands
        // it back as it is.
        details.findViewById(R.id.tv_next_btn).performClick();
        SgoodsAddPictureActivity pictures = start(SgoodsAddPictureActivity.class, next(SgoodsAddPictureActivity.class));
        RecyclerView specRows = pictures.findViewById(R.id.rc_guige);
        // Lists the spec rows so that row 0 is laid out before its picture button is used.
        shown(specRows);
        pick(pictures, specRows.getChildAt(0).findViewById(R.id.rc_item_guige), picture);
        // The second pick of the same file on the detail button reopens the picker with that
        // picture already ticked.
        pick(pictures, pictures.findViewById(R.id.rc_icon_add1), picture);
        pick(pictures, pictures.findViewById(R.id.rc_icon_add1), picture);
        pictures.findViewById(R.id.btn_next).performClick();
        // Exactly one rc_list on the text page means the detail picture kept across both picks was
        // sent once, not twice.
        assertEquals(1, count(open(SgoodsAddContentActivity.class).getWindow().getDecorView(), R.id.rc_list));
    }

    @Test
    public void aProvinceTappedWhenNoServerAnswersIsStillAProvinceOnTheNextTap() {
        tap(classes().findViewById(R.id.base_list_view), "农产品");
        tap(open(StudentAddGoodsTwoClassifyActivity.class).findViewById(R.id.base_list_view), "水果");
        tap(open(StudentAddGoodsThreeClassifyActivity.class).findViewById(R.id.base_list_view), "柑橘");
        StudentAddNewGoodsEditDetailsActivity details = open(StudentAddNewGoodsEditDetailsActivity.class);
        // The ship-from area field opens a sheet whose lv_list shows provinces first, then cities,
        // then counties.
        details.findViewById(R.id.ed_text_goods_fahuo_diqu).performClick();
        waitFor("the address sheet", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_list) != null);
        RecyclerView areas = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        // Waits until the provinces have loaded before the server is cut off.
        rowsOf(areas, "浙江省");
        String server = System.getProperty("okgo.server");
        // Port 1 on the loopback address has nothing listening, so the cities request fails at
        // once.
        System.setProperty("okgo.server", "http://127.0.0.1:1/"); // no server answers: the cities never come
        try {
            rowWith(areas, "浙江省").performClick();
            waitFor("the error", () -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally so that later steps and tests reach the test server even if the
            // wait above times out.
            System.setProperty("okgo.server", server);
        }
        // With the server back, the same province tap must still load cities, and each level's row
        // is waited for before it is tapped.
        for (String area : new String[]{"浙江省", "杭州市", "淳安县"}) {
            rowsOf(areas, area);
            rowWith(areas, area).performClick();
        }
        // The field joins province, city and county with single spaces.
        assertEquals("浙江省 杭州市 淳安县", text(details, R.id.ed_text_goods_fahuo_diqu));
    }
}
