package okaa.com.baselibrary.httpcore.request;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.Collection;

/**
 * The base request.
 */
public abstract class LibBaseRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Requests go to the network unless a subclass passes false.
     */
    public boolean isRequestNetwork = true;

    public boolean isRequestFromCache;

    public LibBaseRequest() {
    }

    public LibBaseRequest(boolean isRequestNetwork) {
        this.isRequestNetwork = isRequestNetwork;
    }

    /**
     * Subclasses return their endpoint; the base has none.
     */
    public String fetchUrl() {
        return null;
    }

    /**
     * The form body name=value&..., from the fields that the concrete request class declares; null
     * values, static fields and collections (subclasses append those as repeated names) are left out.
     */
    public String fetchPostWithoutJSON() {
        StringBuilder postData = new StringBuilder();
        try {
            // Only fields declared by the concrete class are included, so the flags here and in
            // any middle class are left out. Reflection gives no fixed field order.
            for (Field field : getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // Lets private fields of the subclass be read.
                field.setAccessible(true);
                Object value = field.get(this);
                if (value == null || value instanceof Collection) {
                    continue;
                }
                if (postData.length() > 0) {
                    postData.append('&');
                }
                // Names go in as written; values are encoded, so "a b" becomes "a+b".
                postData.append(field.getName()).append('=').append(encode(value));
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return postData.toString();
    }

    /**
     * A form value, URL-encoded as UTF-8.
     */
    protected static String encode(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on Java, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
