/*
 * Handles a choice in the first text spinner of VirayeshKharidd. With fewer than two attributes,
 * the position picks the product id from id_text1_uniq. Otherwise the text2 rows whose text1
 * option equals the choice are gathered into the activity's text2 selected lists and shown in
 * spinner2. If no rows match, the text1 id becomes the product. A negative position hides the
 * price and buy button.
 */
package onliner.ir.talebian.woocommerce;

import android.view.View;
import android.widget.AdapterView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class VirayeshKhariddSpinner2Listener implements AdapterView.OnItemSelectedListener {
    final VirayeshKharidd activity;

    VirayeshKhariddSpinner2Listener(VirayeshKharidd activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {

        // Any exception from clearing the text2 selection or anchoring the panel is swallowed, so
        // the selection logic below still runs.
        try {
            activity.setUnsellect_AllText2Selected();
            // Every path below sets the panel to EXPANDED afterwards, so this anchored state lasts
            // only for the rest of this call.
            activity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        } catch (Exception ignore) {
        }

        // AdapterView.INVALID_POSITION is -1, so a missing selection goes to the else branch and
        // hides the price.
        if (pos > -1) {
            if (activity.attributes_length < 2) {
                // pos indexes id_text1_uniq, so that list must be in the same order as the
                // spinner's items.
                activity.idSelectedMahsool = activity.id_text1_uniq.get(pos);
                activity.showpriceLAyoutAndBYEButton();
                activity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            } else {

                // s stays 0 if the text1 lists cannot be read, which leaves the text2 lists empty
                // and leads to the fallback below.
                int s = 0;
                try {
                    s = activity.option_text1_orig.size();
                } catch (Exception ignore) {
                }

                // collect the text2 options that belong to the chosen text1 option
                for (int i = 0; i < s; i++) {
                    // For example, with text1 options [S, M, S], text2 options [Red, Red, Blue]
                    // and S chosen, rows 0 and 2 match, giving Red and Blue.
                    if (activity.option_text1_orig.get(i).equals(activity.option_text1_uniq.get(pos))) {

                        activity.value_text2_selected_orig.add("" + activity.value_text2_orig.get(i));
                        activity.option_text2_selected_orig.add("" + activity.option_text2_orig.get(i));
                        activity.id_text2_selected_orig.add(activity.id_text2_orig.get(i));
                        activity.name_text2_selected_orig.add("" + activity.name_text2_orig.get(i));
                        // The full-list row index is kept so the spinner3 listeners can read the
                        // text3 lists at the same row.
                        activity.iid_text2_selected_orig.add(i);

                        // Each text2 option goes into the uniq lists once.
                        if (!activity.option_text2_selected_uniq.contains("" + activity.option_text2_orig.get(i))) {
                            activity.value_text2_selected_uniq.add("" + activity.value_text2_orig.get(i));
                            activity.option_text2_selected_uniq.add("" + activity.option_text2_orig.get(i));
                            activity.id_text2_selected_uniq.add(activity.id_text2_orig.get(i));
                            activity.name_text2_selected_uniq.add("" + activity.name_text2_orig.get(i));
                        }
                    }
                }
                activity.mLayout.setEnabled(true);
                activity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                // When no text2 option exists for this text1 choice, the text1 choice is final and
                // its id becomes the product id.
                if (activity.option_text2_selected_uniq.size() < 1) {
                    activity.idSelectedMahsool = activity.id_text1_uniq.get(pos);
                    activity.showpriceLAyoutAndBYEButton();
                } else {
                    // Spinner2 positions now index option_text2_selected_uniq, which the next
                    // listener reads at pos.
                    activity.initSpinnerCustom(activity.option_text2_selected_uniq, R.id.spinner2, activity.spin2er);
                    if (activity.text2layout.getVisibility() == View.GONE && activity.option_text2_selected_uniq.size() > 0)
                        activity.visibleViews(activity.text2layout);
                }
                activity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }

        } else {
            activity.mLayout.setEnabled(true);
            activity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            activity.hidenpriceLAyoutAndBYEButton();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // When the spinner reports no selection, the text2 level is hidden.
        activity.hidenViews(activity.text2layout);
    }
}
