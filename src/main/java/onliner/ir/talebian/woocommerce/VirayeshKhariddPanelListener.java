/*
 * Slide listener for the VirayeshKharidd panel whose two callbacks are both empty, so registering
 * it reacts to no slide offset and no state change at all.
 */
package onliner.ir.talebian.woocommerce;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class VirayeshKhariddPanelListener implements SlidingUpPanelLayout.PanelSlideListener {
    final VirayeshKharidd activity;

    VirayeshKhariddPanelListener(VirayeshKharidd activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
    }
}
