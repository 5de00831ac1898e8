package okaa.com.baselibrary.httpcore.exception;

/**
 * The server's reply could not be parsed.
 */
public class ParseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Unchecked, so callers need not declare it; the parser's error stays as the cause.
     */
    public ParseException(Throwable cause) {
        super(cause);
    }
}
