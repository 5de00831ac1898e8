/*
 * Publish request that sends tags and keys as repeated form parameters: fetchPostWithoutJSON
 * extends the superclass post string with one pair for each list item.
 */
package com.melsarex.okaa.net.request;

import java.util.List;

public class PublishWorkRequest extends BaseRequest {

	private double locationX;

	private double locationY;

	private String releaseAddress;

	private String showAddress;

	private boolean isPrivate;

	private int mediaType;

	private List<String> list;

	private List<String> keylist;

	private String remark;
	
	public PublishWorkRequest(int mediaType,  List<String> list,
			List<String> keylist, String remark,
			double locationX, double locationY, String address,	String showAddress, boolean isPrivate) {
		super();
		this.mediaType = mediaType;
		this.list = list;
		this.keylist = keylist;
		this.remark = remark;
		this.locationX = locationX;
		this.locationY = locationY;
		// The address argument is stored as releaseAddress.
		releaseAddress = address;
		this.showAddress = showAddress;
		this.isPrivate = isPrivate;
	}

	@Override
	public String fetchPostWithoutJSON() {

		StringBuffer postData = new StringBuffer(super.fetchPostWithoutJSON());
		// A null or empty list adds nothing; otherwise each item adds one pair in list order. For
		// example, tags [a, b] and keys [k] append &tagNames=a&tagNames=b&keys=k, with each value
		// passed through encode first, and all tags come before any key.
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				postData.append("&tagNames=" + encode(list.get(i)));
			}
		}
		if (keylist != null && !keylist.isEmpty()) {
			for (int i = 0; i < keylist.size(); i++) {
				postData.append("&keys=" + encode(keylist.get(i)));
			}
		}

		return postData.toString();
	}

	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/work/publish";
	}

}
