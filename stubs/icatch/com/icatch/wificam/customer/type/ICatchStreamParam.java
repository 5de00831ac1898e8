// Stand-in for the ICatch Wi-Fi camera SDK (a device that can't be had): what a preview stream is asked for.
package com.icatch.wificam.customer.type;

public interface ICatchStreamParam {
    String getCmdLineParam();

    int getVideoWidth();

    int getVideoHeight();
}
