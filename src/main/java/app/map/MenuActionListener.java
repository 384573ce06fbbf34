/*
 * A menu click handler that hands its stream to a new FileImporter. Action 0 shows the file
 * temporarily, while every other value embeds it in the user's layer. Both branches return true,
 * marking the click as handled.
 */
package app.map;

import android.view.MenuItem;

import app.importer.FileImporter;
import com.drabelor.hawkmappro.MainActivity;

import java.io.InputStream;

public final class MenuActionListener implements MenuItem.OnMenuItemClickListener {
    public final int action;
    public final MainActivity activity;
    public final InputStream stream;

    public MenuActionListener(MainActivity activity, InputStream stream, int action) {
        super();
        this.action = action;
        this.activity = activity;
        this.stream = stream;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        // Any action other than 0, not only 1, takes the embedding branch.
        switch (this.action) {
            case 0:
                new FileImporter(this.activity).showTemporarily(this.stream);
                return true;
            default:
                new FileImporter(this.activity).embedInMyLayer(this.stream);
                return true;
        }
    }
}
