/*
 * Handles the last spinner choice: when attributes_length is below five, the position picks the
 * product id from id_text3_selected_uniq and shows the price and buy button. At five or more, a
 * valid choice changes nothing.
 */
package onliner.ir.talebian.woocommerce;

import android.view.View;
import android.widget.AdapterView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class VirayeshKhariddSpinner3FinalListener implements AdapterView.OnItemSelectedListener {
    final VirayeshKharidd activity;

    VirayeshKhariddSpinner3FinalListener(VirayeshKharidd activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        if (pos > -1) {
            if (activity.attributes_length < 5) {
                activity.idSelectedMahsool = activity.id_text3_selected_uniq.get(pos);
                activity.showpriceLAyoutAndBYEButton();
                activity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        } else {
            // A negative position, meaning no item is selected, hides the price and buy button and
            // expands the panel.
            activity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            activity.hidenpriceLAyoutAndBYEButton();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
