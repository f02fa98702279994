/*
 * Shows the posts of the member whose id arrives in the fragment arguments as follow_member_id,
 * and lets the viewer like, share or open each one. initdata fetches one page with getListData,
 * which appends the results to dataBeans. The adapter binds rows from that list, and the row
 * listeners read from it by position. Each row's convert shows text, a video, one image or an
 * image grid according to dy_type, plus up to two replies and the counts. Liking posts a toggle
 * request and flips the local flag and count when it succeeds. Sharing stores the post's share
 * info so the shared handler can report the result, call the post's notify link, and also show or
 * dismiss the progress dialog around the list request.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.homepage.ativity.XiangCunPaiDetailActivity;
import cn.melnotec.app.cunfeng.homepage.entity.ShareInfoBean;
import cn.melnotec.app.cunfeng.homepage.entity.XCPaiBean;
import cn.melnotec.app.cunfeng.mallpage.adapter.CommentsIconsGridAdpater;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ShareUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaFabuFragment extends BaseFragment {
    /**
     * Labels log lines and is attached as the tag of every OkGo request sent from this class.
     */
    private String TAG = "TaFabuFragment";
    @BindView(R.id.mySmlayout)
    SmartRefreshLayout mySmlayout;
    @BindView(R.id.myRecycle)
    RecyclerView myRecycle;
    /**
     * Sent as the page parameter of the list request; it starts at 1 and this class never changes
     * it.
     */
    private int pageNo = 1;

    /**
     * Created in initdata; the list request's success callback calls notifyDataSetChanged on it.
     */
    private BaseRecyclerViewAdapter adapter;
    /**
     * Shared backing list: the adapter binds from it, the list callback appends to it, and the
     * like callback writes back into it by position.
     */
    private List<XCPaiBean.Data> dataBeans = new ArrayList<>();
    /**
     * Built in initdata and used only by the handler, so it must exist before the first progress
     * message is handled.
     */
    private DialogLoad progressDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_ta_fabu;
    }

    @Override
    protected void initdata() {
        // Create the dialog before getListData, because that call immediately posts the
        // show-progress message that needs it.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        // The arguments must be present; if follow_member_id is missing, no request is sent and
        // the list stays empty.
        Bundle b = getArguments();
        String follow_member_id = b.getString("follow_member_id");
        if (follow_member_id != null){
            // OkGo delivers the callback on the main thread after initdata returns, so the adapter
            // assigned below already exists when the response is handled.
            getListData(follow_member_id);
        }
        myRecycle.setLayoutManager(new LinearLayoutManager(context));
        // convert rebinds a recycled row, so each branch below sets visibilities explicitly to
        // clear what a previous post left behind.
        adapter = new BaseRecyclerViewAdapter(context, dataBeans, R.layout.item_xiang_cun_pia_list_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                final XCPaiBean.Data data = (XCPaiBean.Data) item;
                LinearLayout ll_item = (LinearLayout) holder.getView(R.id.ll_item);
                ImageView iv_user_icon = (ImageView) holder.getView(R.id.iv_user_icon);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                JCVideoPlayerStandard videoplayer = (JCVideoPlayerStandard) holder.getView(R.id.videoplayer);
                LinearLayout ll_image = (LinearLayout) holder.getView(R.id.ll_image);
                ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
                RecyclerView rc_icons = (RecyclerView) holder.getView(R.id.rc_icons);
                TextView tv_address = (TextView) holder.getView(R.id.tv_address);
                LinearLayout ll_replay_layout = (LinearLayout) holder.getView(R.id.ll_replay_layout);
                LinearLayout ll_replay1 = (LinearLayout) holder.getView(R.id.ll_replay1);
                TextView tv_replay_name1 = (TextView) holder.getView(R.id.tv_replay_name1);
                TextView tv_replay_content1 = (TextView) holder.getView(R.id.tv_replay_content1);
                LinearLayout ll_replay2 = (LinearLayout) holder.getView(R.id.ll_replay2);
                TextView tv_replay_name2 = (TextView) holder.getView(R.id.tv_replay_name2);
                TextView tv_replay_content2 = (TextView) holder.getView(R.id.tv_replay_content2);
                RelativeLayout rl_zan = (RelativeLayout) holder.getView(R.id.rl_zan);
                RelativeLayout rl_message = (RelativeLayout) holder.getView(R.id.rl_message);
                RelativeLayout rl_share = (RelativeLayout) holder.getView(R.id.rl_share);
                TextView tv_zan = (TextView) holder.getView(R.id.tv_zan);
                TextView tv_message = (TextView) holder.getView(R.id.tv_message);
                TextView tv_share = (TextView) holder.getView(R.id.tv_share);
                GlideUtils.loadCircleImage(getContext(), data.getMember_avatar(), iv_user_icon);
                tv_name.setText(data.getMember_nickname());
                tv_time.setText(data.getCreatetime());
                // Empty or missing content hides the text view entirely, so no blank line is left
                // in the row.
                if (StringUtils.isNotEmpty(data.getContent())) {
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(data.getContent());
                } else {
                    tv_content.setVisibility(View.GONE);
                }
                // dy_type 1 is a video post: all image views are hidden, and the player appears
                // only when a video URL exists, with the video icon loaded as its thumbnail.
                if (data.getDy_type() == 1) {
                    ll_image.setVisibility(View.GONE);
                    iv_image.setVisibility(View.GONE);
                    rc_icons.setVisibility(View.GONE);
                    if (StringUtils.isNotEmpty(data.getVideo())) {
                        videoplayer.setVisibility(View.VISIBLE);
                        videoplayer.setUp(data.getVideo(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                        GlideUtils.loadImage(context, data.getVideoicon(), videoplayer.thumbImageView);
                    } else {
                        videoplayer.setVisibility(View.GONE);
                    }
                }
                // dy_type 2 is an image post: exactly one image uses the single ImageView, any
                // other non-null list uses the grid, and a null list hides both.
                if (data.getDy_type() == 2) {
                    videoplayer.setVisibility(View.GONE);
                    if (data.getIcon() != null && data.getIcon().size() == 1) {
                        ll_image.setVisibility(View.VISIBLE);
                        iv_image.setVisibility(View.VISIBLE);
                        rc_icons.setVisibility(View.GONE);
                        // A fixed width-400, height-500 query is appended to the single image URL
                        // before it is loaded.
                        GlideUtils.loadTheAdaptiveImage(getContext(), data.getIcon().get(0) + "?imageView2/2/w/400/h/500", 0, 0, R.drawable.icon_default_3, iv_image);
                    } else if (data.getIcon() != null) {
                        ll_image.setVisibility(View.GONE);
                        iv_image.setVisibility(View.GONE);
                        rc_icons.setVisibility(View.VISIBLE);
                        // Three columns with vertical scrolling turned off, so the outer list does
                        // the scrolling; for example, 5 images fill 2 rows.
                        rc_icons.setLayoutManager(new GridLayoutManager(context, 3) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        // A fresh grid adapter for this post replaces whatever the recycled row
                        // showed before.
                        rc_icons.setAdapter(new CommentsIconsGridAdpater(context, data.getIcon()));
                    } else {
                        ll_image.setVisibility(View.GONE);
                        iv_image.setVisibility(View.GONE);
                        rc_icons.setVisibility(View.GONE);
                    }
                }
                //文字
                if (data.getDy_type() == 0) {
                    // A text-only post hides every media view, the video player included.
                    ll_image.setVisibility(View.GONE);
                    iv_image.setVisibility(View.GONE);
                    rc_icons.setVisibility(View.GONE);
                    videoplayer.setVisibility(View.GONE);
                }
                // A row tap opens XiangCunPaiDetailActivity with the post id as a string, the row
                // position, the post itself and its review list.
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        // position is the value captured when this row was bound, and it indexes
                        // dataBeans directly.
                        XCPaiBean.Data xcpData = dataBeans.get(position);
                        b.putString("xcpid", "" + dataBeans.get(position).getId());
                        b.putInt("xcpposition", position);
                        b.putParcelable("xcpdata", xcpData);
                        // The cast requires the review list to be an ArrayList at runtime.
                        b.putParcelableArrayList("xcpreview", (ArrayList<? extends Parcelable>) xcpData.getReview());
                        enterPage(XiangCunPaiDetailActivity.class, b);
                    }
                });
                // Tapping the comment count opens the same detail page with the same extras as a
                // row tap.
                tv_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        XCPaiBean.Data xcpData = dataBeans.get(position);
                        b.putString("xcpid", "" + dataBeans.get(position).getId());
                        b.putInt("xcpposition", position);
                        b.putParcelable("xcpdata", xcpData);
                        b.putParcelableArrayList("xcpreview", (ArrayList<? extends Parcelable>) xcpData.getReview());
                        enterPage(XiangCunPaiDetailActivity.class, b);
                    }
                });
                if (StringUtils.isNotEmpty(data.getAddress())) {
                    tv_address.setVisibility(View.VISIBLE);
                    tv_address.setText(data.getAddress());
                } else {
                    tv_address.setVisibility(View.GONE);
                }
                // Only the first two reviews are previewed: one review shows the first line alone,
                // two or more show both lines, and a null or empty list hides the whole block.
                if (data.getReview() != null && data.getReview().size() == 1) {
                    ll_replay_layout.setVisibility(View.VISIBLE);
                    ll_replay1.setVisibility(View.VISIBLE);
                    ll_replay2.setVisibility(View.GONE);
                    tv_replay_name1.setText(data.getReview().get(0).getMember_nickname() + "：");
                    tv_replay_name1.setText(data.getReview().get(0).getMember_nickname() + "：");
                    tv_replay_content1.setText(data.getReview().get(0).getContent());
                } else if (data.getReview() != null && data.getReview().size() > 1) {
                    ll_replay_layout.setVisibility(View.VISIBLE);
                    ll_replay1.setVisibility(View.VISIBLE);
                    ll_replay2.setVisibility(View.VISIBLE);
                    tv_replay_name1.setText(data.getReview().get(0).getMember_nickname() + "：");
                    tv_replay_content1.setText(data.getReview().get(0).getContent());
                    tv_replay_name2.setText(data.getReview().get(1).getMember_nickname() + "：");
                    tv_replay_content2.setText(data.getReview().get(1).getContent());
                } else {
                    ll_replay_layout.setVisibility(View.GONE);
                }
                tv_zan.setText("" + data.getZan_num());
                // Final copies let the anonymous listener and its network callback reach this
                // row's views.
                final TextView tv_zan2 = tv_zan;
                // Draws the like icon from the post's current iszan flag, where 0 means not liked.
                isZan(tv_zan, data.getIszan());
                rl_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Kept in a field so that, once the share reports success, the handler can
                        // call this post's notify link.
                        share_info = data.getShare_info();
                        if (share_info != null) {
                            ShareUtils.showShare(context, handler, share_info);
                        }

                    }
                });
                final RelativeLayout rl_zan2 = rl_zan;
                rl_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean network = NetworkUtil.isNetWorkConnected(context);
                        if (network) {
                            // Disabled while the request is in flight so repeated taps cannot send
                            // several toggles; the callbacks enable it again.
                            rl_zan2.setEnabled(false);
                            HttpParams params = new HttpParams();
                            params.put("member_id", biz.getMember_id());
                            params.put("id", data.getId());
                            // type is the state being requested: 1 to like when iszan is 0,
                            // otherwise 0 to unlike.
                            if (data.getIszan() == 0) {
                                params.put("type", 1);
                            } else {
                                params.put("type", 0);
                            }
                            String url = "https://api.app.example/index.php/home/Dynamic/add_zan";
                            PostRequest<CodeBean> request = OkGo.<CodeBean>post(url).tag(TAG).cacheTime(5 * 1000);
                            request.params(params).execute(new JsonCallback<CodeBean>() {
                                @Override
                                public void onSuccess(Response<CodeBean> response) {
                                    CodeBean codeBean = response.body();
                                    if (codeBean != null) {
                                        int code = codeBean.getCode();
                                        if (code == 200) {
                                            // The local state flips only on code 200: for example,
                                            // iszan 0 with zan_num 5 becomes iszan 1 with zan_num
                                            // 6, and a second successful tap returns it to 0 and
                                            // 5.
                                            if (data.getIszan() == 0) {
                                                data.setIszan(1);
                                                data.setZan_num(data.getZan_num() + 1);
                                            } else {
                                                data.setIszan(0);
                                                data.setZan_num(data.getZan_num() - 1);
                                            }
                                            isZan(tv_zan2, data.getIszan());
                                            // The same object is written back, and
                                            // notifyDataSetChanged rebinds the rows so the count
                                            // text is redrawn from the updated post.
                                            dataBeans.set(position, data);
                                            notifyDataSetChanged();
                                            ToastUtils.showShort(context, codeBean.getMsg());
                                        } else {
                                            ToastUtils.showShort(context, codeBean.getMsg());
                                        }
                                        rl_zan2.setEnabled(true);
                                    }
                                }

                                @Override
                                public void onError(Response<CodeBean> response) {
                                    super.onError(response);
                                    // On a failed request the flag and count stay unchanged and
                                    // only the button is enabled again.
                                    ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                                    rl_zan2.setEnabled(true);
                                }
                            });
                            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), url));
                        } else {
                            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                        }
                    }
                });
                tv_message.setText("" + data.getReview_num());
                tv_share.setText("" + data.getShare_num());
            }
        };
        myRecycle.setAdapter(adapter);
    }

    @Override
    protected void load() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Puts the like icon to the left of the count: icon_xcp_dianzan when iszan is 0,
     * icon_xcp_hongxin for any other value. setBounds is needed because setCompoundDrawables draws
     * each drawable at its own bounds, so the minimum width and height supply its natural size.
     */
    private void isZan(TextView zan, int iszan) {
        if (iszan == 0) {
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_xcp_dianzan);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            zan.setCompoundDrawables(nav_up, null, null, null);
        } else {
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_xcp_hongxin);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            zan.setCompoundDrawables(nav_up, null, null, null);
        }
    }

    /**
     * Requests one page of the given member's posts and appends them to dataBeans; without a
     * network connection it returns silently, with no dialog and no toast.
     */
    private void getListData(String follow_member_id) {
        boolean networkConnected = NetworkUtil.isNetWorkConnected(context);
        if (networkConnected) {
            // 101 shows the progress dialog. 102, sent from onSuccess or onError, dismisses it.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<String, String>();
            // member_id is the member whose posts are listed, while mid is the logged-in member
            // from biz; id and center are sent as fixed values.
            map.put("member_id", follow_member_id);
            map.put("id", "5");
            map.put("page", "" + pageNo);
            map.put("center", "1");
            map.put("mid", biz.getMember_id());
            String url = "https://api.app.example/index.php/home/Dynamic/dynamic_list";
            // GET request tagged with TAG, using OkGo's first-cache-then-request cache mode and a
            // 5-second cache time.
            GetRequest<XCPaiBean> request1 = OkGo.<XCPaiBean>get(url).params(map).tag(TAG).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheTime(5 * 1000);
            request1.execute(new JsonCallback<XCPaiBean>() {
                @Override
                public void onSuccess(Response<XCPaiBean> response) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    XCPaiBean xcpBean = response.body();
                    // Only a body with code 200 is used; results are appended rather than
                    // replacing earlier rows, and an empty page still refreshes the adapter.
                    if (xcpBean != null && 200 == xcpBean.getCode()) {
                        List<XCPaiBean.Data> data = xcpBean.getData();
                        if (data != null && data.size() > 0) {
                            dataBeans.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Response<XCPaiBean> response) {
                    super.onError(response);
                    // Dismissing first ensures the dialog does not stay up after a failed request.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                }
            });
        }
    }

    /**
     * Share info of the post whose share button was tapped last; only the handler's share-success
     * branch reads it.
     */
    private ShareInfoBean share_info;
    /**
     * 主线程Handler,用于刷新UI操作
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any exception thrown while handling a message goes to ExceptionUtil.handle instead
            // of escaping the message loop.
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // 请求开始 显示进度
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        // 请求结束 关闭进度
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                    // Share-result messages carry the outcome in arg1 (success, failure or cancel,
                    // as the comments below mark) and the platform in obj.
                    case Constant.MSG_SHARE_HANDLE:
                        Platform platform = (Platform) msg.obj;
                        switch (msg.arg1) {
                            case 1: {
                                // 成功
                                if (share_info != null && !StringUtils.isEmpty(share_info.getNotify_link())) {
                                    // When the shared post has a notify link, a GET is sent to it
                                    // and load() runs if the reply reports code 200; the success
                                    // toast appears whether or not a link exists.
                                    GetRequest<CodeBean> request2 = OkGo.<CodeBean>get(share_info.getNotify_link()).cacheTime(5 * 1000);
                                    request2.execute(new JsonCallback<CodeBean>() {
                                        @Override
                                        public void onSuccess(Response<CodeBean> response) {
                                            CodeBean body = response.body();
                                            if (body != null) {
                                                int code = body.getCode();
                                                if (code == 200) {
                                                    load();
                                                }
                                            }
                                        }
                                    });
                                }
                                ToastUtils.showShort(context, "分享成功");
                            }
                            break;
                            case 2: {
                                // 失败
                                ToastUtils.showShort(context, "分享出错");
                            }
                            break;
                            case 3: {
                                // 取消
                                ToastUtils.showShort(context, "分享取消");
                            }
                            break;
                        }
                    default:
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });
}
