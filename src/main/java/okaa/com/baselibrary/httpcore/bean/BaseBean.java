package okaa.com.baselibrary.httpcore.bean;

import java.io.Serializable;

/**
 * The base of the data objects.
 */
public abstract class BaseBean implements Serializable {

    /**
     * Fixed so serialized data stays readable across compatible class changes.
     */
    private static final long serialVersionUID = 1L;
}
