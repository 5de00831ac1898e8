/*
 * Connects to the camera through CameraManager on every resume and releases its handler on pause,
 * reporting progress through baseHandler messages. A what code of 0 shows a spinner, 1 clears
 * dialogs and calls connectOK, and 2 or 4104 shows an error dialog whose OK calls connectError.
 * Any other code is forwarded to customHandler if a subclass has set it. Subclasses also decide
 * through canFinish whether Back closes the screen, and can fetch the camera's calibration file
 * either parsed into a Calibration or as a local temp path.
 */
package com.mileno.camerasdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.garletia.playerlib.utils.Calibration;
import com.mileno.camerasdk.SDK.CameraManager;

import java.io.File;

//所有的操作都是基本的连接操作，因此该类作为基类
public abstract class KVMBaseActivity extends Activity {
    private static final String     TAG                   = "base";

    
    
    private ProgressDialog          progressDialog;
    private AlertDialog             errorDialog;
    private AlertDialog             infoDialog;
    /**
     * Set by subclasses to receive status codes the base does not handle. Only the what code
     * reaches it.
     */
    Handler                         customHandler;              // 子类handler
    Handler                         mHandler = new Handler();

    CameraManager                   cameraManager;             // camera api
    // 基类handler
    private final Handler           baseHandler                = new Handler() {
                                                                   public void handleMessage(Message msg) {
                                                                       Log.d(TAG, ">>> msg.what (base) = " + msg.what);

                                                                       switch (msg.what) {
                                                                       case 0: // 正在连接
                                                                           showProgressDialog(R.string.connecting);
                                                                           break;
                                                                       case 1: // 已连接
                                                                           destroyDialogs();
                                                                           connectOK(); // 连接成功回调
                                                                           break;
                                                                       case 4104:
                                                                       case 2: // 连接失败
                                                                           destroyDialogs();
                                                                           showErrorDialog(R.string.connect_failed); 
                                                                           break;
                                                                       default:
                                                                           if (customHandler != null) {
                                                                               // A new message is built from msg.what alone, so
                                                                               // arg1, arg2 and obj are dropped on forwarding.
                                                                               customHandler.obtainMessage(msg.what).sendToTarget();
                                                                           }
                                                                           super.handleMessage(msg);
                                                                           break;
                                                                       }
                                                                   }

                                                               };

    /**
     * 连接摄像头
     */
    @Override
    protected void onResume() {
        super.onResume();

        Log.d(TAG, ">>>> onResume: " + getLocalClassName());
        // The handler is passed again on each resume, pairing with removeHandler in onPause.
        // connect then reports through the codes handled above.
        cameraManager = CameraManager.getInstance(this, baseHandler);
        cameraManager.connect();
    }

    /**
     * 移除handler
     */
    @Override
    protected void onPause() {
        super.onPause();

        Log.d(TAG, ">>>> onPause: " + getLocalClassName());
        cameraManager.removeHandler();
    }

    /**
     * 销毁所有的提示框
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d(TAG, ">>>> onDestroy: " + getLocalClassName());
        destroyDialogs();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig){
    	Log.d(TAG, "onConfigurationChanged: " + getLocalClassName());
    	super.onConfigurationChanged(newConfig);
    }

    /**
     * 子类的具体接口实现
     */
    protected abstract void connectOK();    
    /**
     * Called when OK is pressed on the connection error dialog.
     */
    protected abstract void connectError();
    /**
     * Consulted by onKeyDown on every Back press.
     */
    protected abstract boolean canFinish();

    /**
     * 显示进度框
     * @param resId
     */
    void showProgressDialog(int resId) {
        // One progress dialog is created lazily and reused; only its message changes between
        // calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
        }

        progressDialog.setMessage(getString(resId));
        progressDialog.show();
    }

    /**
     * 显示错误提示框
     * @param resId
     */
    void showErrorDialog(int resId) {
        // A new error dialog is built on each call. It cannot be cancelled, so only OK closes it,
        // and OK calls connectError.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(resId).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	connectError();
            }
        });

        errorDialog = builder.create();
        errorDialog.setCancelable(false);
        errorDialog.show();
    }

    /**
     * 显示提示框，点击OK按钮销毁
     * @param resId
     */
    void showInfoDialog(int resId) {
        // Unlike the error dialog, this one is cancellable, and its OK dismisses every dialog,
        // including a showing progress dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(resId).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                destroyDialogs();
            }
        });

        infoDialog = builder.create();
        infoDialog.show();
    }

    /**
     * 判断进度框已经显示，销毁进度框
     */
    void destroyProgressDialog() {
        // The null and isShowing checks make this a no-op when the dialog was never created or is
        // already hidden, so destroyDialogs can be called at any time.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 判断提示框已经显示，销毁提示框
     */
    void destroyInfoDialog() {
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
        }
    }

    /**
     * 判断提示框已经显示，销毁提示框
     */
    void destroyErrorDialog() {
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
    }

    /**
     * 销毁所有的提示框
     */
    void destroyDialogs() {
        destroyProgressDialog();
        destroyInfoDialog();
        destroyErrorDialog();
    }

    /**
     * 对指定控件播放淡入动画
     * @param resId
     */
    void animateView(int resId) {
        View view = findViewById(resId);
        // The fadein animation starts only when both the view and the animation were found.
        Animation ani = AnimationUtils.loadAnimation(this, R.anim.fadein);

        if (view != null && ani != null) {
            view.startAnimation(ani);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {    	
    	// Back is always consumed, and the activity finishes only when canFinish returns true.
    	// Other keys go to the default handling.
    	switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(canFinish())
				finish();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
    	// Returning true consumes Back; Back finishes the activity only when
    	// canFinish allows it.
    	return true;
    }
    
    /**
     * Returns null when the camera reports no calibration file name or an empty one, when the
     * download fails, or on any exception. Otherwise it downloads to a temp file, parses it and
     * deletes the file.
     */
    protected Calibration getCalibration() {
    	
    	Calibration calibration;
    	try {
    		String calibrationFilename;
    		calibrationFilename = cameraManager.getApi().getCalibrationFilename();
    		if(calibrationFilename == null || calibrationFilename.length() == 0) {
    			calibration = null;
    		} else {
    			// The temp file is created in the default temporary directory with the prefix
    			// "calibration" and the suffix ".tmp".
    			File f = File.createTempFile("calibration", ".tmp");
    			if(!cameraManager.getApi().downloadFile(calibrationFilename, f.getAbsolutePath())) {
    				return null;
    			} 
    			calibration = new Calibration(f.getAbsolutePath());
    			f.delete();
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    		calibration = null;
    	}
    	
    	return calibration;
    }
    
    /**
     * Unlike getCalibration, this keeps the downloaded temp file and returns its absolute path. It
     * returns null when there is no file name, the download fails, or an exception is thrown.
     */
    protected String downloadCalibrationFile() {
    	String localCalibrationFilename = null;
    	try {
    		String calibrationFilename;
    		calibrationFilename = cameraManager.getApi().getCalibrationFilename();
    		if(calibrationFilename != null && calibrationFilename.length() != 0) {
    			File f = File.createTempFile("calibration", ".tmp");
    			if(cameraManager.getApi().downloadFile(calibrationFilename, f.getAbsolutePath())) {
    				localCalibrationFilename = f.getAbsolutePath();
    			} 
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return localCalibrationFilename;
    }
    
}
