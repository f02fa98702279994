/*
 * Launches and runs a full-screen picture pager. startActivity writes the config into Intent
 * extras; onCreate reads them back with defaults, builds the whole layout in code (pager, counter,
 * optional save button) and attaches PicturePagerAdapter, which loads each page with Glide and
 * clears it when the page is dropped. The save button hands the current URL to savePicture, which
 * downloads on a worker thread, copies the file with copy, asks the media scanner to index it and
 * reports the outcome in a toast on the UI thread.
 */
package cn.melnotec.app.cunfeng.photoview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Full-screen picture viewer: swipes through the pictures of a PictureConfig, starting at its
 * position. Shows "n/total" when isShowNumber, and a save button when needDownload, which copies
 * the current picture into the device's Pictures folder. A tap on a picture closes the viewer.
 */
public class ImagePagerActivity extends AppCompatActivity {
    /**
     * Extra keys shared by startActivity, which writes them, and onCreate, which reads them; both
     * sides must use the same names.
     */
    private static final String EXTRA_LIST = "listData";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_SHOW_NUMBER = "isShowNumber";
    private static final String EXTRA_DOWNLOAD = "needDownload";
    private static final String EXTRA_PLACEHOLDER = "placeHolder";

    private ArrayList<String> pictures;
    private int placeHolder;
    private ViewPager viewPager;
    private TextView tvNumber;

    public static void startActivity(Context context, PictureConfig config) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // Copied into an ArrayList because putStringArrayListExtra accepts only that type;
        // PictureConfig has already turned every item into a String.
        intent.putStringArrayListExtra(EXTRA_LIST, new ArrayList<>(config.listData));
        intent.putExtra(EXTRA_POSITION, config.position);
        intent.putExtra(EXTRA_SHOW_NUMBER, config.isShowNumber);
        intent.putExtra(EXTRA_DOWNLOAD, config.needDownload);
        intent.putExtra(EXTRA_PLACEHOLDER, config.placeHolder);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        pictures = intent.getStringArrayListExtra(EXTRA_LIST);
        // A missing list becomes an empty one, so the adapter, the counter and the save click can
        // call size() and isEmpty() without null checks.
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        placeHolder = intent.getIntExtra(EXTRA_PLACEHOLDER, 0);
        boolean showNumber = intent.getBooleanExtra(EXTRA_SHOW_NUMBER, false);
        boolean needDownload = intent.getBooleanExtra(EXTRA_DOWNLOAD, false);
        int position = intent.getIntExtra(EXTRA_POSITION, 0);
        // An out-of-range start falls back to the first page: position 5 with 3 pictures opens at
        // 0, and with an empty list every position becomes 0.
        if (position < 0 || position >= pictures.size()) {
            position = 0;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        viewPager = new ViewPager(this);
        // A view built in code has no id, and ViewPager uses its id when saving and restoring its
        // state.
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 16dp converted to pixels for this screen, reused for the counter's bottom margin and the
        // save button's padding and margin.
        int margin = dp(16);
        tvNumber = new TextView(this);
        tvNumber.setTextColor(Color.WHITE);
        tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams numberParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        numberParams.bottomMargin = margin;
        // GONE rather than INVISIBLE, so the hidden counter takes no space; showNumber still
        // updates its text on every page change.
        tvNumber.setVisibility(showNumber ? View.VISIBLE : View.GONE);
        root.addView(tvNumber, numberParams);

        if (needDownload) {
            TextView tvSave = new TextView(this);
            tvSave.setText("保存");
            tvSave.setTextColor(Color.WHITE);
            tvSave.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvSave.setPadding(margin, margin / 2, margin, margin / 2);
            FrameLayout.LayoutParams saveParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.END);
            saveParams.bottomMargin = margin / 2;
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an empty list getCurrentItem() is 0 and get(0) would throw, so the
                    // click does nothing then.
                    if (!pictures.isEmpty()) {
                        savePicture(pictures.get(viewPager.getCurrentItem()));
                    }
                }
            });
            root.addView(tvSave, saveParams);
        }
        setContentView(root);

        viewPager.setAdapter(new PicturePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNumber(position);
            }
        });
        // Jumps straight to the start page without animation; when position is 0 no page change
        // happens and onPageSelected does not run, so the next line sets the counter for every
        // start page.
        viewPager.setCurrentItem(position, false);
        showNumber(position);
    }

    private void showNumber(int position) {
        // Shows a 1-based index: position 2 with 5 pictures reads "3/5".
        tvNumber.setText((position + 1) + "/" + pictures.size());
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density and the cast drops the fraction, e.g. 16dp
        // at density 2.625 gives 42.0 and then 42.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Fetches the picture through Glide's cache on a background thread and copies it into the
     * public Pictures folder, where the gallery finds it.
     */
    private void savePicture(final String url) {
        final Context appContext = getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                try {
                    // downloadOnly(...).get() blocks until Glide has the file in its disk cache,
                    // which is why this runs off the main thread; it returns the cached file
                    // itself, so the code copies it instead of moving it.
                    File source = Glide.with(appContext).load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    // If the folder still does not exist after mkdirs, opening the target throws
                    // and the catch below reports failure.
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // Each save gets a new name from the current time in milliseconds, so saving
                    // the same picture twice makes two files.
                    File target = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                    copy(source, target);
                    // Asks the media scanner to index the new file so the gallery lists it.
                    appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
                    saved = true;
                } catch (Exception e) {
                    ExceptionUtil.handle(e);
                }
                // The UI Runnable can only capture a final local, so the flag is copied into one.
                final boolean ok = saved;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread, where toasts have to be shown.
                        ToastUtils.showShort(appContext, ok ? "图片已保存到相册" : "图片保存失败");
                    }
                });
            }
        }).start();
    }

    /**
     * Streams source into target in 8 KB chunks; the nested finally blocks close the output and
     * then the input even when a read or write throws, and that exception then reaches the catch
     * in savePicture.
     */
    private static void copy(File source, File target) throws Exception {
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at end of file; only the n bytes actually read are written,
                // since the last chunk is usually shorter than the buffer.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Builds each page on demand; ViewPager keeps only the pages near the current one, so
     * destroyItem runs for pages that scroll away.
     */
    private class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the ImageView itself, so identity is
            // enough to match a view to its page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            DrawableTypeRequest<String> request = Glide.with(ImagePagerActivity.this).load(pictures.get(position));
            // 0 is the intent default and means no placeholder was given; any other id is shown
            // while loading and also when loading fails.
            if (placeHolder != 0) {
                request.placeholder(placeHolder).error(placeHolder).into(imageView);
            } else {
                request.into(imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Cancels any pending Glide load for the view and frees its image before it leaves the
            // container, so a late result cannot land on a removed page.
            Glide.clear(view);
            container.removeView(view);
        }
    }
}
