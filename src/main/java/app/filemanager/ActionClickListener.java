/*
 * Routes clicks from the map-layers dialog's buttons to one of several behaviours, chosen by an
 * integer code fixed at construction. Code 0 opens a dialog for adding a tile URL, 1 shows help
 * for the pager's current page and 2 dismisses the dialog. Code 3 opens a file chooser for the KML
 * list, and every other value opens one for the MBTiles list. Chooser results return to the host
 * fragment's onActivityResult. MapLayersFragment gives each button its own instance and swaps the
 * FAB's instance when the page changes, so one button can carry different codes over time.
 */
package app.filemanager;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.drabelor.hawkmappro.R;
import com.drabelor.hawkmappro.util.StaticViewPager;

import app.dialog.DialogBuilder;
import app.map.ClickActionListener;

/**
 * Handles various button/action clicks in the map layers UI.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Read on every click; values outside 0–3, such as the 4 the fragment passes, all fall to the
     * MBTiles branch.
     */
    public final int action;
    /**
     * Fragment that owns the buttons; every branch uses its context, view, resources or
     * activity-result handling.
     */
    public final MapLayersFragment host;

    public ActionClickListener(MapLayersFragment fragment, int action) {
        this.action = action;
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                // Show dialog to add custom tile URL
                DialogBuilder builder = new DialogBuilder(host.requireContext());
                builder.setTitle(host.getString(R.string.add_tile_url));
                builder.setInput("", host.getString(R.string.name));
                // The secondary input is normally hidden and is shown here for the tile URL, while
                // the first input takes the layer name.
                builder.secondaryInput.setVisibility(View.VISIBLE);
                builder.secondaryInput.setText("");
                builder.secondaryInput.setHint("https://xxxxxx.com/{z}/{y}/{x}");

                builder.positiveButton.setOnClickListener(new ClickActionListener(builder, host));
                builder.dialog.show();
                return;
            }
            case 1: {
                // Open info dialog or link for the current page
                StaticViewPager pager = host.getView().findViewById(R.id.pager);
                int currentPage = pager.getCurrentItem();

                // Page indices follow the tab mapping in MapLayersFragment: 0 maps, 1 KML, 2
                // MBTiles. Any other index does nothing.
                switch (currentPage) {
                    case 0: // Maps info
                        DialogBuilder builder = new DialogBuilder(host.requireActivity());
                        builder.setExplain(host.getString(R.string.maps_info));
                        builder.dialog.show();
                        break;

                    // KML and MBTiles help open web pages through whichever app handles
                    // ACTION_VIEW.
                    case 1: // KML info link
                        host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://tr.wikipedia.org/wiki/KML")));
                        break;

                    case 2: // MBTiles info link
                        host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wiki.openstreetmap.org/wiki/MBTiles")));
                        break;
                }
                return;
            }
            case 2: {
                // Back button dismisses the dialog
                host.dismiss();
                return;
            }
            case 3: {
                // Check storage permission
                if (ContextCompat.checkSelfPermission(host.requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Open file picker for KML files
                    Intent intent = new Intent().setType("*/*").setAction(Intent.ACTION_GET_CONTENT);
                    // MapLayersFragment.onActivityResult matches 3322 to copy the chosen file into
                    // the kml folder and reload the KML list. The type is left open, so any file
                    // can be picked.
                    host.startActivityForResult(Intent.createChooser(intent, ""), 3322);
                } else {
                    // Request permission
                    FragmentActivity activity = host.requireActivity();
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // This branch only sends the request, with the same code 654 the fragment
                        // uses when its view is created; it opens no chooser itself.
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 654);
                    }
                }
                return;
            }
            default: {
                // Check storage permission
                if (ContextCompat.checkSelfPermission(host.requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Open file picker for MBTiles files
                    Intent intent = new Intent().setType("*/*").setAction(Intent.ACTION_GET_CONTENT);
                    // onActivityResult matches 1989 to copy the file into the mbtiles folder and
                    // rebuild the MBTiles list.
                    host.startActivityForResult(Intent.createChooser(intent, ""), 1989);
                } else {
                    // Request permission
                    FragmentActivity activity = host.requireActivity();
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 654);
                    }
                }
                return;
            }
        }
    }
}
