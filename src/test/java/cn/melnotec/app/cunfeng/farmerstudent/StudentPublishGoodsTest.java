package cn.melnotec.app.cunfeng.farmerstudent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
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
import cn.melnotec.app.cunfeng.student.homepage.StudentAddGoodsOneClassifyActivity;
import cn.melnotec.app.cunfeng.student.homepage.StudentAddGoodsThreeClassifyActivity;
import cn.melnotec.app.cunfeng.student.homepage.StudentAddGoodsTwoClassifyActivity;
import cn.melnotec.app.cunfeng.student.homepage.StudentAddNewGoodsEditDetailsActivity;
import cn.melnotec.app.cunfeng.student.homepage.StudentShangPinGuanLiActivity;
import cn.melnotec.app.cunfeng.student.homepage.StudentShangPinGuanLiFragment1;

/** Job 10: publishing goods from the shelf's 上架 button, through the class steps, details, pictures and text. */
public class StudentPublishGoodsTest extends FarmerStudentTestBase {

    /** Taps the list row that shows the text, once the list holds it. */
    private static void tap(ListView list, String text) {
        rowsOf(list, text);
        View row = rowWith(list, text);
        list.performItemClick(row, list.getFirstVisiblePosition() + list.indexOfChild(row), 0);
    }

    @Test
    public void goodsPublishedThroughTheStepsShowsOnTheShelfWithItsUploadedPicture() throws Exception {
        File picture = picture("oranges");
        loginStudent("301", "31", "7");
        MainActivity2 frame = start(MainActivity2.class, new Intent());
        View home = fragment(frame, HomePageStudentFragment.class).getView();
        waitFor("the store dashboard", () -> "晓雨的助农小铺".equals(text(home, R.id.tv_name)));
        home.findViewById(R.id.ll_shangpinguanli).performClick();
        Intent shelfIntent = nextStarted();
        StudentShangPinGuanLiActivity shelf = start(StudentShangPinGuanLiActivity.class, shelfIntent);
        fragment(shelf, StudentShangPinGuanLiFragment1.class).getView().findViewById(R.id.ll_goods_upper_shelf_btn).performClick();

        StudentAddGoodsOneClassifyActivity one = open(StudentAddGoodsOneClassifyActivity.class);
        tap(one.findViewById(R.id.base_list_view), "农产品");
        StudentAddGoodsTwoClassifyActivity two = open(StudentAddGoodsTwoClassifyActivity.class);
        tap(two.findViewById(R.id.base_list_view), "水果");
        StudentAddGoodsThreeClassifyActivity three = open(StudentAddGoodsThreeClassifyActivity.class);
        tap(three.findViewById(R.id.base_list_view), "柑橘");

        StudentAddNewGoodsEditDetailsActivity details = open(StudentAddNewGoodsEditDetailsActivity.class);
        assertEquals("农产品-水果-柑橘", text(details, R.id.tv_add_goods_classify_content));
        ((EditText) details.findViewById(R.id.ed_text_mingcheng)).setText("千岛湖椪柑");
        ((EditText) details.findViewById(R.id.ed_text_goods_jiage)).setText("12.80");
        ((EditText) details.findViewById(R.id.ed_text_shichang_jiage)).setText("15.00");
        ((EditText) details.findViewById(R.id.ed_text_xiangxidizhi)).setText("千岛湖镇果园路 8 号");
        details.findViewById(R.id.ed_text_goods_fahuo_diqu).performClick();
        waitFor("the address sheet", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_list) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView areas = sheet.findViewById(R.id.lv_list);
        for (String area : new String[]{"浙江省", "杭州市", "淳安县"}) {
            rowsOf(areas, area);
            rowWith(areas, area).performClick();
        }
        assertEquals("浙江省 杭州市 淳安县", text(details, R.id.ed_text_goods_fahuo_diqu));
        details.findViewById(R.id.tv_add_guige).performClick();
        ListView specs = details.findViewById(R.id.list_view_guige);
        rows(specs);
        ((EditText) specs.getChildAt(0).findViewById(R.id.ed_guige)).setText("5斤装");
        ((EditText) specs.getChildAt(0).findViewById(R.id.ed_jiage)).setText("12.80");
        ((EditText) specs.getChildAt(0).findViewById(R.id.ed_kucun)).setText("100");
        details.findViewById(R.id.tv_next_btn).performClick();
        Intent[] next = new Intent[1];
        waitFor("the pictures page", () -> (next[0] = nextStarted()) != null);
        SgoodsAddPictureActivity pictures = start(SgoodsAddPictureActivity.class, next[0]);

        RecyclerView specRows = pictures.findViewById(R.id.rc_guige);
        rows(specRows);
        assertEquals("规格1：5斤装", text(specRows.getChildAt(0), R.id.tv_guige));
        pick(pictures, specRows.getChildAt(0).findViewById(R.id.rc_item_guige), picture);
        pick(pictures, pictures.findViewById(R.id.rc_icon_add1), picture);
        pictures.findViewById(R.id.btn_next).performClick();
        SgoodsAddContentActivity content = open(SgoodsAddContentActivity.class);
        content.findViewById(R.id.btn_next).performClick();
        waitFor("the goods to be published", () -> "上架成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(StudentAddGoodsOneClassifyActivity.class.getName(), nextStarted().getComponent().getClassName());

        StudentShangPinGuanLiActivity again = start(StudentShangPinGuanLiActivity.class, shelfIntent);
        View onShelf = fragment(again, StudentShangPinGuanLiFragment1.class).getView();
        assertTrue(rowsOf(onShelf.findViewById(R.id.lv_list), "千岛湖椪柑").contains("库存：100"));
        // the shelf's picture is the uploaded one
        JsonObject goods;
        try (InputStream in = new URL(server.baseUrl() + "/index.php/home/Mall/goodslist?store_id=7&goods_state=1&fla=0&addtime=0").openStream()) {
            goods = JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject()
                    .getAsJsonArray("data").get(0).getAsJsonObject();
        }
        assertEquals("千岛湖椪柑", goods.get("goods_name").getAsString());
        String url = goods.get("goods_image").getAsString();
        try (InputStream in = new URL(server.baseUrl() + url.substring(url.lastIndexOf('/'))).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), readAll(in));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
