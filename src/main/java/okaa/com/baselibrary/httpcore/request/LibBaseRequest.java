package okaa.com.baselibrary.httpcore.request;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

/**
 * The base request.
 */
public abstract class LibBaseRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    public boolean isRequestNetwork = true;

    public boolean isRequestFromCache;

    public LibBaseRequest() {
    }

    public LibBaseRequest(boolean isRequestNetwork) {
        this.isRequestNetwork = isRequestNetwork;
    }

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
            for (Field field : getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(this);
                if (value == null || value instanceof Collection) {
                    continue;
                }
                if (postData.length() > 0) {
                    postData.append('&');
                }
                postData.append(field.getName()).append('=').append(value);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return postData.toString();
    }
}
