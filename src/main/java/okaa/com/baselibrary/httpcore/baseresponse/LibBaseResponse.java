/*
 * Holds a server reply's error code and message. parse passes the raw content to JsonParser with
 * this object as the target, and toString renders both fields.
 */
package okaa.com.baselibrary.httpcore.baseresponse;

import okaa.com.baselibrary.httpcore.exception.ParseException;
import okaa.com.baselibrary.httpcore.parse.JsonParser;

public class LibBaseResponse implements IResponse {
	
	/**
	 * Stays Integer.MIN_VALUE unless the int constructor or parsing sets it.
	 */
	public int errorCode = Integer.MIN_VALUE;

	public String errorMessage = "";
	
	/**
	 * Declared transient, so Java serialization skips it.
	 */
	public transient int debug_data_order = 0;
	
	protected StringBuilder mBuilder;
	public LibBaseResponse(){}
	
	public LibBaseResponse(int errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public IResponse parse(String responseContent) throws ParseException {
		return JsonParser.parse(responseContent, this);
	}
	
	@Override
	public String toString() {
		mBuilder = new StringBuilder();
		mBuilder.append("errorCode:")
		.append(errorCode).append(" ")
		.append("errorMessage:")
		.append(errorMessage).append(" ");
		return mBuilder.toString();
	}
	
	private static final long serialVersionUID = 6688782956294038971L;
}
