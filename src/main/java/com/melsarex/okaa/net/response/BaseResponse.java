/*
 * Common base for the server responses in this package: parse hands the JSON text and this object
 * to JsonParser, while the database and cache hooks from ISqlite and ICache default to doing
 * nothing, returning false or null, for subclasses to override. setCode and setMsg keep the local
 * code and msg in step with the inherited errorCode and errorMessage. isFromDB records whether
 * getByDB or cursorToBean ran on this instance.
 */
package com.melsarex.okaa.net.response;

import android.content.ContentValues;
import android.database.Cursor;

import com.melsarex.okaa.net.core.ICache;
import com.melsarex.okaa.net.core.ISqlite;
import com.melsarex.okaa.net.request.BaseRequest;

import java.util.ArrayList;

import okaa.com.baselibrary.httpcore.baseresponse.IResponse;
import okaa.com.baselibrary.httpcore.baseresponse.LibBaseResponse;
import okaa.com.baselibrary.httpcore.bean.BaseBean;
import okaa.com.baselibrary.httpcore.db.DBHelper;
import okaa.com.baselibrary.httpcore.exception.ParseException;
import okaa.com.baselibrary.httpcore.parse.JsonParser;

/**
 * oka统一返回的基类
 *
 */
public class BaseResponse extends LibBaseResponse implements ISqlite, ICache {

    public static final boolean DEBUG = false;

    private static final long serialVersionUID = 6688782956294038971L;

    /**
     * Stays -1 until setCode runs; the errorCode constructor and setResultCode change only the
     * inherited errorCode, not this field.
     */
    private int code = -1;
    private String msg;

    public int innerErrorCode;
    public String lastTime;
    /**
     * Starts as a non-null value, unlike lastTime, so it can be read without a null check.
     */
    public String flag = "";

    /**
     * Transient, so Java serialization skips it and a deserialized copy reads false; only getByDB
     * and cursorToBean set it to true.
     */
    private transient boolean isFromDB;

    public BaseResponse() {
        super();
        debug_data_order = 0;
    }

    /**
     * Sets only the inherited errorCode; code keeps its -1 default and debug_data_order is not
     * assigned here.
     */
    public BaseResponse(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Sets isFromDB before returning false, so isFromDB reports true after this call even though
     * this default reads no row.
     */
    @Override
    public boolean getByDB(DBHelper dbhelper, BaseRequest request) {
        isFromDB = true;
        return false;
    }

    public void setResultCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setResultMsg(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isFromDB() {
        return isFromDB;
    }

    @Override
    public boolean saveToDB(DBHelper dbhelper, BaseRequest request) {
        return false;
    }

    /**
     * Reads nothing from the cursor; its only effect is to mark this instance as coming from the
     * database.
     */
    @Override
    public void cursorToBean(Cursor cursor, BaseRequest request) {
        isFromDB = true;
    }

    @Override
    public ContentValues newContentValues(BaseBean bean, BaseRequest request) {
        return null;
    }

    @Override
    public ContentValues newContentValues(BaseRequest request) {
        return null;
    }

    @Override
    public ArrayList<ContentValues> newContentValuesList(BaseRequest request) {
        return null;
    }

    /**
     * Delegates to JsonParser with this instance as the target and returns its result; a
     * ParseException from the parser reaches the caller unchanged.
     */
    @Override
    public IResponse parse(String json) throws ParseException {
        return JsonParser.parse(json, this);
    }

    @Override
    public String fetchFromCache(BaseRequest request) {
        return null;
    }

    @Override
    public void saveToCache(String data, BaseRequest request) {

    }

    @Override
    public String fetchCacheName(BaseRequest request) {
        return null;
    }

    /**
     * Assigns a new StringBuilder to the inherited mBuilder on every call and reports only
     * lastTime, e.g. "lastTime:null" when it was never set.
     */
    @Override
    public String toString() {
        mBuilder = new StringBuilder();
        return mBuilder.append("lastTime:").append(lastTime).toString();
    }

    public int getCode() {
        return code;
    }

    /**
     * Calls setResultCode first so the inherited errorCode and the local code end up equal, e.g.
     * setCode(200) leaves both at 200.
     */
    public void setCode(int code) {
        setResultCode(code);
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Mirrors setCode: errorMessage and msg receive the same string, null included.
     */
    public void setMsg(String msg) {
        setResultMsg(msg);
        this.msg = msg;
    }
}
