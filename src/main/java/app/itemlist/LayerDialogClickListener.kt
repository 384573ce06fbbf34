/*
 * Handles the positive button of two dialogs, chosen by which secondary constructor is called.
 * Kind 0 adds a typed layer name to the stored layer list and refreshes the fragment's layer list.
 * Kind 1 first makes sure read-storage permission is held, then writes the fragment's markers,
 * polylines and polygons to a KML file, and optionally shares it or copies it into a kml folder.
 * In both kinds the dialog is closed only after the work succeeds, so a blank or duplicate name, a
 * missing permission or an exception leaves it open.
 */
package app.itemlist

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.dialog.DialogBuilder
import app.export.FileCopyUtils
import app.export.KmlExporter
import app.vellevo.SettingsFragment
import com.drabelor.App
import com.drabelor.hawkmappro.R

/**Klasorlerle ilgili islemleri yapar.*/
class LayerDialogClickListener private constructor(
    private val kind: Int,
    private val dialog: DialogBuilder,
    private val fragment: ListFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // yeni klasör işlemi
        when(kind) {
            // The name is trimmed first, so blank or whitespace-only input does nothing and the
            // dialog stays open.
            0 -> {
                val s = dialog.primaryInput.text.toString().trim()
                if (!s.isBlank()) {
                    // An existing layer name is ignored without any message, and the dialog stays
                    // open.
                    if (!SettingsFragment.getLayers().contains(s)) {
                        // yeni tag ekle.
                        val layers = SettingsFragment.getLayers()
                        if (!layers.contains(s)) {
                            layers.add(s)
                            // Layers are kept under "layers" as one string joined with ":-:"; if
                            // prefs is null, nothing is stored, but the list below is still
                            // refreshed.
                            SettingsFragment.prefs?.edit()
                                ?.putString("layers", layers.joinToString(":-:"))
                                ?.apply()
                        }
                        // dialogu kapat ve yeni sonuclari göster
                        dialog.dialog.dismiss()
                        // The list is read again here, so what is shown matches what getLayers
                        // returns after the add.
                        fragment.showLayers(SettingsFragment.getLayers())
                    }
                }
            }
            else -> {
                // Paylasma işlemleri için izinleri al.
                if (ContextCompat.checkSelfPermission(
                        fragment.requireActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // izinleri kontrol et.
                    val activity = fragment.requireActivity()
                    // When permission is missing, the system request is made here, and the
                    // surrounding check returns without exporting.
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // izin iste
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 654
                        )
                    }
                    // The export is not resumed after permission is granted; the user has to press
                    // the button again.
                    return
                }

                // Bilgileri al.
                try {
                    // A failure while reading the views, writing the file or sharing it is shown
                    // in a toast, and the dialog stays open.
                    val saveSwitch = dialog.findView(R.id.chcSave) as CheckBox
                    val save = saveSwitch.isChecked
                    val shareSwitch = dialog.findView(R.id.chcShare) as CheckBox
                    val share = shareSwitch.isChecked
                    // The trimmed name from etName is passed to writeKml as the file name.
                    val s = (dialog.findView(R.id.etName) as EditText).text.toString().trim()

                    // İcerigi dosyaya yaz.
                    val kml = KmlExporter(fragment.requireContext())
                    // A null file skips sharing and saving, but the dialog is still dismissed
                    // below.
                    val file = kml.writeKml(s, fragment.markers, fragment.polylines, fragment.polygons)
                    if (file != null) {
                        if (share) {
                            // Paylasmak için gerekli ayarları yap.
                            val context = fragment.requireActivity()
                            Intent(Intent.ACTION_SEND).apply {
                                type = "application/vnd.google-earth.kml+xml"
                                // Assigning flags replaces any earlier flags. The read and write
                                // grants added next let the receiving app open the content URI.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

                                // getUriForFile needs this authority to match a FileProvider entry
                                // that covers the file's directory. If it does not, the exception
                                // is caught below and shown as a toast.
                                putExtra(
                                    Intent.EXTRA_STREAM,
                                    FileProvider.getUriForFile(
                                        context,
                                        "com.example.hawkmappro.fileprovider",
                                        file
                                    )
                                )
                                context.startActivity(this)
                            }

                        }
                        // Saving does not depend on sharing. Both can run for one click, and with
                        // neither box checked the file is only written.
                        if (save) {
                            // Dosyanin kaydedilmesini sağla.
                            FileCopyUtils.copyUriToDir(
                                fragment.requireContext(),
                                Uri.fromFile(file),
                                "/kml/",
                                "kml"
                            )
                        }
                    }
                }
                catch (e: Exception) {
                    // The function returned by App.getToast() is called with the message, falling
                    // back to toString when there is no localized message.
                    App.getToast()(e.localizedMessage ?: e.toString())
                    return
                }

                // Pencereyi kapat.
                dialog.dialog.dismiss()
            }
        }
    }

    /**
     * Argument order alone selects the kind: (dialog, fragment) means kind 0, which adds a layer.
     */
    constructor(dialog: DialogBuilder, fragment: ListFragment)
            : this(0, dialog, fragment)
    /**
     * Reversed order (fragment, dialog) means kind 1, the KML export and share.
     */
    constructor(fragment: ListFragment, dialog: DialogBuilder)
            : this(1, dialog, fragment)
}
