/*
 * Shows a near-full-screen dialog with three pages: built-in map styles, imported KML files and
 * imported MBTiles files. A bottom tab bar and a pager switch between them and keep each other in
 * step. Each page has its own RecyclerView filled by a load method. Styles come from MapStyles,
 * and files are listed from the kml and mbtiles folders under App.getBaseFolder() when read
 * permission is granted. The FAB's listener is replaced on page changes. On the file pages it
 * opens a chooser, and onActivityResult copies the chosen file into the matching folder and
 * reloads only that page's list.
 */
package app.filemanager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.drabelor.App;
import com.drabelor.hawkmappro.R;
import com.drabelor.hawkmappro.util.StaticViewPager;

import app.export.FileCopyUtils;
import app.map.MapFragment;
import app.mapdata.MapLayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import nl.joery.animatedbottombar.AnimatedBottomBar;

import org.apache.commons.io.FileUtils;

/**
 * DialogFragment for selecting map styles, KML files, and MBTiles layers.
 */
public final class MapLayersFragment extends DialogFragment {

    /**
     * Passed on to the style adapter; the no-argument constructor takes it from MapFragment's
     * static field as it stands at recreation time.
     */
    public GoogleMap googleMap;

    public MapLayersFragment(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    /** The system recreates the dialog (rotation, process restore) with the shared map. */
    public MapLayersFragment() {
        this(MapFragment.googleMap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser can deliver null data or a non-OK result; both return before any
        // copy.
        if (data == null) return;
        if (resultCode != Activity.RESULT_OK) return;
        // Codes match those set by ActionClickListener: 1989 for MBTiles, 3322 for KML. Other
        // codes are ignored.
        switch (requestCode) {
            case 1989: // MBTiles file selected
                Uri uri = data.getData();
                // The folder name and extension passed to the copy match those loadMbtilesList
                // lists, so a successful import can appear in the reloaded list.
                File importedFile = FileCopyUtils.copyUriToDir(requireActivity(), uri, "/mbtiles/", "mbtiles");
                // The list is rebuilt only when the copy returned a file, so a null result leaves
                // the current list as it is.
                if (importedFile != null)
                    loadMbtilesList();
                break;
            case 3322: // KML file selected
                Uri kmlUri = data.getData();
                // Same flow as MBTiles, with the kml folder and extension that loadKmlList lists.
                File importedKml = FileCopyUtils.copyUriToDir(requireActivity(), kmlUri, "/kml/", "kml");
                if (importedKml != null)
                    loadKmlList();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_map_layers, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog takes 95% of the display width and 90% of its height, truncated to whole
        // pixels; a 1080×2340 display gives 1026×2106. This is done in onStart because the
        // dialog's window exists by then.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        double width = 0.95 * displayMetrics.widthPixels;
        double height = 0.90 * displayMetrics.heightPixels;

        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null)
                window.setLayout((int) width, (int) height);
        }

        // A transparent background lets only the layout's own background show instead of the
        // default dialog frame.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null)
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Request storage permission if needed
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullParameter(activity, "act");
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 654);
        }
        // Each load method looks up its RecyclerView through getView(), so they must run after the
        // view exists. loadMapList also wires the back text.
        loadMapList();
        loadKmlList();
        loadMbtilesList();

        // Configure bottom navigation bar
        ((AnimatedBottomBar) getView().findViewById(R.id.tabBar)).setOnTabSelected(new TabSelectedAction());
        // The FAB starts with the maps page actions, matching the pager's first page.
        setupFabListeners(this);

        // Sync FAB actions with page changes
        ((StaticViewPager) getView().findViewById(R.id.pager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {}

            @Override
            public void onPageScrolled(int i, float f, int i2) {}

            @Override
            public void onPageSelected(int i) {
                AnimatedBottomBar tabBar = (AnimatedBottomBar) getView().findViewById(R.id.tabBar);
                Intrinsics.checkNotNullExpressionValue(tabBar, "tabBar");
                // Select the tab matching the page
                tabBar.selectTabAt(i, true);

                // Update FAB action based on current page
                switch (i) {
                    case 0:
                        setupFabListeners(MapLayersFragment.this);
                        break;
                    case 1:
                        getView().findViewById(R.id.fab).setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.fab).setOnClickListener(new ActionClickListener(MapLayersFragment.this, 3));
                        break;
                    case 2:
                        getView().findViewById(R.id.fab).setOnClickListener(new ActionClickListener(MapLayersFragment.this, 4));
                        break;
                }
            }
        });
    }

    /**
     * Sets the default FAB and info button listeners.
     */
    public static void setupFabListeners(MapLayersFragment fragment) {
        fragment.getView().findViewById(R.id.fab).setOnClickListener(new ActionClickListener(fragment, 0));
        fragment.getView().findViewById(R.id.fabInfo).setOnClickListener(new ActionClickListener(fragment, 1));
    }

    /**
     * Handles tab selection and switches pages accordingly.
     */
    public final class TabSelectedAction extends Lambda<Unit> implements Function1<AnimatedBottomBar.Tab, Unit> {
        public TabSelectedAction() {
            // Arity 1 matches the single Tab parameter of invoke.
            super(1);
        }

        @Override
        public Unit invoke(AnimatedBottomBar.Tab p1) {
            Intrinsics.checkNotNullParameter(p1, "it");
            int id = p1.getId();
            switch (id) {
                case R.id.tab_maps:
                    ((StaticViewPager) getView().findViewById(R.id.pager)).setCurrentItem(0);
                    break;
                case R.id.tab_kml:
                    ((StaticViewPager) getView().findViewById(R.id.pager)).setCurrentItem(1);
                    break;
                case R.id.tab_mbtiles:
                    ((StaticViewPager) getView().findViewById(R.id.pager)).setCurrentItem(2);
                    break;
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Loads the list of available KML files from storage.
     */
    public final void loadKmlList() {
        ((RecyclerView) getView().findViewById(R.id.rvKml)).setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        // Stays null when read permission is missing or the kml folder does not exist, and
        // MultiTypeAdapter receives that null rather than an empty list.
        List<File> kmlFiles = null;
        String kmlPath = App.getBaseFolder() + "/kml/";
        FragmentActivity context = requireActivity();
        Intrinsics.checkNotNullParameter(context, "context");
        // Without read access no files are listed, even if the folder holds some.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            File directory = new File(kmlPath);
            // Only files with the kml extension directly in the folder are listed; recursive is
            // false, so subfolders are skipped.
            if (directory.exists())
                kmlFiles = CollectionsKt.toList(FileUtils.listFiles(directory, new String[] { "kml" }, false));
        }
        ((RecyclerView) getView().findViewById(R.id.rvKml)).setAdapter(new MultiTypeAdapter(kmlFiles, this, 0));
    }

    /**
     * Loads the list of available MBTiles files from storage.
     */
    public final void loadMbtilesList() {
        ((RecyclerView) getView().findViewById(R.id.rvMbtiles)).setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        // Differs from the KML list only in folder, extension, RecyclerView and the adapter's
        // third argument, which is 1 instead of 0. A new layout manager and adapter replace the
        // old ones on each call.
        List<File> mbtilesFiles = null;
        String mbtilesPath = App.getBaseFolder() + "/mbtiles/";
        FragmentActivity context = requireActivity();
        Intrinsics.checkNotNullParameter(context, "context");
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            File directory = new File(mbtilesPath);
            if (directory.exists())
                mbtilesFiles = CollectionsKt.toList(FileUtils.listFiles(directory, new String[] { "mbtiles" }, false));
        }
        ((RecyclerView) getView().findViewById(R.id.rvMbtiles)).setAdapter(new MultiTypeAdapter(mbtilesFiles, this, 1));
    }

    /**
     * Loads the list of default map styles.
     */
    public final void loadMapList() {
        ((RecyclerView) getView().findViewById(R.id.rvMaps)).setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        // Styles come from a new MapStyles on each call and are shown with the map this fragment
        // holds.
        ArrayList<MapLayer> mapStyles = new MapStyles().getMapStyles();
        ((RecyclerView) getView().findViewById(R.id.rvMaps)).setAdapter(new MapAdapter(mapStyles, this, googleMap));
        // The back text closes the dialog through code 2 and is wired whenever the map list loads.
        getView().findViewById(R.id.tvBack).setOnClickListener(new ActionClickListener(this, 2));
    }
}
