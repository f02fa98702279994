/*
 * Builds an about screen as a vertical RecyclerView of three rows, each a Bean whose title and
 * message are bound into item_my_account. initData runs in a fixed order: toolbar title, back
 * button, row data, then the adapter, because the adapter is built from setListData and would have
 * nothing to show if getData ran later. Row clicks are routed by position: the first hides that
 * row's arrow, the second opens the agreement page in the in-app browser, and the third opens a
 * ClearCachePopWin. The third row's message is a cache-size string from caculate_cache_size, which
 * reads and resets the clean_flag field.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.utils.DataCleanManager;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.view.ClearCachePopWin;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.AppInfoUtil;
import cn.melnotec.app.cunfeng.main.bean.Bean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyAboutActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.mine_set_recycler_view)
    RecyclerView mineSetRecycler;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    /**
     * Rows in display order; the click listener relies on that order, so inserting or reordering
     * entries changes which action each position triggers.
     */
    private List<Bean> setListData;
    private int clearCachePos = -1;
    private ClearCachePopWin clearCachePopWin;
    /**
     * When set, the next size read reports "0KB" once without measuring the folders.
     */
    private boolean clean_flag = false;
    private BaseRecyclerViewAdapter adapter;
    /**
     * Reassigned every time a row is bound, so it refers to the arrow of whichever row was bound
     * most recently.
     */
    private ImageView bottomBack;

    @Override
    public void initData() {
        initToolBar();
        initView();
        getData();
        setSetRecyclerAdapter();
    }

    private void initToolBar() {
        mTitle.setText(R.string.my_about);
    }

    private void initView() {
        btnBack.setOnClickListener(this);
    }

    private void getData() {
        setListData = new ArrayList<>();
        // The message holds the app version name; the trailing 0 is passed through as Bean's third
        // argument.
        setListData.add(new Bean("当前版本", AppInfoUtil.getAppVersionName(this), 0));
        setListData.add(new Bean("用户协议", null, 0));
        // The size is measured once here, so the row text is a snapshot taken when the screen is
        // built.
        setListData.add(new Bean("清除缓存", caculate_cache_size(), 0));

    }

    private void setSetRecyclerAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mineSetRecycler.setLayoutManager(manager);
        adapter = new BaseRecyclerViewAdapter(this, setListData, R.layout.item_my_account) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean flag) {
                Bean bean = (Bean) item;
                TextView bottom_title=(TextView) holder.getView(R.id.bottom_title);
                TextView bottom_content=(TextView) holder.getView(R.id.bottom_content);
                bottomBack = (ImageView) holder.getView(R.id.bottom_back);
                bottom_title.setText(bean.getTitle());
                bottom_content.setText(bean.getTitleMessage());
            }
        };
        mineSetRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                if (position == 0){
                    // Looks up the arrow inside the tapped row's own view, so only that row view
                    // changes, not the bound data.
                    view.findViewById(R.id.bottom_back).setVisibility(View.GONE);
                }else if (position == 1){
                    Bundle bundle = new Bundle();
                    // The browser page receives this bundle, with the value under this key set to
                    // false for the agreement page.
                    bundle.putBoolean("cunfeng.is.share", false);
                    enterBrowserPage(bundle, "https://www.portal.example/index.php/home/article/agreement");

                }
                else if (position == 2) {
                    showPopFormBottom("清除缓存");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only btn_back is wired to this listener in initView, so other ids fall through
        // untouched.
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;

            default:
                break;
        }
    }

    /**
     * Sums both cache folders and formats the total: at or above 1 MiB it shows two decimals in
     * MB, below that whole KB by integer division. For example 1,572,864 bytes gives "1.50MB",
     * 524,288 bytes gives "512KB", and 1,000 bytes gives "0KB". Any exception while measuring
     * yields an empty string, so the row shows no size.
     */
    private String caculate_cache_size() {
        // A pending clean_flag is consumed here: it is cleared before returning, so only the first
        // read after it was set skips measuring.
        if (clean_flag) {
            clean_flag = false;
            return "0KB";
        }
        long fileSize = 0;
        try {
            fileSize = 0 + DataCleanManager.getFolderSize(getCacheDir()) + DataCleanManager.getFolderSize
                    (getExternalCacheDir());
            String fileSizeString = null;
            if (fileSize >= 1024 * 1024) {
                DecimalFormat df = new DecimalFormat("0.00");
                fileSizeString = df.format(((float) fileSize) / (float) (1024 * 1024)) + "MB";
            } else {
                fileSizeString = (fileSize / 1024) + "KB";
            }
            return fileSizeString;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Creates a new popup on each call and anchors it centered over the rl_my_about view; the
     * field keeps only the latest one so onDestroy can dismiss it.
     */
    public void showPopFormBottom(String title) {
        clearCachePopWin = new ClearCachePopWin(this, onClickListener, title);
        clearCachePopWin.showAtLocation(MyAboutActivity.this
                .<View>findViewById(R.id.rl_my_about), Gravity.CENTER, 0, 0);
    }

    private void cleanCache() {
        DataCleanManager.deleteFile(getCacheDir());
        DataCleanManager.deleteFile(getExternalCacheDir());
        clean_flag = true;
        setListData.set(clearCachePos, new Bean("清除缓存", caculate_cache_size(), 0));
        adapter.upData();
    }

    /**
     * 清除缓存弹窗的点击监听
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Handed to each ClearCachePopWin; a click on a view with id tv_clear_cache shows a
            // short toast, and any other id is ignored.
            switch (view.getId()) {
                case R.id.tv_clear_cache:
                    Toast.makeText(getApplicationContext(),"清除缓存",Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a popup still on screen from outliving the activity window; the
        // field is then cleared so the popup is no longer referenced.
        if (clearCachePopWin != null) {
            clearCachePopWin.dismiss();
            clearCachePopWin = null;
        }
    }

    @Override
    public int getLayoutResource() {
        // This layout must contain toolbar_title, mine_set_recycler_view, btn_back and
        // rl_my_about, the ids this class and its binding look up.
        return R.layout.activity_mine_set1;
    }

    @Override
    protected void load() {

    }
}
