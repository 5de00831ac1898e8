package com.melsarex.okaa.net.core;

import android.content.Context;
import android.os.AsyncTask;

import com.melsarex.okaa.net.request.BaseRequest;
import com.melsarex.okaa.net.response.BaseResponse;

import okaa.com.baselibrary.httpcore.db.DBHelper;
import okaa.com.baselibrary.httpcore.utils.LogUtils;

/**
 * The base manager: each request runs in a task whose result goes to its observer on the UI thread.
 */
public abstract class BaseManager extends Observable implements IManager {

    /**
     * The manager of the app, HttpManager's single instance.
     */
    public static BaseManager createManager(Context context) {
        // The context is not used. Every caller gets the same HttpManager instance.
        return HttpManager.getInstance();
    }

    /**
     * Cancels the tasks of the given observer.
     */
    public abstract void cancel(Observer observer);

    /**
     * One request: doInBackground sends it and puts the reply in mResponse, which onPostExecute
     * hands to the observer on the UI thread unless the task was cancelled.
     */
    protected abstract class BaseTask extends AsyncTask<Void, Integer, Void> {
        protected Context mContext;
        protected BaseRequest mRequest;
        protected BaseResponse mResponse;
        protected Observer mObserver;
        protected Object mInit;
        protected DBHelper mDB;

        public BaseTask(Context context, BaseRequest request, BaseResponse response, Observer observer) {
            mContext = context;
            mRequest = request;
            mResponse = response;
            mObserver = observer;
        }

        public BaseTask(Context context, int tipId, BaseRequest request, BaseResponse response, Observer observer) {
            this(context, request, response, observer);
        }

        /**
         * Drops the observer, so nothing is delivered to it.
         */
        protected void cancel() {
            mObserver = null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // cancel() makes this null, so a cancelled task's reply is dropped here even though
            // the request itself may have run.
            if (mObserver != null) {
                // An exception from the observer is logged and not rethrown, so it never escapes
                // onPostExecute on the UI thread.
                try {
                    // The observer gets this manager as the source, together with the response
                    // filled in doInBackground.
                    mObserver.update(BaseManager.this, mResponse);
                } catch (Exception e) {
                    LogUtils.w("update", e);
                }
            }
        }
    }
}
