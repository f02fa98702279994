/*
 * Shows a list of image addresses as a horizontal RecyclerView that snaps one page at a time, with
 * a row of dots at the bottom and an optional timed page turn. The idle-scroll listener and the
 * play task both feed setCurrentIndex, which records the page, recolours the dots and calls the
 * onPageSelected hook. Auto-play is a self-reposting Runnable that schedulePlay restarts whenever
 * the data, settings, attachment or a finished touch change.
 */
package cn.melnotec.app.cunfeng.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.melnotec.app.cunfeng.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：横向翻页的 RecyclerView，底部圆点指示器，可自动播放，可点击
 */
public class RecyclerBannerLayout extends FrameLayout {

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private static final int DEFAULT_DURATION = 4000;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    /**
     * Makes each fling stop on one whole page, and finds the centred page once scrolling stops.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final LinearLayout indicatorLayout;
    private final List<String> images = new ArrayList<>();
    private final BannerAdapter adapter = new BannerAdapter();

    private int itemLayout;
    /**
     * Index of the page shown, or -1 right after new data so that page 0 counts as a change.
     */
    private int currentIndex;
    private boolean showIndicator = true;
    private boolean isAutoPlaying = true;
    /**
     * Set by dispatchTouchEvent while a finger is down; the play task then skips turning pages but
     * keeps rescheduling.
     */
    private boolean isTouching;
    private int autoPlayDuration = DEFAULT_DURATION;
    private OnBannerItemClickListener onBannerItemClickListener;

    /**
     * Turns to the next page, then always hands over to schedulePlay, which decides whether the
     * loop continues.
     */
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (!isTouching && images.size() > 1) {
                int next = currentIndex + 1;
                if (next >= images.size()) {
                    // After the last picture the banner jumps back to the first.
                    recyclerView.scrollToPosition(0);
                    // The jump back has no scroll animation, so the index is set here directly
                    // rather than left to the scroll listener.
                    setCurrentIndex(0);
                } else {
                    // The smooth scroll ends in SCROLL_STATE_IDLE, where the listener picks up the
                    // new page.
                    recyclerView.smoothScrollToPosition(next);
                }
            }
            schedulePlay();
        }
    };

    public RecyclerBannerLayout(Context context) {
        this(context, null);
    }

    public RecyclerBannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // Once scrolling settles, the page under the snap view becomes current, whether a
                // swipe or auto-play moved it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snap = snapHelper.findSnapView(layoutManager);
                    if (snap != null) {
                        setCurrentIndex(layoutManager.getPosition(snap));
                    }
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicatorLayout, params);
    }

    /**
     * @param images     图片地址
     * @param itemLayout 每页的布局，取其中的 ImageView 显示图片
     */
    public void initBannerImageView(List<String> images, int itemLayout) {
        // Read only in onCreateViewHolder, so holders created before this call keep their earlier
        // layout.
        this.itemLayout = itemLayout;
        // The elements are copied into the field, so later changes to the caller's list do not
        // reach the banner.
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
        // Reset to -1 so the setCurrentIndex(0) below is not skipped as unchanged, and the dots
        // and hook update even when the banner was already on page 0.
        currentIndex = -1;
        // Dots are rebuilt first because setCurrentIndex colours the existing dot views.
        buildIndicator();
        setCurrentIndex(0);
        schedulePlay();
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        // With one image or none the dot row is hidden even when showIndicator is true.
        indicatorLayout.setVisibility(showIndicator && images.size() > 1 ? VISIBLE : GONE);
    }

    public void setAutoPlaying(boolean autoPlaying) {
        this.isAutoPlaying = autoPlaying;
        schedulePlay();
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.onBannerItemClickListener = listener;
    }

    /**
     * 自动播放的间隔，毫秒
     */
    protected void setDuration(int duration) {
        this.autoPlayDuration = duration;
        schedulePlay();
    }

    /**
     * 翻到第 position 页时调用
     */
    protected void onPageSelected(int position) {
    }

    private void setCurrentIndex(int index) {
        // Ignores repeats and out-of-range values, which includes every index when the list is
        // empty.
        if (index == currentIndex || index < 0 || index >= images.size()) {
            return;
        }
        currentIndex = index;
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((GradientDrawable) indicatorLayout.getChildAt(i).getBackground())
                    .setColor(i == index ? 0xffffffff : 0x80ffffff);
        }
        onPageSelected(index);
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(0x80ffffff);
            dot.setBackground(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicatorLayout.addView(dot, lp);
        }
        setShowIndicator(showIndicator);
    }

    private void schedulePlay() {
        // Removing first keeps at most one pending task, so repeated calls reset the delay instead
        // of stacking page turns.
        removeCallbacks(playTask);
        // Auto-play needs at least two images and a positive duration; a duration of 0 or less
        // stops it.
        if (isAutoPlaying && images.size() > 1 && autoPlayDuration > 0) {
            postDelayed(playTask, autoPlayDuration);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // No automatic page turn while a finger is on the banner.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            isTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // On release the countdown restarts, so the next automatic turn comes a full duration
            // after the finger lifts.
            isTouching = false;
            schedulePlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedulePlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting task so it does not keep running for a view that has left the
        // window.
        removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static ImageView findImageView(View view) {
        // Depth-first search returning the first ImageView, so the item layout needs no id for its
        // image.
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = findImageView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private class BannerAdapter extends RecyclerView.Adapter<BannerHolder> {

        @NonNull
        @Override
        public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // With itemLayout 0, or a layout that holds no ImageView, the page is a bare
            // ImageView.
            View itemView = null;
            if (itemLayout != 0) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
            }
            ImageView imageView = itemView == null ? null : findImageView(itemView);
            if (imageView == null) {
                imageView = new ImageView(parent.getContext());
                itemView = imageView;
            }
            // Every page fills the banner.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BannerHolder(itemView, imageView);
        }

        @Override
        public void onBindViewHolder(@NonNull final BannerHolder holder, int position) {
            // Glide loads the address centre-cropped, showing the default logo while loading and
            // when the load fails.
            Glide.with(getContext()).load(images.get(position))
                    .centerCrop()
                    .placeholder(R.drawable.moren_logo)
                    .error(R.drawable.moren_logo)
                    .into(holder.imageView);
            // The listener reads the holder's adapter position at click time, so a recycled holder
            // reports its current page and one being removed (NO_POSITION) reports nothing.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (onBannerItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onBannerItemClickListener.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }

    private static class BannerHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        BannerHolder(View itemView, ImageView imageView) {
            super(itemView);
            this.imageView = imageView;
        }
    }
}
