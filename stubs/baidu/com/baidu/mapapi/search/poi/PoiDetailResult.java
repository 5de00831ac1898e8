// Stand-in for Baidu Map's PoiDetailResult (a map search service).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    private String mName;
    private String mAddress;

    PoiDetailResult(ERRORNO error) {
        super(error);
    }

    public String getName() {
        return mName;
    }

    public String getAddress() {
        return mAddress;
    }
}
