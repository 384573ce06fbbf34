/*
 * Adapts two optional Kotlin callbacks to GestureDetector's double-tap and confirmed single-tap
 * events. Each handler reports the event as consumed only when its callback exists and returns
 * true; a null callback or a null result yields false.
 */
package ui.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.jvm.functions.Function1;

public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
   public final Function1<MotionEvent, Boolean> singleTapAction;
   public final Function1<MotionEvent, Boolean> doubleTapAction;

   public TapGestureListener(Function1<? super MotionEvent, Boolean> singleTapAction, Function1<? super MotionEvent, Boolean> doubleTapAction) {
      // The unchecked casts narrow the wildcard types so the stored functions can be invoked with
      // a MotionEvent.
      this.singleTapAction = (Function1)singleTapAction;
      this.doubleTapAction = (Function1)doubleTapAction;
   }

   public boolean onDoubleTap(MotionEvent e) {
      boolean handled = false;
      Function1<MotionEvent, Boolean> action = this.doubleTapAction;
      if(action != null) {
         Boolean result = action.invoke(e);
         if(result != null) {
            handled = result.booleanValue();
         }
      }

      return handled;
   }

   /**
    * GestureDetector calls this only after ruling out a double tap, so a double tap reaches
    * doubleTapAction instead.
    */
   public boolean onSingleTapConfirmed(MotionEvent e) {
      boolean handled = false;
      Function1<MotionEvent, Boolean> action = this.singleTapAction;
      if(action != null) {
         Boolean result = action.invoke(e);
         if(result != null) {
            handled = result.booleanValue();
         }
      }

      return handled;
   }
}
