package app.itemlist

import app.marker.CircleDrawer
import com.drabelor.App

/**Kart üzerindeki diskleri günceller.*/
suspend fun deleteSelectedCircles(
    owner: ListFragment
) {
    // Veritabanındaki daireleri çıkar
    App.getDb().circleDao().deleteCircles(*owner.circles.toTypedArray())

    // Daireleri kart üzerinde yeniden çiz.
    CircleDrawer.clearAndDrawAllFromDB(owner.requireActivity())

    // Ekranda listelenen dairelerdeki değişiklikleri güncelle.
    owner.showCircles(owner.circlesFromDB())
}
