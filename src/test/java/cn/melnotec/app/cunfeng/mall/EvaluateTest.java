/*
 * Tests the evaluation of a received order end to end. Each test logs a member in, reaches the
 * first order on the 待评价 page through the older frame's my orders, taps that order's evaluate
 * button and opens the resulting OrderEvaluateActivity. The goods test grades the order, attaches
 * a photo through the picker's result and submits. It then reads the goods' comments list, while
 * the homestay test reads the homestay detail's reviews. Each test first submits a text the screen
 * must reject and checks the toast, so the valid text is the second submit on the same screen.
 */
package cn.melnotec.app.cunfeng.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.countrysidestay.activity.HomeStayDetailActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.GoodsCommentsListActivity;
import cn.melnotec.app.cunfeng.minepage.activity.OrderEvaluateActivity;

/**
 * Job: evaluating a received order from the 待评价 page of my orders: goods with a grade, a text and a photo (the goods'
 * comments show it), a stayed homestay with a text (the homestay's reviews show it).
 */
public class EvaluateTest extends MallTestBase {

    /** The evaluation of the first order on the member's 待评价 page, with its rows loaded. */
    private static OrderEvaluateActivity evaluate(String member) {
        // Logging in first makes the order pages list this member's orders; entry 3 of the mine
        // tab is 待评价 in MallTestBase's order (0 待付款 ... 4 退款/售后).
        loginAs(member);
        View page = orderPage(myOrders(3), "待评价", 1);
        // btn_next of the first order row is its evaluate button, which starts
        // OrderEvaluateActivity for open() to pick up.
        list(page, R.id.rv_view_data).getChildAt(0).findViewById(R.id.btn_next).performClick();
        OrderEvaluateActivity screen = open(OrderEvaluateActivity.class);
        // The adapter is set only once the order's rows arrive; without this wait row() would
        // dereference a null adapter.
        waitFor("the order's rows", () -> ((ListView) screen.findViewById(R.id.list_view)).getAdapter() != null);
        return screen;
    }

    /** The first row as the list draws it now. */
    private static View row(OrderEvaluateActivity screen) {
        ListView rows = (ListView) screen.findViewById(R.id.list_view);
        // Passing a null convertView makes the adapter inflate a new view on each call, so every
        // call reflects the adapter's current data rather than an earlier view.
        return rows.getAdapter().getView(0, null, rows);
    }

    /**
     * Puts the text into the first row's edt_content, then taps the screen's own send button; the
     * row comes fresh from row(), so this relies on the row's field feeding the adapter.
     */
    private static void submit(OrderEvaluateActivity screen, String words) {
        ((EditText) row(screen).findViewById(R.id.edt_content)).setText(words);
        screen.findViewById(R.id.tv_send_commit).performClick();
    }

    @Test
    public void goodsAreGradedWithTextAndPhoto() throws Exception {
        // The photo file exists before the screen opens, so its path can go into the picker's
        // result below.
        File photo = picture("noodles");
        OrderEvaluateActivity screen = evaluate("1");
        // Title and content are joined so one assertion checks the goods' name, size and price
        // together.
        assertEquals("土豆粉丝 500克 ￥15.80", text(row(screen), R.id.tv_title) + " " + text(row(screen), R.id.tv_content));
        // The grading area shows for goods; the homestay test expects it GONE.
        assertEquals(View.VISIBLE, row(screen).findViewById(R.id.pj_div).getVisibility());
        row(screen).findViewById(R.id.ll_chinese_commentary).performClick();
        RecyclerView photos = (RecyclerView) row(screen).findViewById(R.id.rv_pj);
        // A holder of view type 1 is created and bound at position 0 directly, without waiting for
        // the RecyclerView to lay out; tapping it starts ImageGridActivity.
        RecyclerView.ViewHolder add = photos.getAdapter().createViewHolder(photos, 1);
        photos.getAdapter().bindViewHolder(add, 0);
        add.itemView.performClick();
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // next() supplies the intent that the tap started, and the result comes back with request
        // code 1004 and one ImageItem under extra_result_items, standing for the chosen photo.
        shadowOf(screen).receiveResult(next(ImageGridActivity.class), 1004, new Intent().putExtra("extra_result_items", items));

        // The emoji text is rejected and the screen stays open, so the second submit below is the
        // one that goes through.
        submit(screen, "粉丝很筋道😋");
        assertEquals("不能含有表情", ShadowToast.getTextOfLatestToast());
        submit(screen, "粉丝很筋道，就是细了点。");
        // isFinishing turns true only once the evaluation is accepted and the screen closes.
        waitFor("the evaluation", screen::isFinishing);

        Bundle goods = new Bundle();
        // The goods id goes in as a String here, while the homestay detail below takes an int.
        goods.putString("goods_id", "2");
        GoodsCommentsListActivity comments = start(GoodsCommentsListActivity.class, new Intent().putExtra("initValues", goods));
        // The wait ends when 中评 reads 2, that is, once the new evaluation is counted; the first
        // row is then the new one.
        waitFor("the comments", () -> text(comments, R.id.btn_hot).equals("中评(2)"));
        View first = list(comments.getWindow().getDecorView(), R.id.lv_comments).getChildAt(0);
        assertEquals("李春花: 粉丝很筋道，就是细了点。", text(first, R.id.tv_name) + ": " + text(first, R.id.tv_content));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_image).getVisibility()); // its one photo
    }

    @Test
    public void aStayedHomestayIsReviewedByText() {
        // Member 3's first 待评价 order is a homestay stay, which has no grading area.
        OrderEvaluateActivity screen = evaluate("3");
        assertEquals("油菜花田民宿·观景大床房", text(row(screen), R.id.tv_title));
        assertEquals(View.GONE, row(screen).findViewById(R.id.pj_div).getVisibility());
        // An empty text is refused with its own toast before any send.
        submit(screen, "");
        assertEquals("评价不能为空", ShadowToast.getTextOfLatestToast());
        submit(screen, "早上推窗就是花田，老板做的早饭很香。");
        waitFor("the review", screen::isFinishing);

        Bundle stay = new Bundle();
        // The homestay detail reads goods_id as an int inside initValues.
        stay.putInt("goods_id", 4);
        HomeStayDetailActivity detail = start(HomeStayDetailActivity.class, new Intent().putExtra("initValues", stay));
        // settle() lets the detail's loading finish before the review count is read.
        settle();
        assertEquals("评价(2)", text(detail, R.id.scenic_shop_detail_pingjia));
        ListView reviews = (ListView) detail.findViewById(R.id.scenic_shop_detail_pingjia_list_view);
        // Row 0 of the reviews is the newest, the one just submitted.
        assertEquals("早上推窗就是花田，老板做的早饭很香。", text(reviews.getAdapter().getView(0, null, reviews), R.id.tv_content));
    }

    @Test
    public void anEmojiInTheTextClosesTheLoading() {
        OrderEvaluateActivity screen = evaluate("1");
        submit(screen, "粉丝很筋道😋");
        assertEquals("不能含有表情", ShadowToast.getTextOfLatestToast());
        // The latest dialog is the loading shown on the tap; the rejection must dismiss it rather
        // than leave it open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading shown on the tap
    }
}
