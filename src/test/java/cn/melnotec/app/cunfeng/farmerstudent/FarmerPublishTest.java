/*
 * Publishes goods and a homestay as farmer 1 through the real forms, then checks each one on the
 * pending page. classes() logs in, waits for the shop page and opens the first class page. It also
 * stores the shop page in the static field that openPending() taps later, so each test must call
 * classes() first. Filling the forms and picking pictures go through fillGoods, fillHomestay and
 * pick, which the student tests use as well.
 */
package cn.melnotec.app.cunfeng.farmerstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.nonghu.homepager.activity.FgoodsAddContentActivity;
import cn.melnotec.app.cunfeng.nonghu.homepager.activity.FgoodsAddPictureActivity;
import cn.melnotec.app.cunfeng.nonghu.homepager.activity.FgoodsAddPictureActivity1;
import cn.melnotec.app.cunfeng.nonghu.homepager.activity.NonghuAddGoodsOneClassifyActivity;
import cn.melnotec.app.cunfeng.nonghu.homepager.activity.NonghuAddGoodsThreeClassifyActivity;
import cn.melnotec.app.cunfeng.nonghu.homepager.activity.NonghuAddGoodsTwoClassifyActivity;
import cn.melnotec.app.cunfeng.nonghu.homepager.activity.NonghuAddNewGoodsEditDetailsActivity;
import cn.melnotec.app.cunfeng.nonghu.homepager.activity.NonghuPulishMinSuGoodsActivity;
import cn.melnotec.app.cunfeng.nonghu.homepager.activity.NonghuShopActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.CommoditiesInfo1Activity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.CommoditiesListActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.PlacesInfoActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.fragment.CommoditiesFragment2;

/**
 * Farmer 1 publishes goods and a homestay from the shop page (大山果园, store 44); each then waits
 * for review on the goods pages' 审核中 page and opens with what was published.
 */
public class FarmerPublishTest extends FarmerStudentTestBase {

    /**
     * Set by classes() and read by openPending(). It is static because both helpers are static,
     * and each test overwrites it.
     */
    private static NonghuShopActivity shop;

    private static NonghuAddGoodsOneClassifyActivity classes() {
        loginFarmer("1");
        shop = start(NonghuShopActivity.class, new Intent());
        waitFor("the shop", () -> "大山果园".equals(text(shop, R.id.tv_name)));
        shop.findViewById(R.id.ll_kehuguali).performClick(); // 添加商品
        return open(NonghuAddGoodsOneClassifyActivity.class);
    }

    /** The goods pages' 审核中 page, with the row of this name tapped. */
    private static void openPending(String name) {
        // Needs classes() to have run in this test; otherwise shop is null or left over from an
        // earlier test.
        shop.findViewById(R.id.ll_shangpinguanli).performClick();
        CommoditiesListActivity goods = start(CommoditiesListActivity.class, nextStarted());
        Fragment pending = fragment(goods, CommoditiesFragment2.class);
        // Waits for the name on the 审核中 fragment before its row is looked up.
        rowsOf(pending, name);
        rowWith(pending.getView().findViewById(R.id.lv_list), name).performClick();
    }

    @Test
    public void goodsPublishedWaitForReviewWithTheirClassAndSpec() throws Exception {
        File picture = picture("tangerines");
        // The three class taps must spell 农产品-水果-柑橘, which fillGoods asserts on the details page.
        tap(classes().findViewById(R.id.base_list_view), "农产品");
        tap(open(NonghuAddGoodsTwoClassifyActivity.class).findViewById(R.id.base_list_view), "水果");
        tap(open(NonghuAddGoodsThreeClassifyActivity.class).findViewById(R.id.base_list_view), "柑橘");
        // fillGoods enters 千岛湖椪柑 with one spec, 5斤装 of 100, and these are the values the detail
        // page is checked for below.
        fillGoods(open(NonghuAddNewGoodsEditDetailsActivity.class), FgoodsAddPictureActivity.class, picture);
        open(FgoodsAddContentActivity.class).findViewById(R.id.btn_next).performClick();
        waitFor("the goods to be published", () -> "上架成功".equals(ShadowToast.getTextOfLatestToast()));
        // After 上架成功, the next page started is the first class page again, ready for another item.
        assertEquals(NonghuAddGoodsOneClassifyActivity.class.getName(), nextStarted().getComponent().getClassName());

        openPending("千岛湖椪柑");
        CommoditiesInfo1Activity detail = open(CommoditiesInfo1Activity.class);
        waitFor("the goods' details", () -> "商品名称：千岛湖椪柑".equals(text(detail, R.id.commodities_name)));
        assertEquals("商品分类：农产品-水果-柑橘", text(detail, R.id.commodities_type));
        // containsAll is used because the spec list may show other texts beside the spec name and
        // its stock.
        assertTrue(shown(detail.findViewById(R.id.lv_list)).containsAll(Arrays.asList("5斤装", "库存：100")));
    }

    @Test
    public void aHomestayPublishedWaitsForReviewWithItsRoomsAndPlace() throws Exception {
        File picture = picture("guest_room");
        tap(classes().findViewById(R.id.base_list_view), "民宿");
        // The last argument sets the room stock, shown below as 库存：2. fillHomestay also sets the
        // area, 下姜村 16 号, wheel item 5 (客栈), item 1 (双床房) and 2 guests, and the detail page is
        // checked for all of them.
        fillHomestay(open(NonghuPulishMinSuGoodsActivity.class), "果园边客栈", "98.00", "128.00", "2");
        FgoodsAddPictureActivity1 pictures = open(FgoodsAddPictureActivity1.class);
        pick(pictures, pictures.findViewById(R.id.rc_icon_add), picture);
        pictures.findViewById(R.id.btn_next).performClick();
        // The pictures page finishing marks the upload as done, so the toast is read only after
        // that.
        waitFor("the homestay to be published", pictures::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        openPending("果园边客栈");
        PlacesInfoActivity detail = open(PlacesInfoActivity.class);
        waitFor("the homestay's details", () -> "商品名称：果园边客栈".equals(text(detail, R.id.commodities_name)));
        assertEquals(Arrays.asList("库存：2", "酒店所在地：浙江省 杭州市 淳安县", "详细地址：下姜村 16 号", "酒店类型：客栈",
                "房型：双床房", "入住人数：2"), Arrays.asList(text(detail, R.id.commodities_remain),
                text(detail, R.id.commodities_address), text(detail, R.id.commodities_detail_address),
                text(detail, R.id.hotel_type), text(detail, R.id.house_type), text(detail, R.id.number_of_immigrants)));
    }

    @Test
    public void aHomestayPictureKeptWhenThePickerOpensAgainIsShownOnce() throws Exception {
        File picture = picture("guest_room");
        tap(classes().findViewById(R.id.base_list_view), "民宿");
        fillHomestay(open(NonghuPulishMinSuGoodsActivity.class), "果园边客栈", "98.00", "128.00", "2");
        FgoodsAddPictureActivity1 pictures = open(FgoodsAddPictureActivity1.class);
        RecyclerView photos = pictures.findViewById(R.id.rc_icon_add);
        // pick taps the last cell of the grid, which is the add cell.
        pick(pictures, photos, picture);
        // The picker opens again with the picture ticked and hands it back as it is.
        pick(pictures, photos, picture);
        // A second copy of the same picture would make this count 3.
        assertEquals(2, photos.getAdapter().getItemCount()); // one picture and the add cell
    }
}
