package okaa.com.baselibrary.httpcore.baseresponse;

import java.io.Serializable;

import okaa.com.baselibrary.httpcore.exception.ParseException;

/**
 * The root of every response: a response parses itself from the server's reply.
 */
public interface IResponse extends Serializable {
    /**
     * Returns the parsed response; unparseable content throws ParseException.
     */
    IResponse parse(String responseContent) throws ParseException;
}
