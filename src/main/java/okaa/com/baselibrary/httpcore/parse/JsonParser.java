package okaa.com.baselibrary.httpcore.parse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.Feature;

import okaa.com.baselibrary.httpcore.baseresponse.IResponse;
import okaa.com.baselibrary.httpcore.baseresponse.LibBaseResponse;
import okaa.com.baselibrary.httpcore.exception.ParseException;

/**
 * Parses a JSON reply into a new object of the target's class (fields without setters included);
 * null or empty content gives null.
 */
public final class JsonParser {

    private JsonParser() {
    }

    public static IResponse parse(String json, LibBaseResponse target) throws ParseException {
        try {
            // The target is used only for its class. A new object is returned, and the target is
            // left unfilled.
            return JSON.parseObject(json, target.getClass(), Feature.SupportNonPublicField);
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
