/*
 * Shows a list of stores in a RecyclerView, lets the user mark one row as chosen, and sends a join
 * request for that row when the host activity's join button is pressed. The choice is kept in two
 * places that the row click handler keeps in step: the index mSelectedPos and each item's selected
 * flag in mDatas. The rows themselves are read from mItems, which BaseRecyclerAdapter holds. On a
 * 200 reply the adapter opens NonghuShopActivity and finishes its host. Only the three-argument
 * constructor sets mRv, mDatas and the typed host that row clicks and the join button use.
 */
package cn.melnotec.app.cunfeng.nonghu.homepager.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.nonghu.entity.CreateStoreEntity;
import cn.melnotec.app.cunfeng.nonghu.entity.JudgeHaveStoreEntity;
import cn.melnotec.app.cunfeng.nonghu.homepager.activity.ChoiseShop2Activity;
import cn.melnotec.app.cunfeng.nonghu.homepager.activity.NonghuShopActivity;
import cn.melnotec.app.cunfeng.nonghu.homepager.adapter.base.BaseRecyclerAdapter;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

public class ChoiseShop2Adapter extends BaseRecyclerAdapter<JudgeHaveStoreEntity.DataBeanX.DataBean> {

    private ListItemClickListener listItemClickListener;
    private List<JudgeHaveStoreEntity.DataBeanX.DataBean> dataList;
    private Context context;
    private List<JudgeHaveStoreEntity.DataBeanX.DataBean> mDatas;
    private LayoutInflater mInflater;
    private ChoiseShop2Activity context1;
    private RecyclerView mRv;
    private static final String TAG = "ChoiseShop2Activity";


    /**
     * Passes the list to the base class's updateItems so rows are read from mItems; context1, mRv
     * and mDatas stay unassigned here.
     */
    public ChoiseShop2Adapter(Context context, List<JudgeHaveStoreEntity.DataBeanX.DataBean> dataList) {
        super(context);
        this.dataList = dataList;
        updateItems(dataList);
        this.context = context;
    }

    /**
     * Index of the chosen row; it is 0 when no item starts selected. This initializer runs before
     * any constructor body, so it does not overwrite the scan in the three-argument constructor.
     */
    private int mSelectedPos = 0;

    /**
     * Keeps the activity both as a plain context and as the typed host whose join button and
     * member data are used later.
     */
    public ChoiseShop2Adapter(ChoiseShop2Activity activity) {
        super(activity);
        this.context = activity;
        this.context1 = activity;
    }

    /**
     * mContext must be a ChoiseShop2Activity or the cast throws ClassCastException. The list is
     * kept as mDatas for selection flags, and rv lets clicks find the old selected row's holder.
     * This constructor does not call updateItems itself.
     */
    public ChoiseShop2Adapter(List<JudgeHaveStoreEntity.DataBeanX.DataBean> mDatas, Context mContext, RecyclerView rv) {
        super(mContext);
        this.mDatas = mDatas;
        this.mContext = mContext;
        context1 = (ChoiseShop2Activity) mContext;
        this.context = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mRv = rv;

        // Picks the last item flagged selected: flags false, true, true give mSelectedPos 2.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelected()) {
                mSelectedPos = i;
            }
        }

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from item_nonghu_choise_shop2 and wrapped in a ConfigViewHolder
        // that looks up its views once.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_nonghu_choise_shop2, parent, false);
        return new ConfigViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ConfigViewHolder holder1 = (ConfigViewHolder) holder;
        // Row text and images come from mItems, while selection state is kept in mDatas. Both must
        // hold the same items in the same order for the indexes to match.
        final JudgeHaveStoreEntity.DataBeanX.DataBean dataBean = mItems.get(position);
        GlideUtils.loadFilletImage(context, dataBean.getStore_avatar(), 14, 0, holder1.iv_icon);
        holder1.tv_title.setText(dataBean.getStore_name() + "");
        holder1.tv_createpeople.setText(dataBean.getSeller_name());
        holder1.tv_location.setText(dataBean.getFarmers_detailaddress());

        holder1.ll_choise_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the old choice. If that row is on screen, its check image is turned off
                // directly; otherwise notifyItemChanged asks for a rebind when it returns.
                ChoiseShop2Adapter.ConfigViewHolder viewHolder = (ChoiseShop2Adapter.ConfigViewHolder) mRv.findViewHolderForLayoutPosition(mSelectedPos);
                if (viewHolder != null) {
                    viewHolder.ck_select_image.setSelected(false);
                } else {
                    notifyItemChanged(mSelectedPos);
                }

                // Moves the selected flag in mDatas from the old index to this row's bind-time
                // position, for example from 0 to 3 when the fourth row is tapped.
                mDatas.get(mSelectedPos).setSelected(false);
                mSelectedPos = position;
                mDatas.get(mSelectedPos).setSelected(true);

                ConfigViewHolder holder2 = (ConfigViewHolder) holder;
                // Marks the tapped row's own check image.
                holder2.ck_select_image.setSelected(true);
            }
        });

        // The join button belongs to the activity and is shared by all rows. Each bind replaces
        // its listener with one that joins the currently selected item.
        context1.btn_ll_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinStore(mItems.get(mSelectedPos), mSelectedPos);
            }
        });

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        Log.d("TAG", "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "], payloads = [" + payloads + "]");

        // With no payloads the full bind runs. Otherwise only the first payload is read and cast
        // to a Bundle, and its KEY_BOOLEAN value toggles the check image without rebinding text or
        // images.
        if (payloads.isEmpty()) {//payloads为空
            onBindViewHolder(holder, position);
        } else {
            Bundle bundle = (Bundle) payloads.get(0);
            if (bundle.containsKey("KEY_BOOLEAN")) {
                boolean bool = bundle.getBoolean("KEY_BOOLEAN");
                ConfigViewHolder holder1 = (ConfigViewHolder) holder;
                holder1.ck_select_image.setSelected(bool);
            }

        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mItems != null ? mItems.size() : 0;
    }

    public static class ConfigViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_choise_shop;
        private ImageView iv_icon;
        private ImageView ck_select_image;
        private TextView tv_title;
        private TextView tv_createpeople;
        private TextView tv_location;


        public ConfigViewHolder(View itemView) {
            super(itemView);

            ll_choise_shop = (LinearLayout) itemView.findViewById(R.id.ll_choise_shop);

            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            ck_select_image = (ImageView) itemView.findViewById(R.id.ck_select_image);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_createpeople = (TextView) itemView.findViewById(R.id.tv_createpeople);
            tv_location = (TextView) itemView.findViewById(R.id.tv_location);
        }
    }


    public void setOnItemClickListener(ListItemClickListener listener) {
        this.listItemClickListener = listener;
    }

    public interface ListItemClickListener {
        void onItemClick(int position);
    }


    /**
     * Does nothing when offline. Posts the chosen store's owner id as seller_id and the signed-in
     * member's id from the host's biz1 as fmember_id; position is only used in logs.
     */
    private void joinStore(JudgeHaveStoreEntity.DataBeanX.DataBean dataBean, final int position) {

        if (NetworkUtil.isNetWorkConnected(context1)) {
            HttpParams params = new HttpParams();
            params.put("seller_id", dataBean.getFmember_id());
            params.put("fmember_id", context1.biz1.getFmember_id());

            Log.d("mmmmmmmm", "测试1:seller_id:"+dataBean.getFmember_id()+ "fmember_id:" + context1.biz1.getFmember_id()+"position:"+position);

            // The request is tagged with TAG, so it can be cancelled by that tag.
            OkGo.<CreateStoreEntity>post("https://www.village-api.example/index.php/home/frmers/join_store")
                    .tag(TAG)
                    .cacheTime(5000L)
                    .params(params)
                    .execute(new JsonCallback<CreateStoreEntity>() {
                        @Override
                        public void onSuccess(Response<CreateStoreEntity> response) {

                            // A null body shows nothing. Only code 200 counts as a successful join.
                            if (response.body() == null) {
                                return;
                            }
                            if (response.body().getCode() == 200) {
                                Log.d("mmmmmmmm", "测试2:"+position);
                                Toast.makeText(mContext, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                // Opens the shop page and finishes the chooser so Back does not
                                // return to it.
                                context1.enterPage(NonghuShopActivity.class);
                                context1.finish();
                            } else {
                                ToastUtils.showShort(mContext, response.body().getMsg());
                            }

                        }

                        @Override
                        public void onError(Response<CreateStoreEntity> response) {
                            super.onError(response);
                            // After the base callback's error handling, any failure shows the same
                            // generic busy message.
                            ToastUtils.showShort(mContext, "服务器繁忙，请稍后再试！");
                        }
                    });

        }
    }

}
