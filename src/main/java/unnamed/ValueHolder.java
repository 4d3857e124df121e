/*
 * Holds one object reference, set at construction and returned unchanged.
 */
package unnamed;

public class ValueHolder {
    private final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
    public Object getValue() {
        return this.value;
    }
}
