/*
 * Shows a fixed two-column grid of six entry cards, each with a title, two subtitles and an image.
 * Its button opens a web page in the in-app browser. initData wires the title bar and then builds
 * the list and adapter once. Nothing is fetched, so load is empty and the cards come only from the
 * hard-coded entries in setAdapter.
 */
package cn.melnotec.app.cunfeng.minepage.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.minepage.entity.VillageBeesEnteringBean;
import cn.melnotec.app.cunfeng.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class VillageBeesEnteringActivity extends BaseActivity {
    private RecyclerView bees_entering_recycler;
    private TextView base_title_bar_title;
    private ImageView base_title_bar_back;
    /**
     * Filled only by setAdapter. A second call would append the six entries again and duplicate
     * the cards.
     */
    private List<VillageBeesEnteringBean> list = new ArrayList<>();

    @Override
    public void initData() {
        initView();
        setAdapter();
    }

    @Override
    protected void load() {

    }

    /**
     * The back arrow finishes the activity, and the title text is set here rather than in the
     * layout.
     */
    private void initView() {
        bees_entering_recycler = (RecyclerView) findViewById(R.id.bees_entering_recycler);
        base_title_bar_back = (ImageView) findViewById(R.id.base_title_bar_back);
        base_title_bar_title = (TextView) findViewById(R.id.base_title_bar_title);
        base_title_bar_title.setText("村蜂入驻");

        base_title_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setAdapter() {
        // Each entry carries the card title, the same two subtitles, a drawable resource id and
        // the page address opened by that card's button.
        list.add(new VillageBeesEnteringBean("企业入驻", "项目更安全", "资金更透明", R.drawable.ruzhu_qiye, "https://www.village-service.example/index.php/home/article/enterpriseentry"));
        list.add(new VillageBeesEnteringBean("学校入驻", "项目更安全", "资金更透明", R.drawable.ruzhu_xuexiao, "https://www.village-service.example/index.php/home/article/collegeentry"));
        list.add(new VillageBeesEnteringBean("学生入驻", "项目更安全", "资金更透明", R.drawable.ruzhu_xuesheng, "https://www.village-service.example/index.php/home/article/studententry"));
        list.add(new VillageBeesEnteringBean("创建村蜂小院", "项目更安全", "资金更透明", R.drawable.ruzhu_cunzhuang, "https://www.village-service.example/index.php/home/article/villagemation"));
        list.add(new VillageBeesEnteringBean("媒体入驻", "项目更安全", "资金更透明", R.drawable.ruzhu_meiti, "https://www.village-service.example/index.php/home/article/mediamation"));
        list.add(new VillageBeesEnteringBean("导师入驻", "项目更安全", "资金更透明", R.drawable.ruzhu_daoshi, "https://www.village-service.example/index.php/home/article/governmententry"));
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter<VillageBeesEnteringBean>(context, list, R.layout.item_village_bees_entering_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, final VillageBeesEnteringBean village, int position, boolean isScrolling) {

                ImageView img = (ImageView) holder.getView(R.id.item_bees_entering_img);
                TextView tv_title1 = (TextView) holder.getView(R.id.item_tv_bees_entering_title1);
                TextView tv_title2 = (TextView) holder.getView(R.id.item_tv_bees_entering_title2);
                TextView tv_title3 = (TextView) holder.getView(R.id.item_tv_bees_entering_title3);
                TextView tv_btn = (TextView) holder.getView(R.id.item_tv_bees_entering_btn);

                // The image is a drawable resource id from the entry and is passed to GlideUtils
                // as it is.
                GlideUtils.loadImage(context, village.getImage(), img);
                tv_title1.setText(village.getTitle1());
                tv_title2.setText(village.getTitle2());
                tv_title3.setText(village.getTitle3());
                tv_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every card opens with the same browser title; only the address differs,
                        // taken from the entry.
                        Bundle bundle = new Bundle();
                        bundle.putString("browsertitle", "立即入驻");
                        enterBrowserPage(bundle, village.getUrl());
                    }
                });


            }
        };
        // A span count of 2 lays the six cards out as three rows of two.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        bees_entering_recycler.setLayoutManager(manager);
        bees_entering_recycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_village_bees_entering;
    }
}
