/*
 * Plain holder of five video fields that can be written into a Parcel. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order, three strings and then two longs.
 * Otherwise values land in the wrong fields after unparceling.
 */
package cn.melnotec.app.cunfeng.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video found on the device (MediaStore): title, file path, album, size in bytes and duration
 * in milliseconds. Parcelable, as the video picker returns it in an Intent.
 */
public class VideoInformationEntity implements Parcelable {
    private String name;
    private String url;
    private String album;
    private long size;
    private long duration;

    public VideoInformationEntity() {
    }

    /**
     * Reads name, url, album, size, duration, exactly mirroring writeToParcel.
     */
    protected VideoInformationEntity(Parcel in) {
        name = in.readString();
        url = in.readString();
        album = in.readString();
        size = in.readLong();
        duration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(album);
        // A new field must be added at the same position here and in the Parcel constructor.
        dest.writeLong(size);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances; newArray only allocates
     * an empty array.
     */
    public static final Creator<VideoInformationEntity> CREATOR = new Creator<VideoInformationEntity>() {
        @Override
        public VideoInformationEntity createFromParcel(Parcel in) {
            return new VideoInformationEntity(in);
        }

        @Override
        public VideoInformationEntity[] newArray(int size) {
            return new VideoInformationEntity[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * album and duration have setters but no getters here, so once set they are only carried
     * through the Parcel.
     */
    public void setAlbum(String album) {
        this.album = album;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
