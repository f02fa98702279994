/*
 * Binds each reward entry to a list row: it loads the icon with Glide, fills the level,
 * requirement and name texts, and then styles the give button according to whether the entry's
 * receive flag is "1". The button's original text and background state are cached in a view tag
 * the first time a row is bound. This lets a recycled row that was switched to the received look
 * be restored when it later shows an unreceived entry.
 */
package cn.melnotec.app.cunfeng.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.ImageView;

import cn.elnevio.HonourBean;
import cn.melnotec.app.cunfeng.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HonourShopAdapter extends BaseQuickAdapter<HonourBean.DataBean, BaseViewHolder> {

    private Context context;

    public HonourShopAdapter(Context context,int layoutResId, @Nullable List<HonourBean.DataBean> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HonourBean.DataBean item) {
        ImageView img=helper.getView(R.id.hon_img);
        Button give=helper.getView(R.id.hon_give);
        // Cache the layout's original text and background state once per button view, so later
        // binds can go back to them whatever an earlier bind did.
        if (give.getTag(R.id.hon_give) == null) {
            give.setTag(R.id.hon_give, new Object[]{give.getText(), give.getBackground().getConstantState()});
        }
        Object[] defaults = (Object[]) give.getTag(R.id.hon_give);
        // mutate() gives this button its own drawable, so setting its color doesn't change other
        // buttons that share the same constant state; the cast expects the layout background to be
        // a GradientDrawable.
        GradientDrawable background = (GradientDrawable) give.getBackground().mutate();
        //图片
        Glide.with(context).load(item.getIcon()).into(img);
        helper.setText(R.id.hon_level,item.getLevel()+"级村蜂奖");
        helper.setText(R.id.hon_mark,"领取条件："+item.getMark()+"村蜂指数");
        helper.setText(R.id.hon_rewardnum,item.getName());
        // Button clicks are delivered through the base adapter's child click callback rather than
        // handled here.
        helper.addOnClickListener(R.id.hon_give);
        //判断是否领取过
        if (item.getIsreceive().equals("1")){
            give.setText("已领取");
            give.setEnabled(false);
            // A fresh drawable from the cached state replaces the background, dropping the green
            // color that the other branch sets.
            give.setBackgroundDrawable(((Drawable.ConstantState) defaults[1]).newDrawable());
        }else {
            give.setText((CharSequence) defaults[0]);
            give.setEnabled(true);
            background.setColor(Color.rgb(45,164,56));
        }
    }
}
