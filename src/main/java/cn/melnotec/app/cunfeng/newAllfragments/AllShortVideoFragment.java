/*
 * Shows one page of short-video posts in a list and opens Page2Activity at the tapped row.
 * initdata creates the loading dialog, starts getData, then attaches an adapter whose rows are
 * read from the shared dataBeanList. getData fills that same list from an OkGo GET and calls
 * notifyDataSetChanged. Network code shows and hides the dialog by posting messages to the handler
 * rather than calling the dialog directly. onResume empties the list and fetches again, and
 * onDestroyView cancels every request tagged with TAG and drops queued handler messages.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.ShortVideoBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.Page2Activity;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;
import cn.melnotec.app.cunfeng.views.RoundImageView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllShortVideoFragment extends BaseFragment {

    @BindView(R.id.recy_video_list)
    RecyclerView recy_video_list;
    private BaseRecyclerViewAdapter adapter;

    /**
     * Every request is tagged with this value so that onDestroyView can cancel all of them with
     * one cancelTag call.
     */
    private String TAG = AllShortVideoFragment.class.getSimpleName();
    /**
     * Both the adapter and convert read rows from this list, and getData and onResume change it in
     * place before calling notifyDataSetChanged, so the list and the adapter's row count stay in
     * step.
     */
    private List<ShortVideoBean.DataBean> dataBeanList = new ArrayList<>();

    /**
     * The handler toggles the dialog only when its state differs, so a repeated show or dismiss
     * message does nothing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any exception thrown while showing or dismissing is passed to ExceptionUtil.handle
            // instead of propagating. This includes a NullPointerException when a message arrives
            // while progressDialog is still unset.
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:// 显示Dialog
                        if (!progressDialog.isShowing())
                            progressDialog.show();
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:// 隐藏Dialog
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false lets the Handler go on to call its own handleMessage after this
            // callback.
            return false;
        }
    });


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_all_short_video;
    }

    /**
     * Nothing is loaded here, because initdata and onResume start the fetch.
     */
    @Override
    protected void load() {

    }

    /**
     * The dialog is created in initdata and is null before that, which is why onDestroyView checks
     * it for null.
     */
    private DialogLoad progressDialog;
    @Override
    protected void initdata() {
        //数据显示Dialog
        progressDialog =
                new DialogLoad(context, R.style.CustomDialog);

        // The request starts before adapter is assigned. Its success callback dereferences
        // adapter, so it relies on the response being delivered after initdata returns.
        getData();

        recy_video_list.setLayoutManager(new LinearLayoutManager(context));
        // Rows are bound by convert, which reads dataBeanList by position rather than using the
        // item argument.
        adapter = new BaseRecyclerViewAdapter<ShortVideoBean.DataBean>(context, dataBeanList, R.layout.video_list_layout) {

            @Override
            public void convert(BaseRecyclerViewHolder baseRecyclerViewHolder, ShortVideoBean.DataBean item, int position, boolean isSeclected) {
                ImageView idHeadImg = baseRecyclerViewHolder.getView(R.id.iv_user_icon);
                TextView tv_name = baseRecyclerViewHolder.getView(R.id.tv_name);
                TextView tv_time = baseRecyclerViewHolder.getView(R.id.tv_time);
                TextView tv_content = baseRecyclerViewHolder.getView(R.id.tv_content);
                RoundImageView pioplog_img = baseRecyclerViewHolder.getView(R.id.pioplog_img);
                TextView tvZan = baseRecyclerViewHolder.getView(R.id.tv_zan);
                TextView tvMsg = baseRecyclerViewHolder.getView(R.id.tv_message);
                GlideUtils.loadCircleImage(getContext(),dataBeanList.get(position).getMember_avatar(),idHeadImg);
                tv_name.setText(dataBeanList.get(position).getMember_nickname());
                tv_time.setText(dataBeanList.get(position).getCreatetime());
                tv_content.setText(dataBeanList.get(position).getContent());
                // The cover is loaded only when the item has a video URL. Otherwise pioplog_img is
                // cleared.
                if (StringUtils.isNotEmpty(dataBeanList.get(position).getVideo())){
                    GlideUtils.loadImage(context,dataBeanList.get(position).getVideoicon(),pioplog_img);
                } else {
                    // Row views are recycled, so without clearing the image a text-only row would
                    // keep the previous row's cover.
                    pioplog_img.setImageDrawable(null);
                }
            }

        };
        recy_video_list.setAdapter(adapter);
        // The list may already hold rows at this point, so the new adapter is told to redraw
        // immediately.
        adapter.notifyDataSetChanged();

        // The pager opens at the tapped row's position.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent intent = new Intent(getActivity(), Page2Activity
                        .class);
                // The extra carries the row's index in dataBeanList at the moment of the tap.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取短视频列表
     */
    private void getData() {
        // When offline, no request is made. The dismiss message is still posted and a toast asks
        // the user to check the network, and the list keeps whatever it holds.
        if (NetworkUtil.isNetWorkConnected(context)) {
            this.handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            // Only page 1 with a limit of 100 is requested, so at most the first 100 posts are
            // shown and no further pages are fetched.
            params.put("page", "1");//默认打开页
            params.put("limit", "100");//默认显示数
            params.put("type", "1");
            params.put("member_id", biz.getMember_id());//用户ID
            // Caching uses OkGo's FIRST_CACHE_THEN_REQUEST mode with a lifetime of 5 * 1000 = 5000
            // ms.
            OkGo.<ShortVideoBean>get("https://api.example/index.php/home/Curriculum/videolist")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5 * 1000)
                    .execute(new JsonCallback<ShortVideoBean>() {
                        @Override
                        public void onSuccess(Response<ShortVideoBean> response) {
                            // The dialog is dismissed before the body is checked, so it closes
                            // even when the body is null or the code is not 200.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ShortVideoBean result = response.body();
                            // Any code other than 200 leaves the list untouched and shows no
                            // message.
                            if (result != null && result.getCode() == 200) {
                                List<ShortVideoBean.DataBean> dataBeans = result.getData();
                                // A null or empty data list does not clear the old rows. After
                                // onResume has cleared them, though, the list stays empty.
                                if (dataBeans !=null && dataBeans.size()>0){
                                    dataBeanList.clear();
                                    dataBeanList.addAll(dataBeans);
                                }
                                adapter.notifyDataSetChanged();
                            }

                        }

                        @Override
                        public void onError(Response<ShortVideoBean> response) {
                            // On error the dialog is hidden and the list is left as it was, with
                            // no message to the user.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }

                    });
        } else {
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is emptied before the refetch, so old rows are not shown while the new request
        // is in flight.
        dataBeanList.clear();
        // adapter stays null until initdata assigns it, so this call is skipped before then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // initdata and onResume both call getData, so two requests can be issued when both run.
        getData();
    }

    @Override
    public void onDestroyView() {
        // Cancelling by tag stops pending requests for this fragment, so their callbacks do not
        // update views after they are gone.
        OkGo.getInstance().cancelTag(TAG);
        // Passing null removes every pending message and callback, including queued show or
        // dismiss messages.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }
}
