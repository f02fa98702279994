/*
 * Shows the farmer home page: a shop entry, two entries hidden at setup, and a welfare link that
 * fills a card pager behind a tappable overlay. initdata looks up the views and routes all their
 * clicks to the single onClick, which dispatches by view id. initdata also opens a ranking dialog
 * each time it runs. The pager gets its adapter and transformer only on the welfare tap, so
 * mViewPager has no adapter before then.
 */
package cn.melnotec.app.cunfeng.nonghu.homepager;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.nonghu.homepager.activity.NonghuShopActivity;
import cn.melnotec.app.cunfeng.student.adapter.CardItem;
import cn.melnotec.app.cunfeng.student.adapter.CardPagerAdapter;
import cn.melnotec.app.cunfeng.student.adapter.ShadowTransformer;
import cn.melnotec.app.cunfeng.student.sminepage.StudentTaskActivity;
import cn.melnotec.app.cunfeng.student.studentmainpage.activity.StudentMyCourseActivity;
import cn.melnotec.app.cunfeng.utils.RankingListDialog;

public class HomePagerNonghuFragment2 extends BaseFragment implements View.OnClickListener {

    private LinearLayout ll_entershop;
    private LinearLayout ll_entershijian;
    private LinearLayout ll_entercourse;
    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    private ViewPager mViewPager;
    private TextView tv_fuli;
    private RelativeLayout rl_bg;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_student_homepage2;
    }

    @Override
    protected void load() {

    }

    @Override
    protected void initdata() {
        ll_entershop = (LinearLayout) findViewById(R.id.ll_entershop);
        ll_entershijian = (LinearLayout) findViewById(R.id.ll_entershijian);
        // Hidden here but still wired to the listener, so its onClick case runs only if something
        // makes the view visible again.
        ll_entershijian.setVisibility(View.GONE);
        ll_entershop.setOnClickListener(this);
        ll_entershijian.setOnClickListener(this);
        ll_entercourse = (LinearLayout) findViewById(R.id.ll_entercourse);
        ll_entercourse.setVisibility(View.GONE);
        ll_entercourse.setOnClickListener(this);

        tv_fuli = (TextView) findViewById(R.id.tv_fuli);
        tv_fuli.setOnClickListener(this);

        //遮罩层
        rl_bg = (RelativeLayout) findViewById(R.id.rl_bg);
        rl_bg.setOnClickListener(this);


        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        // Built and shown on every initdata call, with fixed text rather than data from the
        // network.
        RankingListDialog rankingListDialog = new RankingListDialog(context,R.style.DialogCentre,"阿明同学：\n当前您的排名为第二名\n");
        rankingListDialog.show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_entershop:
                enterPage(NonghuShopActivity.class);
                break;
            case R.id.ll_entershijian:
                enterPage(StudentTaskActivity.class);
                break;
            case R.id.ll_entercourse:
                enterPage(StudentMyCourseActivity.class);
                break;
            case R.id.tv_fuli:
                // The overlay is shown first; a tap on rl_bg hides it through the rl_bg case, but
                // the adapter stays set on the pager.
                rl_bg.setVisibility(View.VISIBLE);
                // Each tap makes a new adapter with four placeholder cards (both CardItem
                // arguments zero) and replaces the old one, so repeated taps rebuild the pager
                // rather than add cards.
                mCardAdapter = new CardPagerAdapter();
                mCardAdapter.addCardItem(new CardItem(0, 0));
                mCardAdapter.addCardItem(new CardItem(0, 0));
                mCardAdapter.addCardItem(new CardItem(0, 0));
                mCardAdapter.addCardItem(new CardItem(0, 0));
                // The transformer takes both pager and adapter; scaling is turned on before it is
                // attached to the pager.
                mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
                mCardShadowTransformer.enableScaling(true);
                mViewPager.setAdapter(mCardAdapter);
                mViewPager.setPageTransformer(false, mCardShadowTransformer);
                // With four cards and a limit of 3 pages on each side of the current one, every
                // card stays attached while swiping.
                mViewPager.setOffscreenPageLimit(3);
                break;
            case R.id.rl_bg:
                rl_bg.setVisibility(View.GONE);
                break;
        }
    }

}
