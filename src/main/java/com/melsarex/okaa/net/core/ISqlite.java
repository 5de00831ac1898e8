/*
 * Declares local database handling for requests: building ContentValues rows from a request, or
 * from a BaseBean with its request, reading a Cursor back for a request, and saving or loading
 * through a DBHelper with a boolean result.
 */
package com.melsarex.okaa.net.core;

import android.content.ContentValues;
import android.database.Cursor;

import com.melsarex.okaa.net.request.BaseRequest;

import java.util.ArrayList;

import okaa.com.baselibrary.httpcore.bean.BaseBean;
import okaa.com.baselibrary.httpcore.db.DBHelper;

/**
 * 本地数据库操作
 */
public interface ISqlite {
    ArrayList<ContentValues> newContentValuesList(BaseRequest request);

    ContentValues newContentValues(BaseRequest request);

    ContentValues newContentValues(BaseBean baseBean, BaseRequest request);

    void cursorToBean(Cursor cursor, BaseRequest request);

    boolean saveToDB(DBHelper dbHelper, BaseRequest request);

    boolean getByDB(DBHelper dbHelper, BaseRequest request);
}
