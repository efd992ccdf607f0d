/*
 * Handles the last spinner choice when attributes_length is below four, taking the product id from
 * id_text3_selected_uniq at the chosen position and showing the price and buy button.
 */
package onliner.ir.talebian.woocommerce;

import android.view.View;
import android.widget.AdapterView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class VirayeshKhariddSpinner3LastListener implements AdapterView.OnItemSelectedListener {
    final VirayeshKharidd activity;

    VirayeshKhariddSpinner3LastListener(VirayeshKharidd activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {

        if (pos > -1) {
            // At four or more attributes, a valid position leaves the product id and the views
            // unchanged.
            if (activity.attributes_length < 4) {
                activity.idSelectedMahsool = activity.id_text3_selected_uniq.get(pos);
                activity.showpriceLAyoutAndBYEButton();
                activity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        } else {
            // No selection hides the price and buy button, so no earlier product id can be bought
            // from this state.
            activity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            activity.hidenpriceLAyoutAndBYEButton();
        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
