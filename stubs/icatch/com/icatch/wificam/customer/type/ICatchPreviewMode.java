// Stand-in for the ICatch Wi-Fi camera SDK (a device that can't be had): the camera's preview modes.
package com.icatch.wificam.customer.type;

public enum ICatchPreviewMode {
    ICH_STILL_PREVIEW_MODE,
    ICH_VIDEO_PREVIEW_MODE
}
