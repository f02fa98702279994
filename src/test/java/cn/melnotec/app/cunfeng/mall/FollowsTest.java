/*
 * Follows a shop and a member from their own pages, then checks the new frame's 我的 and the follows
 * screen. The follows tab lists the followed members as name / button rows; unfollowing row 0
 * through the confirm dialog removes it. The fans tab must then show the unfollowed fan with + 关注
 * again. rows and unfollow are shared with FansTabTest.
 */
package cn.melnotec.app.cunfeng.mall;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.TACenterActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.ShopDetailActivity;
import cn.melnotec.app.cunfeng.minepage.activity.MineFansActivity;
import cn.melnotec.app.cunfeng.minepage.fragment.MineFansFragment;
import cn.melnotec.app.cunfeng.minepage.fragment.MineFollowFragment;
import cn.melnotec.app.cunfeng.newAllfragments.PersonFragment;

/**
 * Job: a shop followed on its page counts on 我的, and a member followed on their page shows in the follows beside
 * those followed before and the fans; unfollowing from the list removes one.
 */
public class FollowsTest extends MallTestBase {

    /** name / button of each row of a follows page. */
    static List<String> rows(View page) {
        // Iterates up to the adapter's count rather than the child count, so rows not laid out on
        // screen are included too.
        ListView list = (ListView) page.findViewById(R.id.mine_follow_stop_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView builds a new row from the adapter's current data on each read.
            View row = list.getAdapter().getView(i, null, list);
            out.add(text(row, R.id.item_follow_stop_title) + " / " + text(row, R.id.tv_shop_btn));
        }
        return out;
    }

    static void unfollow(View page, int row) {
        ListView list = (ListView) page.findViewById(R.id.mine_follow_stop_list);
        // The button of an already followed row unfollows; it asks for confirmation first.
        list.getAdapter().getView(row, null, list).findViewById(R.id.tv_shop_btn).performClick();
        // Confirming with the positive button of the latest alert sends the unfollow; settle()
        // waits for the list to reload.
        answer(DialogInterface.BUTTON_POSITIVE);
        settle();
    }

    @Test
    public void followedShopsAndMembersShowAndOneIsUnfollowed() {
        loginAs("2");
        Bundle store = new Bundle();
        store.putInt("store_id", 2);
        // store_id goes in as an int inside initValues.
        ShopDetailActivity shop = start(ShopDetailActivity.class, new Intent().putExtra("initValues", store));
        settle();
        // tv_is_gz follows the shop; settle() lets the request finish before the next screen
        // starts.
        shop.findViewById(R.id.tv_is_gz).performClick();
        settle();
        // The member page takes the member's id as a String extra, not in an initValues bundle.
        TACenterActivity member = start(TACenterActivity.class, new Intent().putExtra("follow_member_id", "3"));
        settle();
        member.findViewById(R.id.ta_follow).performClick();
        settle();

        View me = fragment(start(MainFrameActivity.class, null), PersonFragment.class).getView();
        settle();
        // text1 on 我的 must read 2 once both follows above are stored.
        assertEquals("2", text(me, R.id.text1));
        me.findViewById(R.id.mine_gzdp_div).performClick();
        MineFansActivity follows = open(MineFansActivity.class);
        settle();
        ((TabLayout) follows.findViewById(R.id.tabLayout)).getTabAt(0).select();
        settle();
        View members = fragment(follows, MineFollowFragment.class).getView();
        assertEquals("[陈晓雨 / 取消关注, 李春花 / 取消关注]", rows(members).toString());
        // unfollow confirms and settles, so the same page view shows the reloaded list.
        unfollow(members, 0);
        assertEquals("[李春花 / 取消关注]", rows(members).toString());
        ((TabLayout) follows.findViewById(R.id.tabLayout)).getTabAt(1).select();
        settle();
        // the fan 陈晓雨 is no longer followed back
        assertEquals("[陈晓雨 / + 关注]", rows(fragment(follows, MineFansFragment.class).getView()).toString());
    }
}
