// Stand-in for the ICatch Wi-Fi camera SDK (a device that can't be had): a stream named by the camera's own
// parameter text, e.g. "H264?W=1280&H=640&BR=4000000", on an RTSP port (the stand-in camera streams inside the
// process, so the port is not used).
package com.icatch.wificam.customer.type;

public class ICatchCustomerStreamParam implements ICatchStreamParam {
    private final String param;

    public ICatchCustomerStreamParam(int port, String param) {
        this.param = param;
    }

    @Override
    public String getCmdLineParam() {
        return param;
    }

    @Override
    public int getVideoWidth() {
        return field("W");
    }

    @Override
    public int getVideoHeight() {
        return field("H");
    }

    private int field(String name) {
        String query = param.substring(param.indexOf('?') + 1);
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return Integer.parseInt(pair.substring(name.length() + 1));
            }
        }
        return 0;
    }
}
