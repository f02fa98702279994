/*
 * Feeds the stay list's image addresses into the generic banner and turns each page change into a
 * MessageIntEvent carrying the page index, posted on the default EventBus. The two setters pass
 * straight through to the base class's protected duration and auto-play controls.
 */
package cn.melnotec.app.cunfeng.views;

import android.content.Context;
import android.util.AttributeSet;

import cn.melnotec.app.cunfeng.homepage.entity.HomeDataBean;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageIntEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 民宿轮播：显示各民宿的图片；翻页时发出 MessageIntEvent(页码)，首页据此显示该民宿的名称
 */
public class MsRecyclerBannerLayout extends RecyclerBannerLayout {

    public MsRecyclerBannerLayout(Context context) {
        super(context);
    }

    public MsRecyclerBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsRecyclerBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initBannerMinSu(List<HomeDataBean.DataBean.StaylistBean> stayList, int itemLayout) {
        List<String> images = new ArrayList<>();
        // A null list gives an empty banner rather than an error.
        if (stayList != null) {
            for (HomeDataBean.DataBean.StaylistBean bean : stayList) {
                images.add(bean.getGoods_image());
            }
        }
        initBannerImageView(images, itemLayout);
    }

    public void setAutoPlayDuration(int duration) {
        setDuration(duration);
    }

    public void setPlaying(boolean playing) {
        setAutoPlaying(playing);
    }

    @Override
    protected void onPageSelected(int position) {
        // Called by the base class from setCurrentIndex, including for page 0 each time a
        // non-empty list is loaded.
        EventBus.getDefault().post(new MessageIntEvent(position));
    }
}
