/*
 * Closes the VirayeshKharidd screen by finishing that activity when the view it is attached to is
 * clicked.
 */
package onliner.ir.talebian.woocommerce;

import android.view.View;

class VirayeshKhariddCloseListener implements View.OnClickListener {
    final VirayeshKharidd activity;

    VirayeshKhariddCloseListener(VirayeshKharidd activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
