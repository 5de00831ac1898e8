/*
 * Request for a paged search by text; the constructor stores the query, page number and page size,
 * and fetchUrl returns a fixed search endpoint.
 */
package com.melsarex.okaa.net.request;

public class GetSearchResultRequest extends BaseRequest {

	private int pageNo;
	
	private int pageSize;
	
	private String searchText;
	

	public GetSearchResultRequest(String searchText, int pageNo, int pageSize) {
		super();
		this.searchText = searchText;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}


	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/work/getSearchResultVoByGuopaiNoAndNickName";
	}




}
