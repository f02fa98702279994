/*
 * Opens the local SQLite file holding search history, creating the search_key table on first use
 * and rebuilding it when an older schema version is found. The table has an autoincrement _id plus
 * text key and type columns, which the DAO classes read and write.
 */
package cn.melnotec.app.cunfeng.dao;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.melnotec.app.cunfeng.utils.ExceptionUtil;

/**
 * 数据库帮助类
 */
public class DBOpenHelper extends SQLiteOpenHelper {

    private Context context;

    /**
     * 构造函数
     * 
     * @param context
     */
    public DBOpenHelper(Context context) {
        // Version 13 is compared with the version stored in the file; opening a file written at a
        // lower version makes the helper call onUpgrade.
        super(context, "cfxiaoyuan.db", null, 13);
        this.context = context;
    }

    // 创建表
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // The create runs in a transaction: an SQLException goes to ExceptionUtil, and
            // endTransaction in finally rolls back unless it was marked successful.
            db.beginTransaction();
            /** 创建搜索项历史表 */
            db.execSQL("create table if not exists search_key(_id integer primary key autoincrement,key text,type text)");
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            ExceptionUtil.handle(e);
        } finally {
            db.endTransaction();
        }
    }

    public Context getContext() {
        return context;
    }

    // 版本发现改变
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the table and recreates it through onCreate, so all saved search terms
        // are lost whenever the version rises.
        try {
            /** 删除搜索项历史表 */
            db.execSQL("drop table if exists search_key");
            onCreate(db);
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

}
