/*
 * label is public and not final, so callers can read or replace it after construction.
 */
package app.geodesy;

/**
 * Keeps only a label string, set from name.
 */
public class DatumEntry {

    public String label;

    public DatumEntry(String name, int ellipsoid, int dx, int dy, int dz) { this.label = name; }
}
