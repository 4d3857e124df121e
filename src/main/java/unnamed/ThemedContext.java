package unnamed;

import android.view.ContextThemeWrapper;

/**
 * A context that carries a theme.
 */
public class ThemedContext extends ContextThemeWrapper {
}
