/*
 * Subclasses BaseContextWrapper, passing the given ThemedContext to its constructor and adding
 * nothing else.
 */
package unnamed;

public class WrappedContext extends BaseContextWrapper {

    public WrappedContext(ThemedContext themedContext) {
        super(themedContext);
    }

}
