/*
 * Shows a fixed, non-scrolling list of rows in a RecyclerView, built from a list of six identical
 * strings filled in initdata. ButterKnife binds rvTopNum when the view is created and releases it
 * when the view is destroyed. initdata creates the progress dialog and then wires the RecyclerView
 * and its adapter through setData. The handler can show or dismiss that dialog when it receives
 * the matching message codes.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import java.util.ArrayList;
import java.util.List;

public class JinbimingxiFragment extends BaseFragment {

    private static final String TAG = "MyShopFragment";
    @BindView(R.id.rv_topNum)
    RecyclerView rvTopNum;
    /**
     * Row data. Each entry becomes one row through listAdapter, so the list length sets the row
     * count.
     */
    private List<String> dataList = new ArrayList<>();
    private BaseRecyclerViewAdapter listAdapter;
    Unbinder unbinder;
    private DialogLoad progressDialog;
    /**
     * Handler that shows or dismisses progressDialog according to msg.what. Codes other than the
     * two handled here are ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing check keeps repeated MSG_SHOW_PROGRESS messages from
                        // calling show on a dialog that is already visible.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;
                }
            } catch (Exception e) {
                // Any exception thrown while toggling the dialog goes to ExceptionUtil.handle
                // instead of leaving handleMessage.
                ExceptionUtil.handle(e);
            }
            // Returning false passes the message on to Handler.handleMessage, which this anonymous
            // Handler does not override.
            return false;
        }
    });

    @Override
    protected int getLayoutResource() {
        return R.layout.home_fragment_tuijian;
    }

    @Override
    protected void initdata() {
        // Six identical entries give the list exactly six rows.
        dataList.add("a");
        dataList.add("a");
        dataList.add("a");
        dataList.add("a");
        dataList.add("a");
        dataList.add("a");

        // The dialog exists only from this point on, so handler messages act on a real dialog only
        // after initdata has run.
        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);
        setData();


    }

    @Override
    protected void load() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       // Binding needs the root view returned by super.onCreateView to find rv_topNum, so it must
       // come after that call.
       View view=super.onCreateView(inflater,container,savedInstanceState);
        unbinder = ButterKnife.bind(this,view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets rvTopNum to null and throws IllegalStateException on a second call. Each
        // bind in onCreateView must therefore be matched by exactly one onDestroyView.
        unbinder.unbind();
    }

    private void setData() {
        // Returning false from canScrollVertically stops the list from scrolling by itself. With
        // nested scrolling also disabled below, this list does not take vertical scroll gestures.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTopNum.setNestedScrollingEnabled(false);
        // A fixed size tells RecyclerView that changes to the adapter's contents never change its
        // own dimensions.
        rvTopNum.setHasFixedSize(true);
        rvTopNum.setLayoutManager(mLayoutManager);
        // convert runs once per position with the holder inflated from item_mingxi_money. It looks
        // up tv_name, tv_des and tv_num in that row.
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_mingxi_money) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isSelect) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_des = (TextView) holder.getView(R.id.tv_des);
                TextView tv_num = (TextView) holder.getView(R.id.tv_num);

            }
        };
        rvTopNum.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }


}
