/*
 * Request that submits a list of tag ids to the collect-tag endpoint, building its form body by
 * hand in fetchPostWithoutJSON.
 */
package com.melsarex.okaa.net.request;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

/**
 * 添加标签到用户收藏标签
 */
public class CollectTagsRequest extends BaseRequest {
    private List<Integer> list;

    public CollectTagsRequest(List<Integer> list) {

        this.list = list;
    }

    @Override
    public String fetchPostWithoutJSON() {
        StringBuffer postData = new StringBuffer(super.fetchPostWithoutJSON());
        if (this.list != null && !this.list.isEmpty()) {
            // One collectTags pair per id, in list order, so ids [3, 7] add
            // "&collectTags=3&collectTags=7" after the parent's string.
            for (int i = 0; i < this.list.size(); i++) {
                postData.append("&collectTags=" + String.valueOf(this.list.get(i)));
            }
        }
        Log.i("postData", postData.toString());

        // 避免请求错误（判空必须加）
        if (TextUtils.isEmpty(postData.toString())) {
            postData.append("&collectTags=");
        }

        return postData.toString();
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/tag/addOrDelCollectTag";
    }
}
