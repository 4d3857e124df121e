/*
 * Holds two fixed int resource identifiers, set once in a static initializer.
 */
package unnamed;

public final class DimenIds {
    public static final int firstDimenId;
    public static final int secondDimenId;

    static {
        firstDimenId = 2131165277;
        secondDimenId = 2131165276;
    }
}
