/*
 * A contract for objects that hand out an array of label strings through getLabels.
 */
package app.geo2;

public interface LabelProvider {
    String[] getLabels();
}
