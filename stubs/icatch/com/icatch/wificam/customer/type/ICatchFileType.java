// Stand-in for the ICatch Wi-Fi camera SDK (a device that can't be had): the kinds of file a camera lists.
package com.icatch.wificam.customer.type;

public enum ICatchFileType {
    ICH_TYPE_IMAGE,
    ICH_TYPE_VIDEO,
    ICH_TYPE_ALL
}
