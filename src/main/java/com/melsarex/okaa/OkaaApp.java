package com.melsarex.okaa;

import com.melsarex.okaa.util.GlobalInfo;

/**
 * The static front of the application GlobalInfo: OkaaApp.getApplicationLoginInfo() and
 * OkaaApp.getBdLocation().
 */
public class OkaaApp extends GlobalInfo {
}
