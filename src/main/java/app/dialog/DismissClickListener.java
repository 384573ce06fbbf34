/*
 * View click listener that dismisses the dialog held by a DialogBuilder when the view is tapped.
 * The builder and a mode value are fixed when it is constructed.
 */
package app.dialog;

import android.view.View;

public final    class  DismissClickListener implements View.OnClickListener {
    public final DialogBuilder dialog;
    public final  int mode;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                this.dialog.dialog.dismiss();
            } break;
            default:
                this.dialog.dialog.dismiss();
        }
    }

    public DismissClickListener(DialogBuilder dialog, int mode) {
        super();
        this.mode = mode;
        this.dialog = dialog;
    }
}
