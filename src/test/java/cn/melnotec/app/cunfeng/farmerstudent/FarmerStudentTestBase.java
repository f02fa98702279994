package cn.melnotec.app.cunfeng.farmerstudent;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import cn.melnotec.app.cunfeng.AppTestBase;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.views.WheelView;

/** What the farmer and student tests share: a student's login as its login screen stores it, and filling the publishing forms. */
abstract class FarmerStudentTestBase extends AppTestBase {

    /** As LoginActivity2 stores a student login (MainActivity2 then sets identity 1). */
    static void loginStudent(String smemberId, String studentId, String storeId) {
        biz().setSmember_id(smemberId);
        biz().setStudent_id(studentId);
        biz().setSStore_id(storeId);
        biz().setStudentLogin(true);
    }

    /** The server's log ("[server] METHOD path {params} -> status", a line a request) while the tap runs and its calls answer. */
    static String serverLog(Runnable tap) {
        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            tap.run();
            settle();
        } finally {
            System.setOut(console);
            console.print(new String(log.toByteArray(), StandardCharsets.UTF_8));
        }
        return new String(log.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The texts of the page's list (lv_list), once they hold the text waited for. */
    static List<String> rowsOf(Fragment page, String waitedFor) {
        return rowsOf(page.getView().findViewById(R.id.lv_list), waitedFor);
    }

    /**
     * Fills the goods details page (the student's or the farmer's) after the class steps 农产品-水果-柑橘 as a user
     * would: 千岛湖椪柑 at 12.80 (market 15.00) from 浙江省 杭州市 淳安县, one spec 5斤装 of 100; then on the pictures
     * page that opens, a picture for the spec and one for the details, and 下一步.
     */
    static <T extends Activity> void fillGoods(Activity details, Class<T> picturesPage, File picture) {
        assertEquals("农产品-水果-柑橘", text(details, R.id.tv_add_goods_classify_content));
        ((EditText) details.findViewById(R.id.ed_text_mingcheng)).setText("千岛湖椪柑");
        ((EditText) details.findViewById(R.id.ed_text_goods_jiage)).setText("12.80");
        ((EditText) details.findViewById(R.id.ed_text_shichang_jiage)).setText("15.00");
        ((EditText) details.findViewById(R.id.ed_text_xiangxidizhi)).setText("千岛湖镇果园路 8 号");
        details.findViewById(R.id.ed_text_goods_fahuo_diqu).performClick();
        pickArea();
        assertEquals("浙江省 杭州市 淳安县", text(details, R.id.ed_text_goods_fahuo_diqu));
        details.findViewById(R.id.tv_add_guige).performClick();
        ListView specs = details.findViewById(R.id.list_view_guige);
        shown(specs);
        ((EditText) specs.getChildAt(0).findViewById(R.id.ed_guige)).setText("5斤装");
        ((EditText) specs.getChildAt(0).findViewById(R.id.ed_jiage)).setText("12.80");
        ((EditText) specs.getChildAt(0).findViewById(R.id.ed_kucun)).setText("100");
        details.findViewById(R.id.tv_next_btn).performClick();
        Intent[] next = new Intent[1];
        waitFor("the pictures page", () -> (next[0] = nextStarted()) != null);
        T pictures = start(picturesPage, next[0]);
        RecyclerView specRows = pictures.findViewById(R.id.rc_guige);
        shown(specRows);
        assertEquals("规格1：5斤装", text(specRows.getChildAt(0), R.id.tv_guige));
        pick(pictures, specRows.getChildAt(0).findViewById(R.id.rc_item_guige), picture);
        pick(pictures, pictures.findViewById(R.id.rc_icon_add1), picture);
        pictures.findViewById(R.id.btn_next).performClick();
    }

    /** Picks 浙江省 杭州市 淳安县 on the address sheet that the last tap opens. */
    private static void pickArea() {
        waitFor("the address sheet", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_list) != null);
        RecyclerView areas = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        for (String area : new String[]{"浙江省", "杭州市", "淳安县"}) {
            rowsOf(areas, area);
            rowWith(areas, area).performClick();
        }
    }

    /**
     * Fills the homestay form (StudentPulishMinSuGoodsActivity or the farmer's copy) as a user would: a 客栈 with
     * twin rooms, air conditioning and wifi, at 浙江省 杭州市 淳安县, then taps 上传图片.
     */
    static void fillHomestay(Activity form, String name, String price, String market, String rooms) {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_maidian)).setText("推窗见湖");
        ((EditText) form.findViewById(R.id.et_price1)).setText(price);
        ((EditText) form.findViewById(R.id.et_price2)).setText(market);
        form.findViewById(R.id.tv_hotel_dizhi).performClick();
        pickArea();
        ((EditText) form.findViewById(R.id.et_address)).setText("下姜村 16 号");
        int[][] wheels = {{R.id.tv_hotel_type, 5}, {R.id.tv_house_type, 1}}; // 客栈, 双床房
        for (int[] wheel : wheels) {
            form.findViewById(wheel[0]).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            ((WheelView) sheet.findViewById(R.id.wv_wheel)).setCurrentItem(wheel[1]);
            sheet.findViewById(R.id.btn_sure).performClick();
        }
        form.findViewById(R.id.tv_sheshi).performClick();
        Dialog facilities = ShadowDialog.getLatestDialog();
        ((CheckBox) facilities.findViewById(R.id.cb_kt)).setChecked(true);
        ((CheckBox) facilities.findViewById(R.id.cb_wf)).setChecked(true);
        facilities.findViewById(R.id.btn_sure).performClick();
        ((EditText) form.findViewById(R.id.et_kucun)).setText(rooms);
        ((EditText) form.findViewById(R.id.et_pnum)).setText("2");
        ((EditText) form.findViewById(R.id.et_dnum)).setText("5");
        ((EditText) form.findViewById(R.id.et_xuzhi)).setText("入住前一天电话联系");
        ((EditText) form.findViewById(R.id.et_fangshi)).setText("凭订单号入住");
        form.findViewById(R.id.btn_upload_picture).performClick();
    }

    /** Taps the add cell of a photo grid and answers the image picker that it opens with the picture. */
    static void pick(Activity page, RecyclerView photos, File picture) {
        shown(photos);
        photos.findViewHolderForAdapterPosition(photos.getAdapter().getItemCount() - 1).itemView.performClick();
        pickPicture(page, picture);
    }
}
