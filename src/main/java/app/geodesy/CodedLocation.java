package app.geodesy;

/**
 * Keeps only a label string, set from str.
 */
public class CodedLocation {

    public String label;

    public CodedLocation(String str, int u, int x, int y, int z) { this.label = str; }
}
