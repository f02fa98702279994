/*
 * Shows the names from the device contacts once READ_CONTACTS is granted, with a back button and a
 * search button that opens ChatSearchActivity. initData wires both buttons and then calls check,
 * which either binds the list at once or asks for the permission. onRequestPermissionsResult binds
 * the list only if the first result is a grant. The rows come from PhoneUtil.getPhone, read once
 * in setData. A server request for the member's phone book is also defined, following the same
 * pattern of showing the dialog, sending the request and dismissing the dialog, and its callback
 * writes into dataList.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.PhoneBookListBean;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.PhoneDtoBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.PhoneUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentPhonePeopleActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "StudentNewFriendsListActivity";
    /**
     * Ties the permission request made in check to its answer in onRequestPermissionsResult.
     */
    private static final int REQUEST_CONTACT = 201;

    private ImageView iv_back;
    private TextView tv_search;
    private RecyclerView rv_phone_people;

    private BaseRecyclerViewAdapter listAdapter;
    /**
     * Filled in setData from the device contacts and given to the adapter, so it stays null until
     * the permission is granted.
     */
    private List<PhoneDtoBean> phoneDtos;
    /**
     * Rows from the server phone book, written only by getPhoneBook's callback.
     */
    private List<PhoneBookListBean.DataBean> dataList = new ArrayList<>();
    private List<PhoneDtoBean> list = new ArrayList<>();

    private DialogLoad progressDialog;
    // 101 shows the loading dialog, 102 dismisses it
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // Skips show when the dialog is already visible.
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
            return false;
        }
    });

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_phone_people;
    }

    @Override
    public void initData() {
        // The dialog must exist before any MSG_SHOW_PROGRESS is handled, because the handler
        // dereferences it.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // check either binds the list now or leaves that to onRequestPermissionsResult.
        check();

    }

    private void check() {
        // Only READ_CONTACTS is checked. If it is granted, the list is bound at once; otherwise
        // the answer to the request arrives in onRequestPermissionsResult.
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACT);
        } else {
            setData();
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CONTACT){
            // An empty result array or a denial leaves the list unbound, with no message and no
            // second request.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setData();
            }
            return;
        }
    }

    //绑定数据
    private void setData() {
        // The list is looked up here rather than in initData; the back button is wired in
        // initData, so it also works when the permission is denied.
        rv_phone_people = (RecyclerView) findViewById(R.id.rv_phone_people);
        // The adapter is built on this list, so the contacts must be read before the adapter is
        // created.
        phoneDtos = new PhoneUtil(this).getPhone();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rv_phone_people.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divide_line);
        dividerItemDecoration.setDrawable(drawable);
        rv_phone_people.addItemDecoration(dividerItemDecoration);
        // convert reads from phoneDtos by position, so this list sets the number and order of the
        // rows.
        listAdapter = new BaseRecyclerViewAdapter<PhoneDtoBean>(context, phoneDtos, R.layout.item_student_phone_book) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, PhoneDtoBean item, int position, boolean isScrolling) {
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(phoneDtos.get(position).getName());
            }
        };
        rv_phone_people.setAdapter(listAdapter);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                enterPage(ChatSearchActivity.class);
                break;
        }
    }


    /**
     * Left empty, so load starts no request on this screen.
     */
    @Override
    protected void load() {
    }

    private void getPhoneBook() {
        // With no connection, only a toast is shown and no request is sent.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            //当前登录的id
            params.put("my_member_id", biz.getSmember_id());
            OkGo.<PhoneBookListBean>get("https://www.app-server.example/index.php/home/Hxcall/getPhoneBook")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<PhoneBookListBean>() {

                        @Override
                        public void onSuccess(Response<PhoneBookListBean> response) {
                            // The dialog closes before the code is checked, so a reply whose code
                            // is not 200 also ends the loading state and changes no list.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            if (response.body().getCode() == 200) {
                                // Both lists are cleared before the refill, so a null data field
                                // leaves them empty and shows a toast.
                                dataList.clear();
                                list.clear();
                                if (response.body().getData() != null) {
                                    dataList.addAll(response.body().getData());
                                    listAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showShort(context, "暂无数据");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<PhoneBookListBean> response) {
                            super.onError(response);
                            // On failure the dialog is closed and both lists keep their contents.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }
}
