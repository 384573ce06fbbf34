/*
 * Stand-in for androidx.viewbinding:viewbinding (the Android Gradle plugin's view-binding runtime,
 * served by no registry here): the one interface that Balloon's generated bindings implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
