/*
 * Shows the contacts for the ease id from biz as a list grouped by letter, with a wave side bar
 * for jumping between letters. Each resume calls load, which posts that id to the server. Each
 * returned contact becomes an entry keyed by the first pinyin letter of its nickname, or of its
 * hx_key when there is no nickname. The entries are sorted, and an empty entry with a blank letter
 * is put at the top. dateList is the same list that ItemAdapter draws, so it is changed in place
 * and the adapter is notified afterwards. A Handler shows and hides the loading dialog around the
 * request, and the raw contact data is also saved to shared preferences as JSON.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.PhoneBookListBean;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.FriendUserInfoActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.AZItemEntity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.AZTitleDecoration;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.AZWaveSideBarView;
import cn.melnotec.app.cunfeng.student.chatroom.azlist.ItemAdapter;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.LettersComparator;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.PinyinUtils;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录
 */
public class PhoneBookFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "PhoneBookFragment";
    /**
     * Backing list handed to ItemAdapter in initEvent; every refresh clears and refills this same
     * instance instead of replacing it, so the adapter keeps seeing the current data.
     */
    private List<AZItemEntity<PhoneBookListBean.DataBean>> dateList = new ArrayList<>();
    private BaseRecyclerViewAdapter listAdapter;
    private TextView tv_newfriend, tv_chattogether;
    private RecyclerView mRecyclerView;
    private AZWaveSideBarView mBarList;
    private ItemAdapter mAdapter;
    /**
     * Created in initView, then shown and hidden only through messages to handler.
     */
    private DialogLoad progressDialog;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the contacts are fetched again each time the fragment comes
        // back; the callbacks rely on initdata having already created mAdapter.
        load();
    }

    @Override
    protected void initdata() {
        // initView must run first, because initEvent sets the side bar listener and the adapter on
        // views that initView looks up.
        initView();
        initEvent();
    }

    private void initView() {
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The decoration draws letter group titles over the rows, using the sort letters that
        // fillData puts on each entry.
        mRecyclerView.addItemDecoration(new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(getActivity())));
        mBarList = (AZWaveSideBarView) findViewById(R.id.bar_list);
    }

    private void initEvent() {
        mBarList.setOnLetterChangeListener(new AZWaveSideBarView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // Position of the first entry with this sort letter; the check below treats -1 as
                // no match and leaves the scroll where it is.
                int position = mAdapter.getSortLettersFirstPosition(letter);
                // The up arrow jumps to the very top of the list, where the blank entry sits.
                if ("↑".equals(letter)) {
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                }
                if (position != -1) {
                    // With a LinearLayoutManager the entry is pinned to the top edge; any other
                    // layout manager only scrolls it into view.
                    if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    } else {
                        mRecyclerView.getLayoutManager().scrollToPosition(position);
                    }
                }
            }
        });
        mAdapter = new ItemAdapter(context, dateList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), FriendUserInfoActivity.class);
                // position indexes dateList directly, because the adapter draws from this same
                // list.
                intent.putExtra("hxid", dateList.get(position).getPhonedata().getHx_key());
                intent.putExtra("avatar", dateList.get(position).getPhonedata().getHx_avatar());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void load() {
        getFriendsList();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_student_phone_book;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * 填充列表数据
     */
    private List<AZItemEntity<PhoneBookListBean.DataBean>> fillData(List<PhoneBookListBean.DataBean> date) {
        // Builds one entry per contact in input order; a null or empty input gives an empty list,
        // and sorting is left to the caller.
        List<AZItemEntity<PhoneBookListBean.DataBean>> mSortList = new ArrayList<>();
        if (date != null && date.size() > 0) {
            for (int i = 0; i < date.size(); i++) {
                AZItemEntity<PhoneBookListBean.DataBean> sortModel = new AZItemEntity<>();
                // The display value and the sort letter come from the nickname, or from hx_key
                // when the nickname is null.
                if (date.get(i).getHx_nickname() != null) {
                    sortModel.setValue(date.get(i).getHx_nickname());
                    //汉字转换成拼音
                    String pinyin = PinyinUtils.getPingYin(date.get(i).getHx_nickname());
                    // Takes the first pinyin character, upper-cased; for example, pinyin
                    // "zhangsan" gives "Z", and an empty pinyin gives a blank.
                    String sortString = pinyin.isEmpty() ? " " : pinyin.substring(0, 1).toUpperCase();
                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        sortModel.setSortLetters(sortString.toUpperCase());
                    } else {
                        sortModel.setSortLetters(" ");
                    }
                } else {
                    sortModel.setValue(date.get(i).getHx_key());
                    //汉字转换成拼音
                    String pinyin = PinyinUtils.getPingYin(date.get(i).getHx_key());
                    String sortString = pinyin.isEmpty() ? " " : pinyin.substring(0, 1).toUpperCase();
                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        sortModel.setSortLetters(sortString.toUpperCase());
                    } else {
                        sortModel.setSortLetters(" ");
                    }
                }
                // The whole contact is kept on the entry so the click handler can read hx_key and
                // hx_avatar from it.
                sortModel.setPhonedata(date.get(i));
                mSortList.add(sortModel);
                LogUtils.e("sortList", mSortList.size() + "");
            }
        } else {
            LogUtils.e("data", "date.size()==0");
        }
        return mSortList;
    }

    /**
     * @Method getFriendsList()
     * @Description 获取联系人列表
     */
    private void getFriendsList() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // Shown before the request is sent; both callbacks dismiss it through the same
            // handler.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            params.put("owner_username", biz.getMember_ease_id());
            // Tagged with TAG so OkGo can cancel it by tag; the cache time is 5 * 1000 = 5000 ms.
            PostRequest request = OkGo.<PhoneBookListBean>post("https://www.cunfeng-server.example/index.php/home/Hxcall/hx_contacts_user").tag(TAG).cacheTime(5 * 1000);
            request.params(params).execute(new JsonCallback<PhoneBookListBean>() {
                @Override
                public void onSuccess(Response<PhoneBookListBean> response) {
                    PhoneBookListBean body = response.body();
                    if (body != null) {
                        // Only code 200 changes the list; any other code leaves the previous
                        // contacts on screen.
                        if (body.getCode() == 200) {
                            // Cleared only after a good response, so the old list stays visible
                            // while the request runs.
                            dateList.clear();
                            if (body.getData() != null) {
                                List<AZItemEntity<PhoneBookListBean.DataBean>> mSortList = fillData(body.getData());
                                dateList.addAll(mSortList);
                                // LettersComparator orders the entries by sort letter; the blank
                                // entry is added after sorting so that it stays at index 0.
                                Collections.sort(dateList, new LettersComparator());
                                AZItemEntity<PhoneBookListBean.DataBean> bookListBean = new AZItemEntity<PhoneBookListBean.DataBean>();
                                bookListBean.setSortLetters(" ");
                                dateList.add(0, bookListBean);
                                // The unsorted server data, not the built entries, is saved as
                                // JSON under the key datalist in the private connect file; commit
                                // writes it synchronously.
                                SharedPreferences preferences = context.getSharedPreferences("connect", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("datalist", new Gson().toJson(body.getData()));
                                editor.commit();
                            } else {
                                // The list was just cleared, so with null data only the blank
                                // entry remains.
                                Collections.sort(dateList, new LettersComparator());
                                AZItemEntity<PhoneBookListBean.DataBean> bookListBean = new AZItemEntity<PhoneBookListBean.DataBean>();
                                bookListBean.setSortLetters(" ");
                                dateList.add(0, bookListBean);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    }
                }

                @Override
                public void onError(Response<PhoneBookListBean> response) {
                    super.onError(response);
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    // On failure the list is reset to the blank entry alone, so the screen shows
                    // an empty book instead of stale contacts.
                    dateList.clear();
                    Collections.sort(dateList, new LettersComparator());
                    AZItemEntity<PhoneBookListBean.DataBean> bookListBean = new AZItemEntity<PhoneBookListBean.DataBean>();
                    bookListBean.setSortLetters(" ");
                    dateList.add(0, bookListBean);
                    mAdapter.notifyDataSetChanged();
                }
            });
            // Logs the request URL built from the params; this runs as soon as execute returns,
            // not when the response arrives.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.cunfeng-server.example/index.php/home/Hxcall/hx_contacts_user"));
        } else {
            // Offline gives the same empty state as an error, plus a toast; no request is sent and
            // the dialog is not shown.
            dateList.clear();
            Collections.sort(dateList, new LettersComparator());
            AZItemEntity<PhoneBookListBean.DataBean> bookListBean = new AZItemEntity<PhoneBookListBean.DataBean>();
            bookListBean.setSortLetters(" ");
            dateList.add(0, bookListBean);
            mAdapter.notifyDataSetChanged();
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    /**
     * Bound to the Looper of the thread that constructs the fragment. The isShowing checks make
     * repeated show or dismiss messages harmless, and returning false lets Handler's own
     * handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS: {
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                    }
                    break;
                    case Constant.MSG_DISMISS_PROGRESS: {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    break;
                }
            } catch (Exception e) {
                // Exceptions from showing or dismissing the dialog go to ExceptionUtil and are not
                // rethrown.
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });
}
