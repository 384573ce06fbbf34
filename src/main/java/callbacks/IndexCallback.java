/*
 * A single-method listener that receives the position of the chosen item.
 */
package callbacks;

/** Told which index (of a list or a set of choices) was selected. */
public interface IndexCallback {
    void onSelected(int index);
}
