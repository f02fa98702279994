/*
 * Five strings describing a share, which can travel through both Java serialization and an Android
 * Parcel. The Parcel constructor reads the fields in the order writeToParcel writes them.
 */
package cn.melnotec.app.cunfeng.homepage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** Share card of a post or article; notify_link is called back after a share. */
public class ShareInfoBean implements Serializable, Parcelable {

    /**
     * The class declares no serialVersionUID, so Java serialization computes one from the class
     * structure, and that id changes when members change.
     */
    private String title;
    private String desc;
    private String img;
    private String share_link;
    private String notify_link;

    /**
     * Leaves all five fields null; with no setters, they are filled by reflection or the Parcel
     * constructor.
     */
    public ShareInfoBean() {
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getShare_link() {
        return share_link;
    }

    public String getNotify_link() {
        return notify_link;
    }

    /**
     * Reads title, desc, img, share_link, notify_link, the same order writeToParcel uses.
     */
    protected ShareInfoBean(Parcel in) {
        title = in.readString();
        desc = in.readString();
        img = in.readString();
        share_link = in.readString();
        notify_link = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor; a reordered write would swap strings such
        // as the two links.
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(img);
        dest.writeString(share_link);
        dest.writeString(notify_link);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds CREATOR by name to rebuild the share info from a Parcel.
     */
    public static final Creator<ShareInfoBean> CREATOR = new Creator<ShareInfoBean>() {
        @Override
        public ShareInfoBean createFromParcel(Parcel in) {
            return new ShareInfoBean(in);
        }

        @Override
        public ShareInfoBean[] newArray(int size) {
            return new ShareInfoBean[size];
        }
    };
}
