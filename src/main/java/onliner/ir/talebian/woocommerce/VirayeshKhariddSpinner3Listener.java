/*
 * Handles a choice in the text2 spinner, whose positions index the text2 selected uniq lists. With
 * fewer than four attributes, the chosen text2 id is the product. Otherwise the text2 entries
 * equal to the choice are followed back to their full-list rows through iid_text2_selected_orig,
 * and those rows' text3 values fill spinner3. If no text3 option results, the text2 id is used
 * instead.
 */
package onliner.ir.talebian.woocommerce;

import android.view.View;
import android.widget.AdapterView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class VirayeshKhariddSpinner3Listener implements AdapterView.OnItemSelectedListener {
    final VirayeshKharidd activity;

    VirayeshKhariddSpinner3Listener(VirayeshKharidd activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // The panel is expanded before the choice is handled, and an exception from clearing or
        // expanding is ignored.
        try {
            activity.setUnsellect_AllText3Selected();
            activity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        } catch (Exception ignore) {
        }

        if (pos > -1) {
            // This bound is four, so products with two or three attributes stop at the text2 level
            // here.
            if (activity.attributes_length < 4) {
                activity.idSelectedMahsool = activity.id_text2_selected_uniq.get(pos);
                activity.showpriceLAyoutAndBYEButton();
                activity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            } else {

                // s stays 0 if option_text2_selected_orig cannot be read, so the text2 fallback
                // below is taken.
                int s = 0;
                try {
                    s = activity.option_text2_selected_orig.size();
                } catch (Exception ignore) {
                }

                // collect the text3 options that belong to the chosen text2 option
                int iid = 0;
                for (int i = 0; i < s; i++) {
                    // iid is read for every entry, before the match test, and is then used as the
                    // index into all four text3 orig lists.
                    iid = activity.iid_text2_selected_orig.get(i);
                    if (activity.option_text2_selected_orig.get(i).equals(activity.option_text2_selected_uniq.get(pos))) {

                        activity.value_text3_selected_orig.add("" + activity.value_text3_orig.get(iid));
                        activity.option_text3_selected_orig.add("" + activity.option_text3_orig.get(iid));
                        activity.id_text3_selected_orig.add(activity.id_text3_orig.get(iid));
                        activity.name_text3_selected_orig.add("" + activity.name_text3_orig.get(iid));

                        // An option already in the uniq lists is not added again, so rows Red,
                        // Blue, Red give uniq lists Red, Blue.
                        if (!activity.option_text3_selected_uniq.contains("" + activity.option_text3_orig.get(iid))) {
                            activity.value_text3_selected_uniq.add("" + activity.value_text3_orig.get(iid));
                            activity.option_text3_selected_uniq.add("" + activity.option_text3_orig.get(iid));
                            activity.id_text3_selected_uniq.add(activity.id_text3_orig.get(iid));
                            activity.name_text3_selected_uniq.add("" + activity.name_text3_orig.get(iid));
                        }
                    }
                }

                // Without text3 options, the product id comes from id_text2_selected_uniq at the
                // same position.
                if (activity.option_text3_selected_uniq.size() < 1) {
                    activity.idSelectedMahsool = activity.id_text2_selected_uniq.get(pos);
                    activity.showpriceLAyoutAndBYEButton();
                    activity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                } else {
                    // Spinner3 positions follow option_text3_selected_uniq, and the listeners for
                    // the last level read id_text3_selected_uniq at those positions.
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
        // No selection hides the text3 level.
        activity.hidenViews(activity.text3layout);
    }
}
