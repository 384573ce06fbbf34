package icons

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drabelor.hawkmappro.R
import iconpicker.IconPicker

/** One cell (R.layout.item_icon, its imgIcon) of the marker icon picker's grid. */
class IconViewHolder(@JvmField val owner: IconPicker, parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_icon, parent, false))
