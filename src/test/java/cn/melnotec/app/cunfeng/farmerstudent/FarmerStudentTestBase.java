package cn.melnotec.app.cunfeng.farmerstudent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.melnotec.app.cunfeng.AppTestBase;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.views.WheelView;

/** What the farmer and student tests share: logging in as each, as their login screen stores it, and reading list rows. */
abstract class FarmerStudentTestBase extends AppTestBase {

    /** As LoginActivity2 stores a farmer login (NonghuMainActivity then sets identity 2). */
    static void loginFarmer(String fmemberId) {
        biz().setStudentLogin(false);
        biz().setFmember_id(fmemberId);
    }

    /** As LoginActivity2 stores a student login (MainActivity2 then sets identity 1). */
    static void loginStudent(String smemberId, String studentId, String storeId) {
        biz().setSmember_id(smemberId);
        biz().setStudent_id(studentId);
        biz().setSStore_id(storeId);
        biz().setStudentLogin(true);
    }

    /** Runs the tap that asks for an SMS code and reads the code off the server's log, as the phone would get it. */
    static String smsCode(String mobile, Runnable tap) {
        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        Pattern line = Pattern.compile("SMS code for " + mobile + " \\(type \\d\\): (\\d+)");
        String[] code = new String[1];
        System.setOut(new PrintStream(log, true));
        try {
            tap.run();
            waitFor("the SMS code for " + mobile, () -> {
                Matcher m = line.matcher(new String(log.toByteArray()));
                return m.find() && (code[0] = m.group(1)) != null;
            });
            settle();
        } finally {
            System.setOut(console);
        }
        return code[0];
    }

    /** The texts of the page's list (lv_list), once they hold the text waited for. */
    static List<String> rowsOf(Fragment page, String waitedFor) {
        return rowsOf(page.getView().findViewById(R.id.lv_list), waitedFor);
    }

    static List<String> rowsOf(View list, String waitedFor) {
        waitFor(waitedFor + " in the list", () -> rows(list).contains(waitedFor));
        return rows(list);
    }

    /** The row of the list (laid out anew) that shows this text. */
    static View rowWith(View list, String text) {
        rows(list);
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (texts(group.getChildAt(i)).contains(text)) return group.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /** Lays the list out (it may sit on a page that is off screen) and reads its texts. */
    static List<String> rows(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return texts(list);
    }

    /** A picture on the device: the server's generated image of this name, saved in the app's cache. */
    static File picture(String name) throws IOException {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (InputStream in = new URL(server.baseUrl() + "/img/" + name + ".png").openStream()) {
            Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return picture;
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
        rows(specs);
        ((EditText) specs.getChildAt(0).findViewById(R.id.ed_guige)).setText("5斤装");
        ((EditText) specs.getChildAt(0).findViewById(R.id.ed_jiage)).setText("12.80");
        ((EditText) specs.getChildAt(0).findViewById(R.id.ed_kucun)).setText("100");
        details.findViewById(R.id.tv_next_btn).performClick();
        Intent[] next = new Intent[1];
        waitFor("the pictures page", () -> (next[0] = nextStarted()) != null);
        T pictures = start(picturesPage, next[0]);
        RecyclerView specRows = pictures.findViewById(R.id.rc_guige);
        rows(specRows);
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
        rows(photos);
        photos.findViewHolderForAdapterPosition(photos.getAdapter().getItemCount() - 1).itemView.performClick();
        Intent picker = nextStarted();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(page).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
    }
}
