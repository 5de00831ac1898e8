/*
 * Parameterless request whose fetchUrl returns the fixed name-and-avatar endpoint.
 */
package com.melsarex.okaa.net.request;

public class GetNameAndHeadRequest extends BaseRequest {

    @Override
    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/user/getNameAndHead.do";
    }
}
