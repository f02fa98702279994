/*
 * Holds a status code and a list of address rows. Each row can be passed between Android
 * components as a Parcelable, written and read field by field.
 */
package cn.melnotec.app.cunfeng.mallpage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AddressListBean {

    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Parcelable {

        private int address_id;
        private String address_realname;
        private String address_tel_phone;
        private String address_detail;

        /**
         * Public no-arg constructor kept beside the Parcel constructor, so the class can still be
         * created empty.
         */
        public Data() {
        }

        public int getAddress_id() {
            return address_id;
        }

        public String getAddress_realname() {
            return address_realname;
        }

        public String getAddress_tel_phone() {
            return address_tel_phone;
        }

        public String getAddress_detail() {
            return address_detail;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them: the int, then realname,
         * phone and detail. Swapping two lines here or there would shift every later value into
         * the wrong field.
         */
        protected Data(Parcel in) {
            address_id = in.readInt();
            address_realname = in.readString();
            address_tel_phone = in.readString();
            address_detail = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(address_id);
            dest.writeString(address_realname);
            dest.writeString(address_tel_phone);
            dest.writeString(address_detail);
        }

        /**
         * Returning 0 declares that no special contents, such as file descriptors, are flattened
         * into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The Parcelable contract requires this static CREATOR field; Android uses it to rebuild a
         * Data from a Parcel and to allocate typed arrays.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
