// Stand-in for the ICatch Wi-Fi camera SDK (a device that can't be had): receives the camera's events.
package com.icatch.wificam.customer;

import com.icatch.wificam.customer.type.ICatchEvent;

public interface ICatchWificamListener {
    void eventNotify(ICatchEvent event);
}
