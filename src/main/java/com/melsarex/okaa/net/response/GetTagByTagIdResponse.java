package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.TagBean;

/**
 * A tag with its follower count and whether the user follows it.
 */
public class GetTagByTagIdResponse extends BaseResponse {
    /**
     * Stays null when the reply's JSON carries no data field.
     */
    private TagBean data;

    public TagBean getData() {
        return data;
    }
}
