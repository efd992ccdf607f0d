/*
 * Handles a choice in the text2 spinner, whose positions index option_text2_selected_uniq, for
 * products with up to two attributes, where it sets the product id directly. With three or more
 * attributes it maps each selected text2 entry back to its source row through
 * iid_text2_selected_orig. The matching rows' text3 values go into the text3 selected lists for
 * spinner3, and the text2 id is the fallback when none match.
 */
package onliner.ir.talebian.woocommerce;

import android.view.View;
import android.widget.AdapterView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class VirayeshKhariddSpinner3AltListener implements AdapterView.OnItemSelectedListener {
    final VirayeshKharidd activity;

    VirayeshKhariddSpinner3AltListener(VirayeshKharidd activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {

        // A failure while clearing the text3 selection is ignored so the choice is still handled.
        try {
            activity.setUnsellect_AllText3Selected();
        } catch (Exception ignore) {
        }

        if (pos > -1) {
            // With fewer than three attributes, the text2 choice completes the product.
            if (activity.attributes_length < 3) {
                activity.idSelectedMahsool = activity.id_text2_selected_uniq.get(pos);
                activity.showpriceLAyoutAndBYEButton();
                activity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            } else {

                // s stays 0 if option_text2_selected_orig cannot be read, so no text3 rows are
                // collected.
                int s = 0;
                try {
                    s = activity.option_text2_selected_orig.size();
                } catch (Exception ignore) {
                }

                // collect the text3 options that belong to the chosen text2 option
                int iid = 0;
                for (int i = 0; i < s; i++) {
                    // iid is the row in the full lists; for example, iid_text2_selected_orig [0,
                    // 2] means the second selected entry reads the text3 lists at index 2.
                    iid = activity.iid_text2_selected_orig.get(i);
                    if (activity.option_text2_selected_orig.get(i).equals(activity.option_text2_selected_uniq.get(pos))) {

                        activity.value_text3_selected_orig.add("" + activity.value_text3_orig.get(iid));
                        activity.option_text3_selected_orig.add("" + activity.option_text3_orig.get(iid));
                        activity.id_text3_selected_orig.add(activity.id_text3_orig.get(iid));
                        activity.name_text3_selected_orig.add("" + activity.name_text3_orig.get(iid));

                        // Each text3 option goes into the uniq lists once.
                        if (!activity.option_text3_selected_uniq.contains("" + activity.option_text3_orig.get(iid))) {

                            activity.value_text3_selected_uniq.add("" + activity.value_text3_orig.get(iid));
                            activity.option_text3_selected_uniq.add("" + activity.option_text3_orig.get(iid));
                            activity.id_text3_selected_uniq.add(activity.id_text3_orig.get(iid));
                            activity.name_text3_selected_uniq.add("" + activity.name_text3_orig.get(iid));
                        }
                    }
                }

                // If no text3 option exists, the text2 choice is final and its id is used.
                if (activity.option_text3_selected_uniq.size() < 1) {
                    activity.idSelectedMahsool = activity.id_text2_selected_uniq.get(pos);
                    activity.showpriceLAyoutAndBYEButton();
                } else {
                    activity.initSpinnerCustom(activity.option_text3_selected_uniq, R.id.spinner3, activity.spin3er);
                    if (activity.text3layout.getVisibility() == View.GONE && activity.option_text3_selected_uniq.size() > 0)
                        activity.visibleViews(activity.text3layout);
                }
            }
        } else {
            activity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            activity.hidenpriceLAyoutAndBYEButton();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // When nothing is selected, the text3 level is hidden.
        activity.hidenViews(activity.text3layout);
    }
}
