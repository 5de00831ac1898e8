package okaa.com.baselibrary.httpcore.baserequest;

import java.io.Serializable;

/**
 * The root of every request.
 */
public interface ILibRequest extends Serializable {
}
