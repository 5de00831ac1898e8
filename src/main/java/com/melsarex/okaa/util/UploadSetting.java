package com.melsarex.okaa.util;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;

/**
 * Where the Qiniu uploads go. The system property okaa.upload (for example http://127.0.0.1:8080),
 * when set, is the upload service: reached at that address alone, with no name lookup of the SDK's
 * own, and each file sent in one form upload (the SDK's chunked upload addresses its last step
 * without the port). Unset, the SDK's own service.
 */
public class UploadSetting {

    public static Configuration configuration() {
        String host = System.getProperty("okaa.upload");
        // Unset or empty property: the SDK's defaults.
        if (host == null || host.length() == 0) {
            return new Configuration.Builder().build();
        }
        ServiceAddress up = new ServiceAddress(host);
        // The same address for both zone entries, so no other host is tried; a put threshold of
        // Integer.MAX_VALUE keeps every file under the chunking size, so each goes in one form
        // upload.
        return new Configuration.Builder().zone(new Zone(up, up)).dns(null).putThreshhold(Integer.MAX_VALUE).build();
    }
}
