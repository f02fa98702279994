/*
 * Shows a non-scrolling list whose rows come from a six-entry string list, and manages its own
 * ButterKnife binding across the view lifecycle. initdata fills the list, creates the progress
 * dialog and calls setData to attach the layout manager and adapter. onCreateView binds rvTopNum
 * and onDestroyView releases it. A Handler maps two message codes from Constant to showing or
 * dismissing the progress dialog.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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

public class XianjinmingxiFragment extends BaseFragment {


    private static final String TAG = "MyShopFragment";
    Unbinder unbinder;
    @BindView(R.id.rv_topNum)
    RecyclerView rvTopNum;
    private DialogLoad progressDialog;

    private BaseRecyclerViewAdapter listAdapter;

    private List<String> dataList = new ArrayList<String>();

    @Override
    protected void initdata() {
        // Six identical entries give six rows; the row content does not depend on the string
        // value.
        dataList.add("a");
        dataList.add("a");
        dataList.add("a");
        dataList.add("a");
        dataList.add("a");
        dataList.add("a");
        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);

        setData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binding is kept so onDestroyView can release it; unbinding the same binding twice
        // throws IllegalStateException.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, so the bound view field is nulled once the view is torn down.
        unbinder.unbind();
    }

    @Override
    protected void load() {
    }

    private void setData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);


        rvTopNum.setNestedScrollingEnabled(false);
        rvTopNum.setHasFixedSize(true);
        rvTopNum.setLayoutManager(linearLayoutManager);

        listAdapter = new BaseRecyclerViewAdapter<String>(context,dataList, R.layout.item_mingxi_money) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, String entity, int position, boolean isScrolling) {

                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_des = holder.getView(R.id.tv_des);
                TextView tv_num = holder.getView(R.id.tv_num);

            }
        };
        rvTopNum.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * The Handler uses the Looper of the thread that constructs the fragment; returning false from
     * the callback lets Handler.handleMessage run after it as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        //显示加载框
                        if (!progressDialog.isShowing()) {//没有显示
                            progressDialog.show();
                        }

                        break;

                    case Constant.MSG_DISMISS_PROGRESS:
                        //消失加载框

                        progressDialog.dismiss();

                        break;
                }
            } catch (Exception e) {
                // An exception from the dialog calls goes to ExceptionUtil instead of propagating
                // out of the Handler.
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    @Override
    protected int getLayoutResource() {
        // This layout must contain rv_topNum, or the binding in onCreateView throws.
        return R.layout.home_fragment_tuijian;
    }
}
