/*
 * Bridges iCatch Wi-Fi camera SDK callbacks to an Android Handler. addEventListener creates a
 * listener object for a given SDK event id and registers it with CameraAPI. When notified, each
 * listener posts one fixed EVENT_ code to the handler and ignores the event's contents.
 * delEventListener unregisters the stored listener for an id.
 */
package com.mileno.camerasdk.SDK;

import android.os.Handler;

import com.icatch.wificam.customer.ICatchWificamListener;
import com.icatch.wificam.customer.type.ICatchEvent;

public class SDKEvent {

    /**
     * These are Handler message codes, separate from SDK event ids; CameraManager's relay switch
     * matches on them.
     */
    public static final int EVENT_BATTERY_ELETRIC_CHANGED = 0x1001;   
    public static final int EVENT_SD_CARD_FULL = 0x1002;    
    public static final int EVENT_CAPTURE_COMPLETED = 0x1004;
    public static final int EVENT_CAPTURE_START =0x1005;
    public static final int EVENT_CONNECTION_FAILURE =0x1008;
    
    /**
     * Codes for adapter-level messages; ThumbLoaderPhone sends LOAD_BITMAP_SUCCESS and
     * ALL_TASKS_DONE.
     */
    public static final int  MESSAGE_GET_PHOTO_LIST_DONE =0x2001;
    public static final int  MESSAGE_LOAD_BITMAP_SUCCESS =0x2002;
    public static final int  MESSAGE_ALL_TASKS_DONE =0x2003;
    public static final int  MESSAGE_DOWNLOAD_NOTIFY =0x2004;
    public static final int  MESSAGE_DOWNLOAD_COMPLETED =0x2005;
	
    private Handler handler;
	private CameraAPI api;
    private BatteryStateListener batteryStateListener;
    private CaptureDoneListener captureDoneListener;
    private CaptureStartListener captureStartListener;
    private SdcardStateListener sdcardStateListener;
    private ConnectionFailureListener connectionFailureListener;
    
    
    public SDKEvent(Handler handler){
        this.handler = handler;
        // Uses the manager singleton's api, so listeners are registered on the same CameraAPI that
        // connect prepares.
        api = CameraManager.getInstance().getApi();
    }
    
    // SDK event ids: 17 sd card full, 36 battery, 82 capture start, 35 capture done, 74 connection failure
    public void addEventListener(int iCatchEventID){ 
        if (iCatchEventID == 17) {
            sdcardStateListener = new SdcardStateListener();
            api.addEventListener(17, sdcardStateListener);
        } else if (iCatchEventID == 36) {
            batteryStateListener = new BatteryStateListener();
            api.addEventListener(36,
                    batteryStateListener);
        } else if (iCatchEventID == 82) {
            captureStartListener = new CaptureStartListener();
            api.addEventListener(82, captureStartListener);
        }
        if (iCatchEventID == 35) {
        	captureDoneListener = new CaptureDoneListener();
            api.addEventListener(35, captureDoneListener);
        }else if (iCatchEventID == 74) {
            connectionFailureListener = new ConnectionFailureListener();
            api.addEventListener(74, connectionFailureListener);
        }
    }

    /**
     * Removes only a listener that addEventListener created; an id that was never added or is not
     * recognized is a no-op. The field keeps its reference after removal.
     */
    public void delEventListener(int iCatchEventID){
        if(iCatchEventID == 17
                && sdcardStateListener != null){
            api.delEventListener(17, sdcardStateListener);
        }else if(iCatchEventID == 36
                && batteryStateListener != null ){          
            api.delEventListener(36, batteryStateListener);
        }else if(iCatchEventID == 82
                && captureStartListener != null){
            api.delEventListener(82, captureStartListener);
        } else if (iCatchEventID == 35
                && captureDoneListener != null) {
            api.delEventListener(35, captureDoneListener);
        }else if(iCatchEventID == 74
        		&& connectionFailureListener != null) {
        	api.delEventListener(74, connectionFailureListener);
        }
    }

    /**
     * Called from the SDK callback thread; the handler delivers the message on its own looper.
     */
    private void postMessage(int msg){
        handler.obtainMessage(msg).sendToTarget();
    }

	/**
	 * Each listener below ignores the event argument and posts only its fixed code.
	 */
	public class SdcardStateListener implements ICatchWificamListener {
		@Override
		public void eventNotify(ICatchEvent event) {
            postMessage(EVENT_SD_CARD_FULL);
		}
	}

	public class BatteryStateListener implements ICatchWificamListener {
		@Override
		public void eventNotify(ICatchEvent event) {
		    postMessage(EVENT_BATTERY_ELETRIC_CHANGED);
		}
	}

	public class CaptureStartListener implements ICatchWificamListener {
		@Override
		public void eventNotify(ICatchEvent event) {
		    postMessage(EVENT_CAPTURE_START);
		}
	}

	public class CaptureDoneListener implements ICatchWificamListener {
		@Override
		public void eventNotify(ICatchEvent arg0) {
            postMessage(EVENT_CAPTURE_COMPLETED);
		}
	}
	
	public class ConnectionFailureListener implements ICatchWificamListener {
		@Override
		public void eventNotify(ICatchEvent arg0) {
            postMessage(EVENT_CONNECTION_FAILURE);
		}
	}
}
