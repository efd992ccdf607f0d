/*
 * Reacts to spinner picks on the VirayeshKharidd screen. A non-negative position may choose the
 * product id from id_text3_selected_uniq and show its price, while a negative one hides the price;
 * both paths expand the panel.
 */
package onliner.ir.talebian.woocommerce;

import android.view.View;
import android.widget.AdapterView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class VirayeshKhariddSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final VirayeshKharidd owner;

    VirayeshKhariddSpinnerSelectListener(VirayeshKharidd owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View v, int position,
                               long id) {
        if (position > -1) {
            // The threshold is 6 with images and 5 without. With option_image_size 3 and
            // attributes_length 5, 5 < 6 picks the id; with no images, 5 < 5 fails and nothing
            // changes.
            int text3size = owner.option_image_size > 0 ? 6 : 5;
            if (owner.attributes_length < text3size) {
                owner.idSelectedMahsool = owner.id_text3_selected_uniq.get(position);
                owner.showpriceLAyoutAndBYEButton();
                owner.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        } else {
            owner.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            owner.hidenpriceLAyoutAndBYEButton();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
