/*
 * Reads every phone row from the contacts provider and returns the rows as PhoneDtoBean(name,
 * number) pairs. Construct it with a Context and then call getPhone; the READ_CONTACTS permission
 * must already be granted.
 */
package cn.melnotec.app.cunfeng.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.PhoneDtoBean;

import java.util.ArrayList;
import java.util.List;

public class PhoneUtil {
    /**
     * 使用getContentResolver得到ContentResolver对象，然后使用方法query查询。
     * 在查询到的cursor中得到想要的数据。
     * 注意，在在manifest中加入权限声明<uses-permission android:name="android.permission.READ_CONTACTS"></uses-permission>
     */

    private Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    public static final String NAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
    public static final String NUM = ContactsContract.CommonDataKinds.Phone.NUMBER;
    private Context context;

    public PhoneUtil(Context context) {
        this.context = context;
    }

    public List<PhoneDtoBean> getPhone() {
        List<PhoneDtoBean> nameNumList = new ArrayList<>();
        // Only the number and display-name columns are fetched. A null selection and sort order
        // mean all rows, in the provider's default order, and a contact with several numbers gives
        // one entry per number.
        Cursor cursor = context.getContentResolver().query(phoneUri,
                new String[]{NUM, NAME}, null, null, null);
        while (cursor.moveToNext()) {
            // Columns are looked up by name, so their order in the projection does not matter.
            PhoneDtoBean contact = new PhoneDtoBean(cursor.getString(cursor.getColumnIndex(NAME)), cursor.getString(cursor.getColumnIndex(NUM)));
            nameNumList.add(contact);
        }
        cursor.close();
        return nameNumList;
    }
}
