/*
 * Handles taps on the sixth product image of the VirayeshKharidd screen, switching it on or off as
 * the chosen image. Selecting it can fix idSelectedMahsool from this image directly, when the
 * product has fewer than two attributes or no text1 option matches. Otherwise it fills spinner1
 * with the text1 options found in rows of the parallel *_orig lists that share this image and
 * selectedColorOption. The owner holds all shared state, and index 5 picks this image's entries in
 * option_image_selected_uniq and id_image_selected_uniq.
 */
package onliner.ir.talebian.woocommerce;

import android.graphics.Color;
import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class VirayeshKhariddImage6ClickListener implements View.OnClickListener {
    final VirayeshKharidd owner;

    VirayeshKhariddImage6ClickListener(VirayeshKharidd owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // A second tap on the chosen image collapses the panel and resets the selection and text
        // layouts.
        if (owner.selectedImagelayout.contains("image6l")) {
            owner.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            owner.setUnsellect_AllText1Selected();
            owner.setUnsellectAllImage();
            owner.hidenViews(owner.text1layout);
            owner.hidenViews(owner.text2layout);
            owner.hidenViews(owner.text3layout);
            owner.setUnsellectAlltext1();
            owner.selectedImagelayout = "";
        } else {
            int ss = 0;
            try {
                ss = owner.option_image_orig.size();
            } catch (Exception e) {
                // size stays 0 when the list is missing
            }
            owner.setUnsellectAllImage();
            owner.setUnsellect_AllText1Selected();
            // The tag lets the next tap on this image reach the deselect branch.
            owner.selectedImagelayout = "image6l";
            owner.image6l.setBorderColor(Color.parseColor("#0084FF"));
            owner.mLayout.setEnabled(true);
            // With one attribute the image alone picks the product; id_image_selected_uniq needs at least
            // six entries.
            if (owner.attributes_length < 2) {
                owner.idSelectedMahsool = owner.id_image_selected_uniq.get(5);
                owner.showpriceLAyoutAndBYEButton();
            } else {
                // When option_text1_size is 0, only the highlight changes.
                if (owner.option_text1_size > 0) {
                    owner.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                    owner.mLayout.setEnabled(true);
                    // The *_orig lists are parallel and read at m, so each needs at least ss
                    // entries. Every matching row goes to *_selected_orig, and *_uniq keeps one
                    // entry per text1 option, e.g. rows S, M, S give uniq S, M.
                    for (int m = 0; m < ss; m++) {
                        // Row m is kept only if its image option equals entry 5 of
                        // option_image_selected_uniq and its colour equals selectedColorOption.
                        if (owner.option_image_orig.get(m).equals(owner.option_image_selected_uniq.get(5)) && owner.option_color_orig.get(m).equals(owner.selectedColorOption)) {
                            owner.value_text1_selected_orig.add("" + owner.value_text1_orig.get(m));
                            owner.option_text1_selected_orig.add("" + owner.option_text1_orig.get(m));
                            owner.id_text1_selected_orig.add(owner.id_text1_orig.get(m));
                            owner.name_text1_selected_orig.add("" + owner.name_text1_orig.get(m));
                            // Index m ties each appended entry to its row in the *_orig lists.
                            owner.iid_text1_selected_orig.add(m);

                            // Options already seen are skipped; the uniq lists grow only on a
                            // first occurrence.
                            if (owner.option_text1_selected_uniq.contains("" + owner.option_text1_orig.get(m))) {

                            } else {
                                owner.value_text1_selected_uniq.add("" + owner.value_text1_orig.get(m));
                                owner.option_text1_selected_uniq.add("" + owner.option_text1_orig.get(m));
                                owner.id_text1_selected_uniq.add(owner.id_text1_orig.get(m));
                                owner.name_text1_selected_uniq.add("" + owner.name_text1_orig.get(m));
                            }
                        }

                    }
                    // An empty uniq list means the image's own id is used and the price shown.
                    if (owner.option_text1_selected_uniq.size() < 1) {
                        owner.idSelectedMahsool = owner.id_image_selected_uniq.get(5);
                        owner.showpriceLAyoutAndBYEButton();
                    } else {
                        owner.initSpinnerCustom(owner.option_text1_selected_uniq, R.id.spinner1, owner.spin1er);

                        if (owner.text1layout.getVisibility() == View.GONE) {
                            owner.visibleViews(owner.text1layout);
                        }
                        // Expanded only when the spinner has options; the fallback above leaves
                        // the panel ANCHORED.
                        owner.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    }
                }
            }
        }
    }
}
