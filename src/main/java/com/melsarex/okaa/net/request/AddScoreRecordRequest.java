/*
 * Request with no fields whose only behaviour is returning the fixed score-record endpoint from
 * fetchUrl.
 */
package com.melsarex.okaa.net.request;

/**
 * 记录积分记录
 */
public class AddScoreRecordRequest extends BaseRequest {

    public AddScoreRecordRequest() {
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/work/addScoreRecord";
    }
}
