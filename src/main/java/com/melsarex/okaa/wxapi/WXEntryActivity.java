/*
 * Adds nothing to WXCallbackActivity and only supplies it under this package and class name.
 */
package com.melsarex.okaa.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
