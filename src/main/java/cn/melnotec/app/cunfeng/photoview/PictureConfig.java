package cn.melnotec.app.cunfeng.photoview;

import java.util.ArrayList;
import java.util.List;

/**
 * What ImagePagerActivity shows: the pictures (URLs or local paths), the one to open at, whether
 * to show "n/total", whether to offer saving the picture, and the placeholder image.
 * Built with {@link Builder}.
 */
public class PictureConfig {
    /**
     * One picture list shared by several screens (they keep a reference to it, not a copy).
     */
    public static List<String> list = new ArrayList<>();

    List<String> listData;
    int position;
    boolean isShowNumber;
    boolean needDownload;
    int placeHolder;

    private PictureConfig(Builder<?> builder) {
        listData = new ArrayList<>();
        if (builder.listData != null) {
            for (Object item : builder.listData) {
                listData.add(String.valueOf(item));
            }
        }
        position = builder.position;
        isShowNumber = builder.isShowNumber;
        needDownload = builder.needDownload;
        placeHolder = builder.placeHolder;
    }

    public static class Builder<T> {
        private List<T> listData;
        private int position;
        private boolean isShowNumber;
        private boolean needDownload;
        private int placeHolder;

        public Builder<T> setListData(List<T> listData) {
            this.listData = listData;
            return this;
        }

        public Builder<T> setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder<T> setIsShowNumber(boolean isShowNumber) {
            this.isShowNumber = isShowNumber;
            return this;
        }

        public Builder<T> needDownload(boolean needDownload) {
            this.needDownload = needDownload;
            return this;
        }

        public Builder<T> setPlacrHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public PictureConfig build() {
            return new PictureConfig(this);
        }
    }
}
