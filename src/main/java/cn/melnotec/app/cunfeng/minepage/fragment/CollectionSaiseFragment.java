/*
 * Shows the member's favourited crowdfunding items in a paged pull-to-refresh list and lets them
 * tick items and remove them from favourites. initdata runs initView first, because the adapter
 * setup and the refresh listener both use the views it finds. Refresh and load-more set page and
 * isEmpty, then call load, which calls getData; getData either replaces or extends the shared list
 * and switches the empty layout on or off. EventBus messages turn edit mode on or off, and after a
 * successful removal they reload page 1. The selection is held twice: as each item's checked flag
 * and as entries in map, and getGoodsString joins the map's fav ids into the delete request.
 */
package cn.melnotec.app.cunfeng.minepage.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.minepage.entity.SaiseBean;
import cn.melnotec.app.cunfeng.raiseprackage.activity.RaiseDetailActivity;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Explantion：收藏的众筹
 *
 */
public class CollectionSaiseFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "CollectionSaiseFragment";

    /**
     * Backing list handed to the adapter; rows are bound from it by position, and it is cleared
     * only when isEmpty is true.
     */
    private List<SaiseBean.Data> list = new ArrayList<>();
    private BaseRecyclerViewAdapter adapter;

    private ImageView iv_empty;
    private TextView tv_empty;
    private LinearLayout ll_empty;

    private SmartRefreshLayout mRefeesh;
    private RecyclerView lv_list;
    /**
     * True means the next successful response replaces the list (refresh or reload); false means
     * it is appended (load more). finishFailed also reads it to decide whether to undo the page
     * step.
     */
    private boolean isEmpty = true;
    /**
     * One-based page number; incremented before a load-more request and decremented again by
     * finishFailed if that request fails.
     */
    private int page = 1;

    private TextView tv_delete; // 删除按钮

    private boolean isEdit = false; //默认不可编辑

    /**
     * Keyed by the adapter position as a string, so the item at position 3 is stored under "3";
     * the values supply the fav ids joined by getGoodsString.
     */
    private Map<String , SaiseBean.Data> map = new HashMap<>(); // 选中的众筹

    private DialogLoad dialogLoad;


    @Override
    protected void initdata() {
        initView();
        setStayVillageRecyclerAdapter();
        refreshLoad();
    }


    /**
     * type：初始化布局文件，事件
     */
    private void initView() {
        lv_list = (RecyclerView) findViewById(R.id.rv_view_data);
        mRefeesh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        tv_delete = (TextView) findViewById(R.id.tv_delete);

        // 空布局
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.im_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        // 注册监听
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        tv_delete.setOnClickListener(this);
        dialogLoad = new DialogLoad(context , R.style.CustomDialog);
    }

    /**
     * type:下拉刷新、上拉加载数据
     */
    private void refreshLoad() {
        mRefeesh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; if it fails, finishFailed moves it
                // back, so a failed page 2 leaves page at 1.
                page++;
                isEmpty = false;
                load();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // SmartRefreshLayout's delayed finish closes the indicator after 10000 ms as a
                // fallback; a reply closes it sooner through finishRefresh() or finishFailed.
                refreshlayout.finishRefresh(10000);
                page = 1;
                isEmpty = true;
                load();
            }
        });
    }

    /**
     * type：请求数据
     */
    @Override
    protected void load() {
        getData();
    }


    /**
     * type：请求服务器数据
     */
    private void getData() {
        // Offline, no request is sent; the empty layout shows the no-network image and the
        // indicators are closed.
        if (NetworkUtil.isNetWorkConnected(getContext())) {
            dialogLoad.show();

            HttpParams httpParams = new HttpParams();
            httpParams.put("member_id", biz.getMember_id());
            httpParams.put("fav_type" ,"crowdfunding");
            httpParams.put("page", page);
            // Sends member id, fav_type "crowdfunding" and the page number. The TAG lets onDestroy
            // cancel the request, and cacheTime is in milliseconds.
            OkGo.<SaiseBean>get("https://www.api.example/index.php/home/memberfavorites/fglist_a")
                    .tag(TAG)//
                    .cacheTime(5000)
                    .params(httpParams)//
                    .execute(new JsonCallback<SaiseBean>() {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<SaiseBean> response) {
                    SaiseBean model = response.body();
                    if (model != null) {
                        if (model.getCode() == 200) {
                            List<SaiseBean.Data> mList = model.getData();
                            // A null data list leaves both the list and the empty layout as they
                            // were.
                            if (mList != null) {
                                // On refresh the old rows are dropped first. With 10 rows already
                                // shown and 10 more arriving, load-more ends with 20 rows, while
                                // refresh ends with 10.
                                if (isEmpty) {
                                    list.clear();
                                }
                                list.addAll(mList);
                                // The empty branch still notifies the adapter, so rows removed by
                                // the clear disappear before the empty layout is shown.
                                if (list.size() > 0) {
                                    ll_empty.setVisibility(View.GONE);
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }else{ // 无数据显示
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    ll_empty.setVisibility(View.VISIBLE);
                                    GlideUtils.loadImage(context ,R.drawable.no_data ,iv_empty );
                                    tv_empty.setText( "您暂时没有收藏众筹，赶紧去收藏吧！");
                                }
                            }
                            // The refresh and load indicators are closed here when the reply
                            // code is 200, and by finishFailed otherwise.
                            mRefeesh.finishLoadmore();
                            mRefeesh.finishRefresh();
                        } else {
                            finishFailed();
                        }
                    } else {
                        finishFailed();
                    }
                    // The loading dialog is dismissed on every success path, whatever the code.
                    dialogLoad.dismiss();
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<SaiseBean> response) {
                    super.onError(response);
                    // On a request error the empty layout shows a server-failure message, and
                    // finishFailed undoes any load-more page step.
                    ll_empty.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(getContext() ,R.drawable.no_data ,iv_empty);
                    tv_empty.setText("数据请求失败，服务器跑丢了！");
                    finishFailed();
                    dialogLoad.dismiss();
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.api.example/index.php/home/memberfavorites/fglist_a"));
        }else{
            ll_empty.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(getContext() ,R.drawable.no_network ,iv_empty);
            finishFailed();
        }
    }

    /**
     * type：请求失败时关闭刷新、加载，并恢复页码
     */
    private void finishFailed() {
        // Only load-more failures are undone, because refresh already resets page to 1. If page 3
        // fails, page drops to 2 and the next load-more asks for 3 again.
        if (!isEmpty && page > 1) {
            page--;
        }
        mRefeesh.finishLoadmore();
        mRefeesh.finishRefresh();
    }


    /**
     * type：适配器
     */
    private void setStayVillageRecyclerAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        lv_list.setLayoutManager(linearLayoutManager);
        // The convert callback ignores its item argument and reads every field from list at the
        // given position.
        adapter = new BaseRecyclerViewAdapter(context, list, R.layout.item_the_raise_recycler_adapter1) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                CheckBox selected = (CheckBox) holder.getView(R.id.item_check_dox);
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                TextView tv_progress = (TextView) holder.getView(R.id.tv_progress);
                ProgressBar pb_progress = (ProgressBar) holder.getView(R.id.pb_progress);
                TextView tv_num = (TextView) holder.getView(R.id.tv_num);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);

                // 是否选中
                selected.setButtonDrawable(getResources().getDrawable(R.drawable.select_style2));
                // The checkbox is set from the item's own flag on every bind, so recycled rows
                // show the right state after notifyDataSetChanged.
                selected.setChecked(list.get(position).isChecked());

                // Checkboxes appear only in edit mode; Event flips isEdit and rebinds every row.
                if(isEdit){
                    selected.setVisibility(View.VISIBLE);
                }else{
                    selected.setVisibility(View.GONE);
                }

                tv_title.setText(list.get(position).getTitle());  // 标题
                tv_progress.setText(list.get(position).getRate() + "%");   // 进度
                // The text shows the raw rate followed by "%", while the progress bar gets the
                // rate converted to an int.
                pb_progress.setProgress(StringUtils.toInt(list.get(position).getRate()));  // 进度条
                tv_num.setText(list.get(position).getPeople() + "人");   // 参与人数
                tv_time.setText(list.get(position).getRemain_time() + "天");  // 剩余时间

                // 加载图片
                GlideUtils.loadFilletImage(getContext(), list.get(position).getGoods_image(), 14, 0,iv_icon);
            }
        };
        lv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // The clicked row's current checkbox state decides whether this click selects or
                // deselects the item.
                CheckBox selected = (CheckBox) view.findViewById(R.id.item_check_dox);
                if(isEdit){ // 是否可编辑
                    // 添加选中的众筹进map集合
                    if( selected.isChecked()){ // 取消选中
                        list.get(position).setChecked(false);
                        // The item is removed under the same position key it was added with.
                        map.remove(position + "");
                    }else{
                        list.get(position).setChecked(true);
                        map.put(position + "" , list.get(position));
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    Bundle bundle = new Bundle();
                    // Outside edit mode the item's fav_id is passed as "rid" to the detail
                    // activity.
                    bundle.putString("rid", list.get(position).getFav_id() + "");
                    enterPage(RaiseDetailActivity.class, bundle);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        LogUtils.i("MessageEvent", "调用");
        if ("collectionSaiseFragmentTrue".equals(messageEvent.getMessage())) {
            isEdit = true;
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
            mRefeesh.setEnableLoadmore(false);
            mRefeesh.setEnableRefresh(false);
            tv_delete.setVisibility(View.VISIBLE);
            // A bottom margin of 210 is set while the delete button is visible and reset to 0 when
            // edit mode ends.
            setMargins(mRefeesh,0,0,0,210);
        }else if("collectionSaiseFragmentFalse".equals(messageEvent.getMessage())){
            isEdit = false;
            // Leaving edit mode clears both the item flags and map, so the two records of the
            // selection stay in step.
            for (SaiseBean.Data data : list) {
                data.setChecked(false);
            }
            map.clear();
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
            mRefeesh.setEnableLoadmore(true);
            mRefeesh.setEnableRefresh(true);
            tv_delete.setVisibility(View.GONE);
            setMargins(mRefeesh,0,0,0,0);
        }

        // This is a separate if, not an else. focusOn posts this message after a successful
        // removal, and this fragment is registered for it, so the list is reloaded from page 1 and
        // replaced.
        if("cn.melnotec.app.cunfeng.follow.on.remove".equals(messageEvent.getMessage())){
            page = 1 ;
            isEmpty = true ;

            getData();
        }
    }


    /**
     * type：销毁界面
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels any list or removal request still running under TAG.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null)
            dialogLoad.dismiss();
    }




    /**
     * type：界面布局文件
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.base_recycler_view_layout;
    }

    /**
     * type：点击事件
     */
    @Override
    public void onClick(View v) {
        // A non-empty id string means at least one item is selected; only then is the confirmation
        // dialog shown.
        if(!StringUtils.isEmpty(getGoodsString())){
            showDialog();
        }else{
            ToastUtils.showShort(context , "请选择您要删除的众筹！");
        }
    }

    /**
     * type：弹出删除对话框
     */
    private void showDialog() {
        new AlertDialog.Builder(context)
                .setTitle("删除收藏")
                .setMessage("你确定要删除该这些收藏吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only the positive button sends the removal request; the negative button
                        // just closes the dialog.
                        focusOn(); // 取消收藏选中的众筹
                    }
                })
                .create().show();
    }

    /**
     * type：取消收藏选中的众筹
     */
    private void focusOn() {
        // The selection is checked again, so an empty selection sends no request.
        if(!StringUtils.isEmpty(getGoodsString())){
            dialogLoad.show();
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id() );
            params.put("fla", 2);  // 取消收藏
            params.put("type", "crowdfunding"); // 众筹
            // All selected fav ids are sent at once, joined by commas.
            params.put("fid", getGoodsString());  //  收藏ID
            OkGo.<Object>get("https://www.api.example/index.php/home/Memberfavorites/favoritesstore_a").params(params).tag(TAG).cacheTime(5000).execute(new JsonCallback<Object>() {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<Object> response) {
                    // The body is read as a map. When its "code" converts to 200, the removal
                    // message is posted, which makes Event reload page 1, and the selection map is
                    // cleared.
                    Map body = (Map) response.body();
                    if (body != null && !"".equals(body)) {
                        if (200 ==  StringUtils.toInt(body.get("code"))) {
                            EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.follow.on.remove"));
                            map.clear();

                        } else {
                            // On any other code, the server's "data" field is shown as the toast
                            // text.
                            ToastUtils.showShort(context, body.get("data").toString());
                        }
                    } else {
                        ToastUtils.showShort(context, "请检查网络");
                    }
                    dialogLoad.dismiss();
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<Object> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "服务器繁忙");
                    dialogLoad.dismiss();
                }
            });
            LogUtils.i("CollectionSaiseFragment", StringUtils.getRequstUrl(params.toString(), "https://www.api.example/index.php/home/Memberfavorites/favoritesstore_a"));
        }
    }

    /**
     * type：从列表中删除选中的收藏
     */
    private void refreshData() {
        // Removes each selected item object from the list, clears map, rebinds the rows and shows
        // the empty layout if nothing is left.
        if(list != null && adapter != null){
            // 删除收藏
            for (SaiseBean.Data data : map.values()) {
                list.remove(data);
            }

            // 清空选中的map集合
            map.clear();

            // 刷新适配器
            adapter.notifyDataSetChanged();

            // 已无收藏时显示空布局
            if( list.size() == 0 ){
                ll_empty.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(context  , R.drawable.no_data ,iv_empty);
                tv_empty.setText("您还没有收藏的众筹，快去收藏吧！");
            }
        }
    }

    /**
     * 拼接所有要删除的收藏ID，以逗号分隔
     */
    private String getGoodsString() {
        // Joins the fav ids in HashMap iteration order and trims the trailing comma: ids 12 and 40
        // become "12,40" (or "40,12"). An empty map gives "".
        String ids = "";
        StringBuffer buffer = new StringBuffer();
        for (SaiseBean.Data value : map.values()) {
            buffer.append(value.getFav_id());
            buffer.append(",");
        }
        if(buffer.length() > 0 ){
            ids = buffer.substring(0  ,buffer.length()-1);
        }
        return ids;
    }

}
