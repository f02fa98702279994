/*
 * Loads a paged list of people for the id passed in the fragment arguments and shows each person's
 * nickname and circular avatar in a RecyclerView. initdata finds the views, sets up load-more and
 * the adapter, and reads xcp_id. load then posts the page number and id to the server. The JSON
 * callback clears the list on page 1, appends the returned rows and refreshes the adapter. The
 * page counter and the list are shared by the load-more listener, the callback and the adapter,
 * and page is rolled back whenever a request fails.
 */
package cn.melnotec.app.cunfeng.homepage.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.homepage.entity.XcpDianZanPeopleEntiy;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类描述：点赞列表页面
 */
public class XiangCunPaiZansFragment extends BaseFragment{
    private static final String TAG = "XiangCunPaiZansFragment";
    private RecyclerView lv_list;
    private BaseRecyclerViewAdapter addressAdapter;
    /**
     * The adapter keeps this same list, so it is only cleared or appended in place and never
     * replaced.
     */
    private List<XcpDianZanPeopleEntiy.DataBean> list = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private String xcp_id;
    /**
     * The page number is 1-based. Load-more raises it before each request, and a failed request
     * lowers it again so the next attempt asks for the same page.
     */
    private int page = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.new_xiangcunzan_layout;
    }

    @Override
    protected void initdata() {
        // The views must be found first because refreshLayout() and setAdapter() use them.
        initView();
        refreshLayout();
        setAdapter();
        Bundle bundle = getArguments();
        // If the key is absent, xcp_id stays null and that null is what the request sends as "id".
        if (bundle.containsKey("xcp_id")){
            xcp_id = bundle.getString("xcp_id");

        }

    }

    @Override
    protected void load() {
        getDianZanPeopleList();
    }

    private void initView() {
        lv_list= (RecyclerView) findViewById(R.id.lv_list);
        refreshLayout= (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    }

    private void refreshLayout() {
        // Pull-to-refresh is off, so page only grows through load-more, except when a failure
        // rolls it back.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {//加载更多
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // For example, page goes from 1 to 2 and page 2 is requested; if that fails, page
                // returns to 1.
                page++;
                load();
            }
        });

    }

    private void getDianZanPeopleList(){
        // With no connection no request is made, but the page is still rolled back and the
        // load-more indicator is stopped.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("page", "" + page);
            params.put("id", xcp_id);
            // The request is tagged with TAG so OkGo can cancel it by that tag; cacheTime is 5000
            // milliseconds.
            OkGo.<XcpDianZanPeopleEntiy>post("https://www.service.example/index.php/home/Dynamic/zan_list")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<XcpDianZanPeopleEntiy>() {
                        @Override
                        public void onSuccess(Response<XcpDianZanPeopleEntiy> response) {
                            XcpDianZanPeopleEntiy xcpDianZanPeopleEntiy = response.body();
                            if (xcpDianZanPeopleEntiy != null) {
                                if (xcpDianZanPeopleEntiy.getCode() == 200) {
                                    List<XcpDianZanPeopleEntiy.DataBean> dianZanPeopleEntiys = xcpDianZanPeopleEntiy.getData();
                                    // Page 1 replaces what is shown, while later pages add to the
                                    // end, so after pages 1 and 2 the list holds both sets of rows
                                    // in order.
                                    if (page == 1) {
                                        if (list.size() > 0) {
                                            list.clear();
                                        }
                                    }
                                    // A null data field leaves the list as it is, but the adapter
                                    // is still notified.
                                    if (dianZanPeopleEntiys != null) {
                                        list.addAll(dianZanPeopleEntiys);
                                    }

                                    if (addressAdapter != null) {
                                        addressAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    // A code other than 200 shows the server's message and rolls
                                    // the page back, so the same page is asked for next time.
                                    ToastUtils.showShort(context, xcpDianZanPeopleEntiy.getMsg());
                                    if (page > 1) {
                                        page--;
                                    }
                                }
                            }
                            // This runs for every response, including a null body, which stops the
                            // indicator but does not roll the page back.
                            refreshLayout.finishLoadmore();

                        }

                        @Override
                        public void onError(Response<XcpDianZanPeopleEntiy> response) {
                            super.onError(response);
                            // An error rolls back the page in the same way as a non-200 code, and
                            // then stops the indicator and shows a generic busy message.
                            if (page > 1) {
                                page--;
                            }
                            refreshLayout.finishLoadmore();
                            ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                        }
                    });
            // Logs the full request URL, built from the same params, at error level after the
            // request has been sent.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params, "https://www.service.example/index.php/home/Dynamic/zan_list"));

        } else {
            if (page > 1) {
                page--;
            }
            refreshLayout.finishLoadmore();
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }


    }

    private void setAdapter() {
        // convert reads its row from the fragment's list by position, not from the item argument.
        addressAdapter = new BaseRecyclerViewAdapter(context, list, R.layout.item_address_text_view) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isHeader) {
                TextView tv_address = (TextView) holder.getView(R.id.tv_address);
                ImageView im_address_head = (ImageView) holder.getView(R.id.im_address_head);
                // The avatar view is made visible on every bind.
                im_address_head.setVisibility(View.VISIBLE);
                tv_address.setText(list.get(position).getMember_nickname());
                GlideUtils.loadCircleImage(context, list.get(position).getMember_avatar(), im_address_head);
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        lv_list.setLayoutManager(linearLayoutManager);
        lv_list.setAdapter(addressAdapter);
    }

}
