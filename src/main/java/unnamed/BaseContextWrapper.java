package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * A ContextWrapper around the context it is given.
 */
public class BaseContextWrapper extends ContextWrapper {

    public BaseContextWrapper(Context base) {
        super(base);
    }
}
