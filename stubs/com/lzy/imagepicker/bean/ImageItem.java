// Stand-in for lzy ImagePicker (com.lzy.imagepicker.bean.ImageItem): one picked picture, by its path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String path;

    public ImageItem() {
    }
}
