/*
 * Stores and reads search history terms in the search_key table of the database that DBOpenHelper
 * opens. Reads list rows from newest to oldest, adds insert only terms not yet stored, and deletes
 * drop one term or empty the table and reset its id counter. Every call opens a fresh database
 * from the helper and closes it, along with any cursor, in finally. Failures are passed to
 * ExceptionUtil instead of thrown, so callers see a silent no-op or a null list.
 */
package cn.melnotec.app.cunfeng.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.melnotec.app.cunfeng.utils.ExceptionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史的数据库存储
 */
public class SearchKeyDao2 {

    /**
     * Only the second entry, the key column name, is used; type is named directly in the queries.
     */
    private static final String[] SEARCH_KEY_COLUMNS = new String[] { "_id", "key" };
    private static final String SQL_DELETE = "delete from search_key";
    /**
     * Sets the sqlite_sequence counter for search_key back to 0, so ids restart at 1 after the
     * table is emptied.
     */
    private static final String SQL_UPDATE = "update sqlite_sequence SET seq = 0 where name ='search_key'";

    private DBOpenHelper helper;

    public SearchKeyDao2(Context context) {
        helper = new DBOpenHelper(context);
    }

    /**
     * 读取搜索项
     * 
     * @return
     */
    public List<SearchEntity> getAllKeys() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        // Remains null when getReadableDatabase or the query throws; with an empty table the
        // method returns an empty list.
        List<SearchEntity> keys = null;
        try {
            db = helper.getReadableDatabase();
            // Ordering by _id descending returns newest first, for example ids 5, 6, 7 read as 7,
            // 6, 5.
            cursor = db.query("search_key", null, null, null, null, null, "_id DESC");
            if (cursor != null) {
                keys = new ArrayList<SearchEntity>();
                while (cursor.moveToNext()) {
                    String key = cursor.getString(cursor.getColumnIndex(SEARCH_KEY_COLUMNS[1]));
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    SearchEntity searchEntity = new SearchEntity();
                    searchEntity.setKey(key);
                    searchEntity.setType(type);
                    keys.add(searchEntity);
                }
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return keys;
    }

    /**
     * 批量添加搜索项
     * 
     * @param keys
     */
    public void addKeys(List<String> keys) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Existence is checked on key only, and new rows get no type, leaving that column
            // null. The ContentValues is cleared and reused for each insert. With the list "b",
            // "b", only one row is added.
            for (String key : keys) {
                // Closes the cursor from the prior loop pass before a new query overwrites the
                // variable.
                if (cursor != null) {
                    cursor.close();
                }
                cursor = db.query("search_key", null, SEARCH_KEY_COLUMNS[1] + "=?", new String[] { key }, null, null, null);
                if (cursor.getCount() < 1) {
                    values.clear();
                    values.put(SEARCH_KEY_COLUMNS[1], key);
                    db.insert("search_key", null, values);
                }
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 添加搜索项
     * 
     * @param key
     * @param type
     */
    public void addKey(String key, String type) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            // A term already stored under another type is not a duplicate here; only an exact key
            // and type match skips the insert.
            cursor = db.query("search_key", null, "key=? and type=?", new String[] { key, type }, null, null, null);
            if (cursor.getCount() < 1) {
                ContentValues values = new ContentValues();
                values.put(SEARCH_KEY_COLUMNS[1], key);
                values.put("type", type);
                db.insert("search_key", null, values);
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 根据key删除
     * 
     * @param key
     * @param type
     */
    public void deleteByKey(String key, String type) {
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            // Deletes all rows matching both key and type; no match leaves the table untouched.
            db.execSQL("delete from search_key where key=? and type=?", new Object[] { key, type });
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 清空数据 & 重置 id
     */
    public void deleteKeys() {
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            // Clearing comes before the counter reset, and the two statements run as separate
            // statements with no enclosing transaction.
            db.execSQL(SQL_DELETE);
            db.execSQL(SQL_UPDATE);
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

}
