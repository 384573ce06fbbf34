/*
 * Stores a copy of the circle data through the circle DAO.
 */
package app.marker

import app.mapdata.CircleData
import com.drabelor.App

suspend fun insertCircle(mData: CircleData){
    App.getDb().circleDao().insertCircles(mData.copy())
}
