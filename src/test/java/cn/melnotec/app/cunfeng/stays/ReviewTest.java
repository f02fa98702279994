/*
 * Posts a scenic-spot review with a photo and a comment on a guide, and checks that a photo picked
 * twice is sent only once. Each review screen is started by hand from the intent that the spot
 * screen started. The picker's answer and the review screen's own result are handed back through
 * Robolectric's receiveResult. The spot screen is then checked for the new count and for its first
 * row.
 */
package cn.melnotec.app.cunfeng.stays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.countrysidestay.activity.CommentsListActivity;
import cn.melnotec.app.cunfeng.countrysidestay.activity.GongLueDetailActivity;
import cn.melnotec.app.cunfeng.countrysidestay.activity.JingDianPingLunActivity;
import cn.melnotec.app.cunfeng.countrysidestay.activity.ScenicSpotDetailActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.HomestayColumnActivity;

/** Job: from a city's page, review a scenic spot with a photo and comment on a travel guide; both comments show. */
public class ReviewTest extends StaysTestBase {

    @Test
    public void aSpotReviewWithAPhotoAndAGuideCommentShow() throws Exception {
        // picture gives the file whose path is handed to the review screen as the picked image.
        File photo = picture("island");
        loginAs("3");
        // The member name set here is the name that both the new review and the guide comment are
        // expected to show.
        biz().setMember_name("陈晓雨");
        // As the mall tab opens the homestay column.
        View hangzhou = CityPageTest.city(start(HomestayColumnActivity.class, null), "杭州");

        list(hangzhou, R.id.base_city_jingdian_recycler_view).getChildAt(0).performClick();
        ScenicSpotDetailActivity spot = open(ScenicSpotDetailActivity.class);
        settle();
        assertEquals("千岛湖梅峰观岛 1人评价", text(spot, R.id.min_shu_detail_title) + " " + text(spot, R.id.min_shu_detail_pj_num));

        spot.findViewById(R.id.min_su_detail_pj_btn).performClick();
        // next returns the intent that the spot screen started for the review screen; it is kept
        // so the review's result can be delivered against it.
        Intent toReview = next(JingDianPingLunActivity.class);
        JingDianPingLunActivity review = start(JingDianPingLunActivity.class, toReview);
        View stars = review.findViewById(R.id.jing_dian_pl_rating_bar);
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state. An x of
        // 10000 lies past the right end of the bar, which gives the highest rating.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10000, 5, 0)); // the fifth star
        RecyclerView photos = (RecyclerView) review.findViewById(R.id.jing_dian_pl_image_recycler_view);
        // Position 0 of the photo grid is the cell that opens the picker while no photo has been
        // chosen.
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent picker = next(ImageGridActivity.class);
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // receiveResult matches the picker start by its intent and passes 1004 as the result code,
        // with a list of one ImageItem under extra_result_items.
        shadowOf(review).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
        ((EditText) review.findViewById(R.id.jing_dian_pl_content_edt)).setText("日出时分的千岛湖，岛屿像撒在水里的翡翠。");
        review.findViewById(R.id.jing_dian_pl_send_btn).performClick();
        // isFinishing turns true once the screen has called finish after publishing.
        waitFor("the review to be published", review::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The two screens were started separately, so the review's result code and intent are
        // passed to the spot screen by hand.
        shadowOf(spot).receiveResult(toReview, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        // Worked example: the spot had 1 review, so after one more both the tab label and the
        // count read 2.
        assertEquals("评价(2) 2人评价", text(spot, R.id.min_su_detail_pingjia) + " " + text(spot, R.id.min_shu_detail_pj_num));
        ListView reviews = (ListView) spot.findViewById(R.id.min_su_detail_pingjia_list_view);
        // The row is built straight from the adapter without laying out the list, and position 0
        // holds the newest review.
        View first = reviews.getAdapter().getView(0, null, reviews);
        assertEquals("陈晓雨: 日出时分的千岛湖，岛屿像撒在水里的翡翠。", text(first, R.id.tv_name) + ": " + text(first, R.id.tv_content));
        // sv_icons holds the review's photos; one photo was picked, so its adapter has one item.
        assertEquals(1, ((RecyclerView) first.findViewById(R.id.sv_icons)).getAdapter().getItemCount());

        // The first guide is opened with performItemClick, using a row built from the adapter at
        // position 0 and an id of 0.
        View guideRow = ((ListView) hangzhou.findViewById(R.id.base_city_min_su_gonglue_list)).getAdapter()
                .getView(0, null, (ListView) hangzhou.findViewById(R.id.base_city_min_su_gonglue_list));
        ((ListView) hangzhou.findViewById(R.id.base_city_min_su_gonglue_list)).performItemClick(guideRow, 0, 0);
        GongLueDetailActivity guide = open(GongLueDetailActivity.class);
        settle();
        // The guide starts with no comments; after one is sent the count reads 1, and the full
        // list has exactly one row.
        assertEquals("攻略评论（0）", text(guide, R.id.tv_pinglu));
        ((EditText) guide.findViewById(R.id.ed_pinglu_content)).setText("环湖绿道很好骑，记得带够水。");
        guide.findViewById(R.id.tv_ping_lu).performClick();
        settle();
        assertEquals("攻略评论（1）", text(guide, R.id.tv_pinglu));
        guide.findViewById(R.id.tv_look).performClick();
        CommentsListActivity all = open(CommentsListActivity.class);
        settle();
        View page = all.getWindow().getDecorView();
        // The title and the first row's name and text are joined into one string, and column is
        // read once for each field.
        assertEquals("评价列表 陈晓雨: 环湖绿道很好骑，记得带够水。", text(all, R.id.tv_title) + " "
                + column(page, R.id.lv_comments, R.id.tv_name).get(0) + ": " + column(page, R.id.lv_comments, R.id.tv_content).get(0));
        assertEquals(1, count(page, R.id.lv_comments));
    }

    @Test
    public void aPhotoKeptWhenThePickerOpensAgainIsSentOnce() throws Exception {
        File photo = picture("terraces");
        loginAs("3");
        Bundle values = new Bundle();
        values.putInt("sights_id", 2);
        // The spot with sights_id 2 is started directly, with its id in the initValues bundle.
        ScenicSpotDetailActivity spot = start(ScenicSpotDetailActivity.class, new Intent().putExtra("initValues", values));
        settle();
        spot.findViewById(R.id.min_su_detail_pj_btn).performClick();
        Intent toReview = next(JingDianPingLunActivity.class);
        JingDianPingLunActivity review = start(JingDianPingLunActivity.class, toReview);
        RecyclerView photos = (RecyclerView) review.findViewById(R.id.jing_dian_pl_image_recycler_view);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        // pickPicture returns the photo to the review screen as the picker's answer.
        pickPicture(review, photo);
        settle();
        // The picker opens again with the photo ticked and hands it back as it is.
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        // With one photo in the grid, position 1 reopens the picker, and the same file comes back
        // a second time.
        pickPicture(review, photo);
        ((EditText) review.findViewById(R.id.jing_dian_pl_content_edt)).setText("村口的晒秋很好看。");
        review.findViewById(R.id.jing_dian_pl_send_btn).performClick();
        waitFor("the review to be published", review::isFinishing);
        shadowOf(spot).receiveResult(toReview, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        settle();
        ListView reviews = (ListView) spot.findViewById(R.id.min_su_detail_pingjia_list_view);
        View first = reviews.getAdapter().getView(0, null, reviews);
        assertEquals("村口的晒秋很好看。", text(first, R.id.tv_content));
        // Worked example: the photo was picked twice, yet the published review shows one photo.
        assertEquals(1, ((RecyclerView) first.findViewById(R.id.sv_icons)).getAdapter().getItemCount());
    }
}
