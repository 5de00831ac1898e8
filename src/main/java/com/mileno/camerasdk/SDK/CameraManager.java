/*
 * Singleton that connects to and disconnects from the Wi-Fi camera through CameraAPI and forwards
 * states and camera events to whichever UI Handler is attached. connect and disconnect post a
 * starting state, then do the session work on a new thread locked on the instance, so the two
 * never overlap. Results come back as messages to managerHandler, which relays selected codes to
 * mHandler. On a fresh connect, an SDKEvent built around managerHandler registers four SDK
 * listeners, so camera notifications follow the same relay path; disconnect removes them before
 * destroying the session.
 */
package com.mileno.camerasdk.SDK;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class CameraManager {
    public static final int CONNECTING = 0;
    public static final int CONNECT_SUCCESS = 1;
    public static final int CONNECT_FAIL = 2;
    public static final int DISCONNECTING = 3;
    public static final int DISCONNECTED = 4;
    public static final int PREVIEW_STARTING = 5;
    public static final int PREVIEW_STARTED = 6;
    public static final int SWITCHMODE_STARTING = 7;
    public static final int SWITCHMODE_STARTED = 8;
    public static final int TAKEPHOTO_STARTING = 9;
    public static final int TAKEPHOTO_FINISHED = 10;
    private static final String TAG = "manager";

    private static CameraManager instance = new CameraManager();
	private CameraAPI api = new CameraAPI();
	private SDKEvent sdkEvent;

    private Handler mHandler;
    private Activity activity;
    
    /**
     * Only the listed codes are relayed, by falling through to transferMessage; anything else,
     * including EVENT_SD_CARD_FULL, goes to default handling.
     */
    private final Handler managerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, ">>> mamager:msg.what (manager) = " + msg.what);
            switch (msg.what) {
                case CONNECTING:
                case CONNECT_FAIL:
                case CONNECT_SUCCESS:
                case DISCONNECTING:
                case DISCONNECTED:  
                
                case SDKEvent.EVENT_BATTERY_ELETRIC_CHANGED:
                case SDKEvent.EVENT_CAPTURE_COMPLETED:
                case SDKEvent.EVENT_CAPTURE_START:
                case SDKEvent.EVENT_CONNECTION_FAILURE:
                	transferMessage(msg);
                	
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        };
    };

    public static CameraManager getInstance() {
       if(instance == null){
           instance = new CameraManager();
       }
       return instance;
    }
    
    /**
     * Each call replaces the Activity and handler, so only the most recently attached handler
     * receives relayed messages.
     */
    public static CameraManager getInstance(Activity c, Handler h) {
        CameraManager m = getInstance();
        if(m != null){
            m.activity = c;
            m.mHandler = h;
        }
        return m;
     }
    
    
    /**
     * Until a handler is attached again, relayed messages are dropped.
     */
    public void removeHandler(){
        mHandler = null;
    }
	
	public CameraAPI getApi() {
		return api;
	}
    
    /**
     * Only msg.what is copied; arg1, arg2 and obj are not forwarded.
     */
    private void transferMessage(Message msg){
    	if(mHandler != null){
            mHandler.obtainMessage(msg.what).sendToTarget();
    	}
    }
    
    /**
     * Routes through managerHandler so that states posted from worker threads are delivered on its
     * looper before being relayed.
     */
    private void postMessage(int msg){
        managerHandler.obtainMessage(msg).sendToTarget();
    }
   


	/**
	 * create a new thread to do connection job
	 */
	public void connect() {
    	postMessage(CONNECTING);
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (instance) {
					// If the Wi-Fi check already passes, setup is skipped and success is reported
					// at once. Otherwise the session is prepared and checked again, and the
					// listeners are only created on this path.
					if (!api.checkWifiConnection()) {
						if(!api.prepareSession() || !api.checkWifiConnection()) {
							postMessage(CONNECT_FAIL);
							return;
						}
						api.initCamera();
						api.syncDateTime();
						// Because SDKEvent posts to managerHandler, camera events pass through the
						// same relay filter as connection states.
						sdkEvent = new SDKEvent(managerHandler);
						addSdkListeners();
					}
					postMessage(CONNECT_SUCCESS);					
				}
			}
		}).start();
	}

	/**
	 * create a new thread to do destroy job
	 */
	public void disconnect() {
     	postMessage(DISCONNECTING);
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (instance) {
					// Listeners are removed before the session is destroyed; removeSdkListeners
					// does nothing if connect never created an SDKEvent.
					removeSdkListeners();
					api.destroySession();
					postMessage(DISCONNECTED);
				}
			}
		}).start();
	}


    // SDK event ids: 36 battery, 74 connection failure, 82 capture start, 35 capture done
    private void addSdkListeners(){
        sdkEvent.addEventListener(36);
        sdkEvent.addEventListener(74);
        sdkEvent.addEventListener(82);
        sdkEvent.addEventListener(35);
    }
    
    private void removeSdkListeners(){
		if(sdkEvent != null){
	        sdkEvent.delEventListener(36);
	        sdkEvent.delEventListener(74);
	        sdkEvent.delEventListener(82);
	        sdkEvent.delEventListener(35);
		}
    }
}
