/*
 * Lists articles in one of two modes chosen by the "ismRefresh" argument. When it is 2, the
 * fragment pages articles for area_id from the server six at a time into list, shown through
 * adapter1, with pull-to-refresh and load-more enabled. Any other value shows the "articlelist"
 * passed in the arguments through adapter, with both gestures off and no request. initView must
 * run before setRefreshLoad, because the gestures are enabled only once ismRefresh is set. In both
 * modes a tap opens the article detail screen with the row's article_id, and onDestroy cancels any
 * request carrying the class tag.
 */
package cn.melnotec.app.cunfeng.homepage.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.countrysidestay.activity.GongLueDetailActivity;
import cn.melnotec.app.cunfeng.homepage.entity.HomeDataBean;
import cn.melnotec.app.cunfeng.homepage.entity.StrategyListBean;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class StrategyFragment extends BaseFragment {

    private static final String TAG = "StrategyFragment";
    private SmartRefreshLayout mRefresh;
    private RecyclerView mRecyclerView;
    /**
     * Rows for the argument mode; null when the "articlelist" key is missing.
     */
    private List<HomeDataBean.DataBean.ArticlelistBean> articlelist;
    /**
     * adapter serves articlelist and adapter1 serves list; each instance creates only one of them,
     * depending on its mode.
     */
    private BaseRecyclerViewAdapter adapter;
    // true: paged list loaded from the server; false: list passed in the arguments
    private boolean ismRefresh;

    /**
     * Rows for the server mode; getData changes this instance in place, so adapter1 sees the
     * changes.
     */
    private List<StrategyListBean.Data> list = new ArrayList<>();
    private BaseRecyclerViewAdapter adapter1;

    private LinearLayout ll_empty;
    private ImageView im_empty;
    private TextView tv_empty;
    /**
     * 1-based page sent with each request; load-more raises it first and the failure paths lower
     * it again, e.g. from 4 back to 3.
     */
    private int page = 1;
    /**
     * Stays 0 unless "area_id" is present in server mode, and is sent as "areaid_1".
     */
    private int area_id;
    // true when the next response replaces the list instead of being appended
    private boolean isEmpty = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_subitem_page;
    }

    @Override
    protected void initdata() {
        initView();
        setRefreshLoad();
    }

    @Override
    protected void load() {
        // Only the server mode fetches; in the argument mode the rows are already in place.
        if (ismRefresh) {
            getData();
        }
    }

    private void initView() {
        mRefresh = (SmartRefreshLayout) findViewById(R.id.home_sub_item_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.home_sub_item_view);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        im_empty = (ImageView) findViewById(R.id.im_empty);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without an "ismRefresh" key no adapter is built and ismRefresh stays false, so the
            // list shows nothing and both gestures are turned off.
            if (bundle.containsKey("ismRefresh")) {
                // The value 2 chooses the server mode; any other value, e.g. 1, chooses the
                // argument list.
                if (bundle.getInt("ismRefresh") == 2) {
                    if (bundle.containsKey("area_id")) {
                        area_id = bundle.getInt("area_id");
                    }
                    // adapter1 is attached before any data arrives, and its rows appear once
                    // getData fills list and notifies it.
                    setStrategyAdapter();
                    ismRefresh = true;
                } else {
                    if (bundle.containsKey("articlelist")) {
                        articlelist = bundle.getParcelableArrayList("articlelist");
                    }
                    setHomeStrategyAdapter();
                    ismRefresh = false;
                }
            }
        }
    }

    private void getData() {
        // With no connection no request is made: a load-more page is stepped back, the footer is
        // closed and the no-network image is shown.
        if(NetworkUtil.isNetWorkConnected(context)){
            // Hides any earlier empty or no-network view before the request; a successful response
            // with rows leaves it hidden.
            ll_empty.setVisibility(View.GONE);
            HttpParams httpParams = new HttpParams();
            httpParams.put("page", page);
            httpParams.put("limit", 6);
            httpParams.put("areaid_1", area_id);
            OkGo.<StrategyListBean>post("https://www.village-service.example/index.php/home/article/strategy")
                    .tag(TAG)
                    .cacheTime(1000 * 5)
                    .params(httpParams)
                    .execute(new JsonCallback<StrategyListBean>() {
                        @Override
                        public void onSuccess(Response<StrategyListBean> response) {
                            LogUtils.e(TAG, response.toString());
                            StrategyListBean strategyListBean = response.body();
                            // A null body or a code other than 200 keeps the rows; a load-more
                            // then steps its page back and ends its footer.
                            if (strategyListBean != null && strategyListBean.getCode() == 200) {
                                // A refresh or first load replaces the rows and a load-more
                                // appends to them; a null data array empties the list on refresh
                                // and adds nothing on load-more.
                                if (isEmpty) {
                                    list.clear();
                                }
                                List<StrategyListBean.Data> data = strategyListBean.getData();
                                if (data != null) {
                                    list.addAll(data);
                                }

                                if (list.size() > 0) {
                                    if (adapter1 != null) {
                                        adapter1.notifyDataSetChanged();
                                    }
                                } else {
                                    // Shown only when no rows are held after the response, e.g. a
                                    // refresh that returns an empty array.
                                    ll_empty.setVisibility(View.VISIBLE);
                                    tv_empty.setText("暂无数据！");
                                    GlideUtils.loadImage(context, R.drawable.no_data, im_empty);
                                }
                                // Both indicators are closed because this callback cannot tell
                                // which gesture started the request.
                                mRefresh.finishLoadmore();
                                mRefresh.finishRefresh();
                            } else if (!isEmpty) {
                                page--;
                                mRefresh.finishLoadmore();
                            }
                        }

                        @Override
                        public void onError(Response<StrategyListBean> response) {
                            super.onError(response);
                            // Only a load-more has moved the page forward, so only it is stepped
                            // back; finishLoadmore is called in either case.
                            if (!isEmpty) {
                                page--;
                            }
                            mRefresh.finishLoadmore();
                            ll_empty.setVisibility(View.VISIBLE);
                            GlideUtils.loadImage(context, R.drawable.no_network, im_empty);
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.village-service.example/index.php/home/article/strategy"));
        }else{
            if (!isEmpty) {
                page--;
            }
            mRefresh.finishLoadmore();
            ll_empty.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(context, R.drawable.no_network, im_empty);
        }

    }

    private void setStrategyAdapter() {
        // A single-column grid lays the rows out as a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        adapter1 = new BaseRecyclerViewAdapter(getContext(), list, R.layout.item_strategy_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                StrategyListBean.Data data = (StrategyListBean.Data) item;
                ImageView im_strategy = (ImageView) holder.getView(R.id.item_strategy_image);
                TextView tvcontent = (TextView) holder.getView(R.id.item_strategy_content);
                TextView item_strategy_read = (TextView) holder.getView(R.id.item_strategy_read);
                TextView item_strategy_time = (TextView) holder.getView(R.id.item_strategy_time);
                TextView item_strategy_title = (TextView) holder.getView(R.id.item_strategy_title);
                item_strategy_title.setText(data.getArticle_title());
                tvcontent.setText(data.getDescript());
                item_strategy_time.setText(data.getGeval_addtime());
                // Appending "" makes the argument a String, so setText never reads it as a
                // resource id.
                item_strategy_read.setText(data.getArticle_browse() + "");
                GlideUtils.loadImage(StrategyFragment.this.getContext(), data.getArticle_image(), im_strategy);
            }
        };
        mRecyclerView.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle = new Bundle();
                // The adapter position indexes list, the same object adapter1 was built on.
                bundle.putInt("article_id", list.get(position).getArticle_id());
                enterPage(GongLueDetailActivity.class, bundle);
            }
        });
    }

    private void setHomeStrategyAdapter() {
        // Without the "articlelist" argument nothing is attached and the view stays empty.
        if (articlelist != null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            adapter = new BaseRecyclerViewAdapter(getContext(), articlelist, R.layout.item_strategy_layout) {
                @Override
                public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                    HomeDataBean.DataBean.ArticlelistBean articlelistBean = (HomeDataBean.DataBean.ArticlelistBean) item;
                    ImageView im_strategy = (ImageView) holder.getView(R.id.item_strategy_image);
                    TextView tvcontent = (TextView) holder.getView(R.id.item_strategy_content);
                    TextView item_strategy_read = (TextView) holder.getView(R.id.item_strategy_read);
                    TextView item_strategy_time = (TextView) holder.getView(R.id.item_strategy_time);
                    TextView item_strategy_title = (TextView) holder.getView(R.id.item_strategy_title);

                    item_strategy_title.setText(articlelistBean.getArticle_title());
                    tvcontent.setText(articlelistBean.getDescript());
                    item_strategy_time.setText(articlelistBean.getArticle_time());
                    item_strategy_read.setText(articlelistBean.getArticle_browse() + "");
                    GlideUtils.loadImage(StrategyFragment.this.getContext(), articlelistBean.getArticle_image(), im_strategy);
                }
            };
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    Bundle bundle = new Bundle();
                    // The position indexes articlelist, the list this adapter was built on.
                    bundle.putInt("article_id", articlelist.get(position).getArticle_id());
                    enterPage(GongLueDetailActivity.class, bundle);
                }
            });
        }

    }


    private void setRefreshLoad() {
        // Reads ismRefresh, so it has to run after initView has set it; run earlier, it would
        // always take the disabled branch.
        if (ismRefresh) {
            mRefresh.setEnableLoadmore(true);
            mRefresh.setEnableRefresh(true);
            mRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Closes the header after 5000 ms; the failure paths only end load-more, so
                    // this delay is what ends a failed refresh.
                    mRefresh.finishRefresh(5000);
                    // Restarts at page 1 and replaces the rows, dropping those added by earlier
                    // load-mores.
                    page = 1;
                    isEmpty = true;
                    getData();
                }
            });
            mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    // E.g. page 1 becomes 2; a failure sets it back to 1, so the next pull asks
                    // for page 2 again.
                    page++;
                    isEmpty = false;
                    getData();
                }
            });
        } else {
            mRefresh.setEnableLoadmore(false);
            mRefresh.setEnableRefresh(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // TAG is a class-wide constant, so this cancels the in-flight requests of every instance
        // of this fragment.
        OkGo.getInstance().cancelTag(TAG);
    }
}
