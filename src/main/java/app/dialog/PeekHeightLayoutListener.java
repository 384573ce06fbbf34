/*
 * Runs on each global layout pass and sets the dialog's bottom sheet peek height to the body
 * view's measured height plus 300 pixels.
 */
package app.dialog;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.drabelor.hawkmappro.R;

/**
 * Updates the bottom sheet behavior from the body's height once the layout is done.
 */
 public final    class  PeekHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DialogBuilder dialog;

    @Override
    public final void onGlobalLayout() {

        BottomSheetBehavior<FrameLayout> behavior = dialog.dialog.getBehavior();

        View body = dialog.dialog.findViewById(R.id.govde);

        int peekHeight=0;
        // With no body view, the peek height is just 300. For example, a body 500 px tall gives
        // 800.
        if(body!=null) peekHeight=body.getHeight();
        peekHeight+=300;

        behavior.setPeekHeight(peekHeight);
    }

    public PeekHeightLayoutListener(DialogBuilder dialog) {
        super();
        this.dialog = dialog;
    }
}
