/*
 * Holds one static status string that any code in the process can read or replace.
 */
package app.location;

public final class AppState {

    public AppState() {
    }

    public static String statusText = "";
}
