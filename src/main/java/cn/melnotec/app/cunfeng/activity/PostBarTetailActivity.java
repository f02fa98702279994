/*
 * Shows one group's detail screen: its header, its member avatars in a horizontal list and its
 * posts in a vertical list, and lets the user join, leave, dissolve or share the group. getData
 * posts the group id, member id and page to the server and, on a "200" reply, stores the group in
 * post_list and the numeric state, switches the action buttons by that state and refills the two
 * shared lists behind both adapters. The join and leave calls reload page 1 on success so the
 * buttons follow the new state, while dissolving closes the screen. After any pause, onResume
 * clears both lists and reloads, so returning from a child screen shows fresh data.
 */
package cn.melnotec.app.cunfeng.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.CreatPostBarBean;
import cn.elnevio.PostBarTedailBean;
import cn.sharesdk.framework.Platform;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.mallpage.adapter.CommentsIconsGridAdpater;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ShareUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostBarTetailActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.datail_img)
    ImageView datail_img;
    @BindView(R.id.datail_name)
    TextView datail_name;
    @BindView(R.id.datail_school)
    TextView datail_school;
    @BindView(R.id.datail_nuber)
    TextView datail_nuber;

    @BindView(R.id.datail_in)
    Button datail_in;
    @BindView(R.id.publish_mes)
    Button publish_mes;


    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Adapter for the vertical post list; it reads from listBeans, which getData refills in place
     * before calling notifyDataSetChanged.
     */
    private BaseRecyclerViewAdapter adapter;

    @BindView(R.id.recycleView_icon)
    RecyclerView recycleView_icon;
    /**
     * Adapter for the horizontal member-avatar row, backed by userListBeans; getData refills that
     * list in place.
     */
    private BaseRecyclerViewAdapter goodAdapter3;

    @BindView(R.id.datail_choose)
    Button datail_choose;
    @BindView(R.id.datail_group)
    Button datail_group;
    @BindView(R.id.datail_out)
    Button datail_out;
    @BindView(R.id.school_img)
    ImageView school_img;
    @BindView(R.id.datail_jianjie)
    TextView datail_jianjie;

    @BindView(R.id.pb_choose_shenhe)
    Button pb_choose_shenhe;
    @BindView(R.id.pb_choose_delete)
    Button pb_choose_delete;


    /**
     * Group header data from the last successful load; it stays null until then, so the click
     * handlers that read its name or id need a load to have finished first.
     */
    private PostBarTedailBean.DataBean.PostListBean post_list;
    private String TAG = "PostBarTetailActivity";
    /**
     * Rows behind adapter; the list object is never replaced, only cleared and refilled, so the
     * adapter keeps seeing the current contents.
     */
    List<PostBarTedailBean.DataBean.ListBean> listBeans = new ArrayList<>();
    List<PostBarTedailBean.DataBean.UserListBean> userListBeans = new ArrayList<>();
    private DialogLoad progressDialog;
    /**
     * Holds the like flag of the row most recently bound: 1 when that row's like count is
     * non-zero, 0 otherwise.
     */
    private int num = 0;

    /**
     * Page number sent by the first load only; later reloads pass "1" directly.
     */
    private int page = 1;
    /**
     * Group id taken from the launching intent, sent with every request and used in the share and
     * funds links.
     */
    private String id;

    @BindView(R.id.iv_back_top)
    ImageView iv_back_top;
    @BindView(R.id.iv_publish)
    ImageView iv_publish;

    /**
     * Viewer's relation to the group as reported by getData; 1 to 5 each pick a button set, and
     * only 1 unlocks the funds page.
     */
    private int state;
    @Override
    public void initData() {
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        id = getIntent().getStringExtra("id");

        if (!id.equals("")) {

            //初始化数据
            listBeans.clear();
            getData(id, "" + page);
        }
        // Vertical scrolling is turned off for both lists, and auto-measure with a fixed size lets
        // each list size itself to its rows.
        LinearLayoutManager manager = new LinearLayoutManager(context) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleView_icon.setLayoutManager(manager);
        recycleView_icon.setNestedScrollingEnabled(false);
        recycleView_icon.setHasFixedSize(true);

        // Rows are read from userListBeans by position rather than from the data argument; both
        // refer to the same list.
        goodAdapter3 = new BaseRecyclerViewAdapter(context, userListBeans, R.layout.item_homepager_pingxuan) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object data, int position, boolean isScrolling) {
                ImageView iv_icon = holder.getView(R.id.iv_icon);
                ImageView iv_icon_tz = holder.getView(R.id.iv_icon_tz);
                TextView tv_name = holder.getView(R.id.tv_name);
                Log.i("tag", "" + position);

                // 第一个成员显示团长标识
                if (position == 0) {
                    iv_icon_tz.setVisibility(View.VISIBLE);
                } else {
                    iv_icon_tz.setVisibility(View.GONE);
                }
                GlideUtils.loadCircleImage(context, userListBeans.get(position).getMember_avatar(), iv_icon);
                tv_name.setText(userListBeans.get(position).getMember_nickname());
            }
        };
        recycleView_icon.setAdapter(goodAdapter3);
        goodAdapter3.notifyDataSetChanged();

        LinearLayoutManager manager1 = new LinearLayoutManager(context) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager1.setSmoothScrollbarEnabled(true);
        manager1.setAutoMeasureEnabled(true);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager1);
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setHasFixedSize(true);

        adapter = new BaseRecyclerViewAdapter(context, listBeans, R.layout.pb_datail_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object data, int position, boolean isScrolling) {
                // Each row binds avatar, nickname, formatted time and text, an optional image
                // grid, the like count and icon, and two click targets.
                PostBarTedailBean.DataBean.ListBean listBean = (PostBarTedailBean.DataBean.ListBean) data;

                ImageView pd_iv = holder.getView(R.id.pd_img);
                TextView pd_name = holder.getView(R.id.pd_name);
                TextView pd_time = holder.getView(R.id.pd_time);
                TextView pd_content = holder.getView(R.id.pd_content);

                ImageView pd_photo = holder.getView(R.id.pd_photo);
                TextView tv_zan = holder.getView(R.id.tv_zan);
                TextView tv_message = holder.getView(R.id.tv_message);
                RecyclerView rc_icons = holder.getView(R.id.rc_icons);

                //头像
                GlideUtils.loadCircleImage(context, listBean.getMember_avatar(), pd_iv);

                pd_name.setText(listBean.getMember_nickname());
                // getList_time is parsed with Long.valueOf, so it must hold a plain number of
                // seconds; getCurrentTime scales it to milliseconds.
                pd_time.setText(getCurrentTime(Long.valueOf(listBean.getList_time())));
                pd_content.setText(listBean.getContent());

                if (listBean.getImages() != null) {
                    // Spaces are removed and the string is split on commas; Arrays.asList gives a
                    // fixed-size list, so it is copied into an ArrayList before removeAll can drop
                    // empty entries. Example: "a.jpg, ,b.jpg" becomes "a.jpg,,b.jpg", splits into
                    // three parts, and leaves two images for the 3-column grid.
                    List<String> items = Arrays.asList(listBean.getImages().replace(" ", "").split(","));
                    final List<String> mimgs = new ArrayList<String>(items);
                    mimgs.removeAll(Arrays.asList(""));
                    Log.i("tag", "" + mimgs.toString());
                    if (mimgs.size() > 0) {
                        // pd_photo is hidden on every path, so images only ever appear through the
                        // rc_icons grid.
                        pd_photo.setVisibility(View.GONE);
                        rc_icons.setVisibility(View.VISIBLE);
                        rc_icons.setLayoutManager(new GridLayoutManager(context, 3));
                        rc_icons.setAdapter(new CommentsIconsGridAdpater(context, mimgs));
                    } else {
                        pd_photo.setVisibility(View.GONE);
                        rc_icons.setVisibility(View.GONE);
                    }
                } else {
                    pd_photo.setVisibility(View.GONE);
                    rc_icons.setVisibility(View.GONE);
                }
                //点赞
                tv_zan.setText("" + listBean.getZan());
                // Any non-zero count shows the filled like icon and zero shows the empty one; the
                // count alone decides, not whether this viewer liked the post.
                if (listBean.getZan() != 0) {
                    num = 1;
                    isZan(tv_zan, num);
                } else if (listBean.getZan() == 0) {
                    num = 0;
                    isZan(tv_zan, num);
                }
                // Tapping the like count opens the same post detail screen as the message count,
                // only without the post_id extra.
                tv_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(PostBarTetailActivity.this, PostBarListTetailActivity.class);
                        intent.putExtra("id", "" + listBean.getId());
                        intent.putExtra("title", "" + post_list.getName());
                        PostBarTetailActivity.this.startActivity(intent);
                    }
                });
                tv_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the post id, the group name as title and the group id; post_list
                        // must already be loaded or these reads fail.
                        Intent intent = new Intent(PostBarTetailActivity.this, PostBarListTetailActivity.class);
                        intent.putExtra("id", "" + listBean.getId());
                        intent.putExtra("title", "" + post_list.getName());
                        intent.putExtra("post_id", "" + post_list.getId());
                        PostBarTetailActivity.this.startActivity(intent);
                    }
                });

            }
        };
        recycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Turns a timestamp in seconds into "yyyy-MM-dd HH:mm:ss" in the device time zone. Example: 60
     * becomes 60000 ms, one minute after the epoch.
     */
    public String getCurrentTime(long timestamp) {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timestamp * 1000));//单位秒
        return date;
    }


    @Override
    protected void load() {
        // The share, back and action buttons all route to onClick below; pb_choose_shenhe,
        // pb_choose_delete and the two floating icons get no listener here.
        btn_back.setOnClickListener(this);
        datail_choose.setOnClickListener(this);
        datail_group.setOnClickListener(this);
        datail_out.setOnClickListener(this);
        datail_in.setOnClickListener(this);
        publish_mes.setOnClickListener(this);
        school_img.setOnClickListener(this);
        tv_share.setOnClickListener(this);

    }

    /**
     * Shows the centered confirm popup for dissolving the group; focusable and outside-touchable
     * with a background drawable, so a tap outside or the back key closes it.
     */
    public void tanDialog() {
        View root = LayoutInflater.from(this).inflate(R.layout.dialog_choose_postbar, null);
        final PopupWindow popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        TextView cancel = root.findViewById(R.id.cancel);
        TextView sure = root.findViewById(R.id.sure);
        // Confirming dismisses the popup before the request is sent. The screen closes only when
        // dissolution succeeds, because outDismissPostBar then calls finish().
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                outDismissPostBar(id);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered in load by view id.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.datail_choose://解散圈子
                // Dissolving goes through the confirm popup first instead of calling the server
                // directly.
                tanDialog();
                break;
            case R.id.datail_group://群成员
                Intent intent = new Intent(PostBarTetailActivity.this, PostBarMembersActivity.class);
                // Member list and publish screens take the group id from post_list, while leave
                // and join use the intent id field.
                intent.putExtra("id", "" + post_list.getId());
                startActivity(intent);
                break;
            case R.id.datail_out://退出圈子
                outPostBar(id);
                break;
            case R.id.datail_in:// 参与圈子
                joinPostBar(id);
                break;
            case R.id.publish_mes:// 发表评论
                Intent intent1 = new Intent(PostBarTetailActivity.this, FabuPostBarActivity.class);
                intent1.putExtra("id", "" + post_list.getId());
                startActivity(intent1);
                break;
            case R.id.school_img://资助学生
                // Only state 1 opens the funds page, passing the member id and group id as query
                // parameters; any other state shows a toast saying the viewer is not this group's
                // leader.
                if (state==1) {
                    Intent intent2 = new Intent(PostBarTetailActivity.this, SchoolStudentActivity.class);
                    String fundsUrl = "http://www.funds.example/index.php/home/Letter/activityfunds.html" + "?member_id=" + biz.getMember_id() + "&post_id=" + id;
                    intent2.putExtra("url",fundsUrl);
                    Log.i("tag",""+fundsUrl);
                    PostBarTetailActivity.this.startActivity(intent2);
                }else{
                    ToastUtils.showShort(context,"非本团团长");
                }
                break;
            case R.id.tv_share:
                // The share link carries only the group id; passing handler lets share results
                // come back as MSG_SHARE_HANDLE messages.
                String url = "https://www.postbar.example/index.php/home/Letter/clubdetails.html" + "?id=" + id;

                ShareUtils.showShare(context, handler, "大学生社团招募","高额现金，荣誉好礼，各类大赛活动等您来！", url);
                break;

            default:
                break;
        }
    }

    /**
     * Runs on the thread that created the activity and serializes dialog show and dismiss with
     * share results; any exception inside goes to ExceptionUtil instead of crashing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:// 加載動畫
                        // The isShowing checks make repeated show or dismiss messages harmless,
                        // for example a dismiss sent when no load had shown the dialog.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:// 加載動畫消失
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                    case Constant.MSG_SHARE_HANDLE://分享回调
                        Platform plat = (Platform) msg.obj;
                        // arg1 carries the share outcome: 1 success, 2 error, 3 cancelled; other
                        // values show nothing.
                        int evenCode = msg.arg1;
                        switch (evenCode) {
                            case 1:
                                ToastUtils.showShort(context, "分享成功");
                                break;
                            case 2:
                                ToastUtils.showShort(context, "分享出错");
                                break;
                            case 3:
                                ToastUtils.showShort(context, "分享取消");
                                break;
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });


    /**
     * Loads one page of the group (up to 100 posts) and, on a "200" reply, updates post_list,
     * state, the button set, the header text and both lists. With no network it dismisses the
     * dialog and shows a toast instead of sending anything.
     */
    private void getData(String id, String page) {
        if (NetworkUtil.isNetWorkConnected(context)) {// 网络已连接
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<String, String>();
            params.put("id", id);
            params.put("page", page);
            params.put("member_id", biz.getMember_id());
            params.put("limit", "100");
            OkGo.<PostBarTedailBean>post("https://www.postbar.example/index.php/home/postbar/postlistget")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<PostBarTedailBean>() {
                        @Override
                        public void onSuccess(Response<PostBarTedailBean> response) {
                            // The progress dialog is dismissed before the body is checked, so a
                            // null body or a non-"200" code still clears it but changes nothing
                            // else on screen.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            PostBarTedailBean postBarBean = response.body();
                            if (postBarBean != null) {
                                if (postBarBean.getCode().equals("200")) {
                                    PostBarTedailBean.DataBean data = postBarBean.getData();
                                    if (data != null) {
                                        post_list = data.getPost_list();

                                        state = data.getState();
                                        // The single | evaluates both comparisons, which gives the
                                        // same result as || here. The publish button is hidden
                                        // for every other state.
                                        if ( state == 1 | state == 2 ) {
                                            publish_mes.setVisibility(View.VISIBLE);
                                        } else {
                                            publish_mes.setVisibility(View.GONE);
                                        }

                                        // States outside 1 to 5 leave every button as it was;
                                        // datail_group is only ever made visible, in state 1.
                                        if (state == 1) {
                                            datail_choose.setVisibility(View.VISIBLE);
                                            datail_group.setVisibility(View.VISIBLE);
                                            datail_out.setVisibility(View.GONE);
                                            datail_in.setVisibility(View.GONE);
                                            pb_choose_shenhe.setVisibility(View.GONE);
                                            pb_choose_delete.setVisibility(View.GONE);
                                        } else if (state == 2) {
                                            datail_choose.setVisibility(View.GONE);
                                            datail_out.setVisibility(View.VISIBLE);
                                            datail_in.setVisibility(View.GONE);
                                            pb_choose_shenhe.setVisibility(View.GONE);
                                            pb_choose_delete.setVisibility(View.GONE);
                                        } else if (state == 3) {
                                            datail_choose.setVisibility(View.GONE);
                                            datail_out.setVisibility(View.GONE);
                                            datail_in.setVisibility(View.VISIBLE);
                                            pb_choose_shenhe.setVisibility(View.GONE);
                                            pb_choose_delete.setVisibility(View.GONE);
                                        } else if (state == 4) {
                                            datail_choose.setVisibility(View.GONE);
                                            datail_out.setVisibility(View.GONE);
                                            datail_in.setVisibility(View.GONE);
                                            pb_choose_shenhe.setVisibility(View.VISIBLE);
                                            pb_choose_delete.setVisibility(View.GONE);
                                        } else if (state == 5) {
                                            pb_choose_delete.setVisibility(View.VISIBLE);
                                            datail_choose.setVisibility(View.GONE);
                                            datail_out.setVisibility(View.GONE);
                                            datail_in.setVisibility(View.GONE);
                                            pb_choose_shenhe.setVisibility(View.GONE);
                                        }

                                        if (post_list != null) {
                                            toolbar_title.setText(post_list.getName());
                                            GlideUtils.loadCircleImage(context, post_list.getPortrait(), datail_img);

                                            datail_name.setText(post_list.getName());
                                            datail_school.setText("地区：" + post_list.getSchool_id());
                                            datail_nuber.setText("话题：" + post_list.getPost_num() + "  人数：" + post_list.getMember_num());
                                            datail_jianjie.setText("简介：" + post_list.getContent());
                                        }
                                        List<PostBarTedailBean.DataBean.UserListBean> userListBeans = data.getUser_list();
                                        // An empty or missing member list keeps the previous
                                        // members; the adapter is notified either way.
                                        if (userListBeans != null && userListBeans.size() > 0) {
                                            PostBarTetailActivity.this.userListBeans.clear();
                                            PostBarTetailActivity.this.userListBeans.addAll(userListBeans);
                                        }
                                        goodAdapter3.notifyDataSetChanged();
                                        List<PostBarTedailBean.DataBean.ListBean> listBeanList = data.getList();
                                        // Same rule for posts: the rows are replaced only when the
                                        // reply has at least one post.
                                        if (listBeanList != null && listBeanList.size() > 0) {
                                            listBeans.clear();
                                            listBeans.addAll(listBeanList);
                                        }
                                        adapter.notifyDataSetChanged();

                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<PostBarTedailBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "加载失败");
                        }
                    });
        } else {
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * Asks the server to add the current member to the group; on a "200" reply it shows the
     * server's message and reloads page 1 so state and buttons switch, otherwise it only shows the
     * message. Nothing happens when offline or when the request fails.
     */
    public void joinPostBar(String id) {
        if (NetworkUtil.isNetWorkConnected(context)) {// 网络已连接
            Map<String, String> params = new HashMap<String, String>();
            params.put("member_id", biz.getMember_id());
            params.put("id", id);
            OkGo.<CreatPostBarBean>post("https://www.postbar.example/index.php/home/postbar/joinpost")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<CreatPostBarBean>() {
                        @Override
                        public void onSuccess(Response<CreatPostBarBean> response) {
                            CreatPostBarBean referralBean = response.body();
                            if (referralBean != null) {
                                if (referralBean.getCode().equals("200")) {
                                    ToastUtils.showShort(context, referralBean.getData());
                                    // Reloading refreshes state, so the join button gives way to
                                    // the buttons for the new state.
                                    getData(id, "1");

                                } else {
                                    ToastUtils.showShort(context, referralBean.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<CreatPostBarBean> response) {

                        }
                    });
        }

    }


    /**
     * Same flow as joinPostBar against the leave endpoint, reloading page 1 on success so the
     * buttons follow the new state.
     */
    public void outPostBar(String id) {
        if (NetworkUtil.isNetWorkConnected(context)) {// 网络已连接
            Map<String, String> params = new HashMap<String, String>();
            params.put("member_id", biz.getMember_id());
            params.put("id", id);
            OkGo.<CreatPostBarBean>post("https://www.postbar.example/index.php/home/postbar/out")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<CreatPostBarBean>() {
                        @Override
                        public void onSuccess(Response<CreatPostBarBean> response) {
                            CreatPostBarBean referralBean = response.body();
                            if (referralBean != null) {
                                if (referralBean.getCode().equals("200")) {
                                    ToastUtils.showShort(context, referralBean.getData());
                                    getData(id, "1");

                                } else {
                                    ToastUtils.showShort(context, referralBean.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<CreatPostBarBean> response) {

                        }
                    });
        }

    }

    /**
     * Asks the server to dissolve the group; on a "200" reply it shows the message and closes this
     * screen, otherwise it only shows the message. It is reached only from the confirm popup.
     */
    public void outDismissPostBar(String id) {
        if (NetworkUtil.isNetWorkConnected(context)) {// 网络已连接
            Map<String, String> params = new HashMap<String, String>();
            params.put("member_id", biz.getMember_id());
            params.put("id", id);
            OkGo.<CreatPostBarBean>post("https://www.postbar.example/index.php/home/postbar/dissolution")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<CreatPostBarBean>() {
                        @Override
                        public void onSuccess(Response<CreatPostBarBean> response) {
                            CreatPostBarBean referralBean = response.body();
                            if (referralBean != null) {
                                if (referralBean.getCode().equals("200")) {
                                    ToastUtils.showShort(context, referralBean.getData());
                                    // Closing the screen rather than reloading, since a dissolved
                                    // group has nothing left to show.
                                    finish();
                                } else {
                                    ToastUtils.showShort(context, referralBean.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<CreatPostBarBean> response) {

                        }
                    });
        }
    }


    /**
     * Set by onPause and cleared by onResume after a reload, so the first resume after creation
     * does not load a second time.
     */
    Boolean up = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are emptied and both adapters notified before the reload, so old rows never
        // stay next to the reply; page 1 is always requested.
        if (up) {
            userListBeans.clear();
            listBeans.clear();
            goodAdapter3.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
            getData(id, "1");
            up = false;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the screen was left, for example to publish or to open a post, so the next
        // onResume fetches fresh data.
        up = true;

    }

    /**
     * Puts the empty like icon at the text's left when zan is 0 and the filled icon otherwise;
     * setBounds is required because setCompoundDrawables draws nothing for a drawable with no
     * bounds.
     */
    private void isZan(TextView tvDz, int zan) {
        if (zan == 0) {
            Drawable drawableDz = getResources().getDrawable(R.drawable.icon_zan_no);
            drawableDz.setBounds(0, 0, drawableDz.getMinimumWidth(), drawableDz.getMinimumHeight()); //设置边界
            tvDz.setCompoundDrawables(drawableDz, null, null, null);
        } else {
            Drawable drawableDz = getResources().getDrawable(R.drawable.icon_zan_yes);
            drawableDz.setBounds(0, 0, drawableDz.getMinimumWidth(), drawableDz.getMinimumHeight()); //设置边界
            tvDz.setCompoundDrawables(drawableDz, null, null, null);
        }
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_post_bar_tetail;
    }
}
