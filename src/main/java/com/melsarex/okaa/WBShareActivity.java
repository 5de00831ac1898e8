/*
 * Subclasses the library's WBShareCallBackActivity without adding or overriding anything.
 */
package com.melsarex.okaa;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {}
