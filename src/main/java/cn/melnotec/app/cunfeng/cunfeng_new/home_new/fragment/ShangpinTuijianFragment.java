/*
 * Shows a recommended-goods block: a two-column grid of at most four items fetched from a
 * featured-goods endpoint, where tapping an item opens the goods detail screen. initdata builds
 * the loading dialog and wires the grid to the shared jxList. load sends the GET request, and its
 * success callback refills jxList and notifies the adapter. The adapter reads jxList by position,
 * so the list should change only in that callback and always be followed by notifyDataSetChanged.
 * A Handler applies the dialog's show and dismiss messages on the thread that created the
 * fragment.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.mallpage.activity.GoodsDetailActivity;
import cn.melnotec.app.cunfeng.mallpage.entity.RecommendGoodsListBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

public class ShangpinTuijianFragment extends BaseFragment {


    /**
     * Serves as both the log tag and the OkGo request tag.
     */
    private static final String TAG = "ShangpinTuijianFragment";


    @BindView(R.id.rv_topNum)
    RecyclerView rvTopNum;

    Unbinder unbinder;

    /**
     * Created in initdata, and handleMessage calls methods on it, so dialog messages must not
     * arrive before initdata has run.
     */
    private DialogLoad progressDialog;

    /**
     * Null until setJxRecyclerAdapter runs, which is why the success callback checks it before
     * notifying.
     */
    private BaseRecyclerViewAdapter listAdapter;

    //推荐
    private List<RecommendGoodsListBean.Data> jxList = new ArrayList<RecommendGoodsListBean.Data>();
    /**
     * Bound to the Looper of the thread that builds the fragment. Any exception from the dialog
     * calls goes to ExceptionUtil instead of propagating.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false marks the message as not consumed, so the Handler's own
            // handleMessage still runs afterwards.
            return false;
        }
    });


    @Override
    protected void initdata() {
        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);
        // Configures rvTopNum, so it depends on ButterKnife.bind in onCreateView having run first.
        setJxRecyclerAdapter();
    }

    @Override
    protected void load() {
        getJxGoodsListPost();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The returned Unbinder is kept so onDestroyView can clear the bound field.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 设置推荐 RecyclerAdapter
     */
    private void setJxRecyclerAdapter() {
        // Two columns with vertical scrolling turned off, so four items lay out as two rows of two
        // and the grid itself does not scroll.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvTopNum.setLayoutManager(gridLayoutManager);

        listAdapter = new BaseRecyclerViewAdapter(getContext(), jxList, R.layout.item_jx_shopping_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {

                ImageView itemShoppingImage = holder.getView(R.id.item_jx_shopping_image);
                TextView tvContent = holder.getView(R.id.item_jx_shopping_tv_content);
                TextView tvNum = holder.getView(R.id.item_jx_shopping_tv_xianjia);
                TextView numBuy = holder.getView(R.id.item_jx_shopping_num);

                GlideUtils.loadFilletImage(getContext(), jxList.get(position).getGoods_image(), 14, 0, itemShoppingImage);

                tvContent.setText(jxList.get(position).getGoods_name());
                // Prefixes the promotion price with the yuan sign; for example, 9.9 shows as ￥9.9.
                tvNum.setText("￥" + jxList.get(position).getGoods_promotion_price());
                // Appends the buyers suffix to the sale count, so 12 becomes "12人购买".
                numBuy.setText(jxList.get(position).getGoods_salenum() + "人购买");
            }
        };

        rvTopNum.setAdapter(listAdapter);
        // jxList may still be empty here, so the grid shows nothing until the request succeeds.
        listAdapter.notifyDataSetChanged();

        listAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle = new Bundle();
                // Concatenation turns the id into a string, so 1024 becomes "1024", which is
                // passed to GoodsDetailActivity under the key goods_id.
                bundle.putString("goods_id", "" + jxList.get(position).getGoods_id());
                enterPage(GoodsDetailActivity.class, bundle);
            }

        });

    }


    /**
     * 获取精选商品列表，只显示前4个
     */
    private void getJxGoodsListPost() {
        // Without a connection no request is made, and the grid keeps whatever jxList already
        // holds.
        if (NetworkUtil.isNetWorkConnected(context)) {

            HttpParams httpParams = new HttpParams();
            httpParams.put("page", 1);
            // Asks for up to 24 goods, although the callback keeps only the first four.
            httpParams.put("limit", 24);

            String getUrl = "https://www.shop-api.example/index.php/home/goods/featured_list";

            GetRequest request = OkGo.<RecommendGoodsListBean>get(getUrl);


            request.tag(TAG).params(httpParams).cacheTime(5000).execute(new JsonCallback<RecommendGoodsListBean>() {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<RecommendGoodsListBean> response) {
                    // Sent before the body is checked, so the dialog is dismissed even when the
                    // body is null or the code is not 200.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);

                    RecommendGoodsListBean recommendGoodsListBean = response.body();

                    LogUtils.e(TAG, "产品精选：" + recommendGoodsListBean);
                    if (recommendGoodsListBean != null) {
                        if (recommendGoodsListBean.getCode() == 200) {
                            // Only a 200 body replaces the list; another code keeps the goods shown.
                            jxList.clear();
                            // At most the first four items are copied.
                            if (recommendGoodsListBean.getData() != null) {
                                // The bound is the smaller of 4 and the data size. With 24 items i
                                // runs from 0 to 3, with 3 items it runs from 0 to 2, and an empty
                                // list adds nothing.
                                for (int i = 0; i < 4 && i < recommendGoodsListBean.getData().size(); i++) {
                                    jxList.add(recommendGoodsListBean.getData().get(i));
                                }
                            }
                            if (listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<RecommendGoodsListBean> response) {
                    // Only logs whether the failed response came from cache; jxList and the grid
                    // stay unchanged.
                    LogUtils.e(TAG, "错误2" + response.isFromCache());
                }
            });


            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), getUrl));
        }

    }

    @Override
    protected int getLayoutResource() {
        // Must contain a RecyclerView with id rv_topNum, because the binding requires that view.
        return R.layout.home_fragment_tuijian;
    }
}
