package unnamed;

/**
 * Told by RecordAdapter after a row's checkbox changes the selection.
 */
public interface AdapterCallback {

    void onSelectionChanged();
}
