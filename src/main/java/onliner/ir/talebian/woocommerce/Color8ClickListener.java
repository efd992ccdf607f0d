/*
 * Handles a tap on the eighth colour swatch of a product-option screen by reading and changing the
 * selection state held in the shared VirayeshKharidd object. A second tap on the already selected
 * swatch clears the selection and hides the image and text pickers. A first tap records the eighth
 * unique colour as the choice. If colour is the only attribute, it then shows the price and buy
 * button. Otherwise it filters the image rows, or failing that the first text rows, down to those
 * that carry this colour, and shows them in the next picker.
 */
package onliner.ir.talebian.woocommerce;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class Color8ClickListener implements View.OnClickListener {


    /**
     * Holds every list, view and flag this listener reads or changes; the listener keeps none of
     * its own state.
     */
    private final VirayeshKharidd virayeshKharidd;


    Color8ClickListener(VirayeshKharidd v)
    {
        virayeshKharidd = v;


    }
    /**
     * Hides the price layout and buy button first, so they reappear only when the rest of the
     * method finds a complete choice.
     */
    public  void onClick(View v) {
         virayeshKharidd.hidenpriceLAyoutAndBYEButton();
        // Tapping the swatch that is already selected works as a toggle: the sliding panel
        // collapses and every colour, image and text selection and picker is cleared.
        if (virayeshKharidd.selectedColorLayout.contains("color8l")) {
            virayeshKharidd.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
           virayeshKharidd.setUnsellectAllColor();
            virayeshKharidd.setUnsellect_AllImageSelected();
            virayeshKharidd.setUnsellect_AllText1Selected();

            virayeshKharidd.hidenViews(virayeshKharidd.imagelayout);
            virayeshKharidd.setUnsellectAllImage();

            virayeshKharidd.hidenViews(virayeshKharidd.text1layout);
            virayeshKharidd.hidenViews(virayeshKharidd.text2layout);
            virayeshKharidd.hidenViews(virayeshKharidd.text3layout);
            virayeshKharidd.setUnsellectAlltext1();

        } else {
            // Stays 0 if reading the size throws, for example when the list is null; the filter
            // loops below then add nothing.
            int color_length = 0;
            try{
                color_length = virayeshKharidd.option_color_orig.size();
            }
            catch (Exception e)
            {

            }
            // Clears any earlier swatch highlight and image or text choice before this swatch is
            // marked as selected.
            virayeshKharidd.setUnsellectAllColor();
            virayeshKharidd.setUnsellect_AllImageSelected();
            virayeshKharidd.setUnsellect_AllText1Selected();
            virayeshKharidd.mLayout.setEnabled(true);
            virayeshKharidd.selectedColorLayout = "color8l";
            // Index 7 is the eighth unique colour, so this needs at least eight entries in
            // option_color_uniq and id_color_uniq.
            virayeshKharidd.selectedColorOption = virayeshKharidd.option_color_uniq.get(7);
            virayeshKharidd.color8l.setBackgroundResource(R.drawable.colorlayout_select);

            // With fewer than two attributes, colour alone fixes the product variant, so its id is
            // taken from the same index 7 and buying is offered at once.
            if (virayeshKharidd.attributes_length < 2) {
                virayeshKharidd.idSelectedMahsool = virayeshKharidd.id_color_uniq.get(7);
                virayeshKharidd.showpriceLAyoutAndBYEButton();

            } else {
                // Images take precedence: the text1 picker is used only when the product has no
                // image options.
                if (virayeshKharidd.option_image_size > 0) {
                    if (virayeshKharidd.imagelayout.getVisibility() == View.GONE) {
                       virayeshKharidd.visibleViews(virayeshKharidd.imagelayout);
                    }
                    virayeshKharidd.mLayout.setEnabled(true);

                    // The image picker opens the panel to its anchored height, while the text
                    // picker below expands it fully.
                    virayeshKharidd.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);

                    // Every row whose colour is the chosen colour goes into the
                    // *_selected_orig lists. Only the first row per image option also goes into
                    // the *_selected_uniq lists. Both sets are appended to here, never cleared.
                    for (int i = 0; i < color_length; i++) {
                        // Example: with option_color_orig [red, blue, red] and option_image_orig
                        // [A, B, A], choosing red adds rows 0 and 2 to the orig lists but only A
                        // once to the uniq lists.
                        if (virayeshKharidd.option_color_orig.get(i).equals(virayeshKharidd.option_color_uniq.get(7))) {
                            virayeshKharidd.value_image_selected_orig.add("" + virayeshKharidd.value_image_orig.get(i));
                            virayeshKharidd.option_image_selected_orig.add("" + virayeshKharidd.option_image_orig.get(i));
                            virayeshKharidd.id_image_selected_orig.add(virayeshKharidd.id_image_orig.get(i));
                            virayeshKharidd.name_image_selected_orig.add("" + virayeshKharidd.name_image_orig.get(i));
                            // only the first occurrence of each image option goes into the uniq lists
                            if (virayeshKharidd.option_image_selected_uniq.contains("" + virayeshKharidd.option_image_orig.get(i))) {
                            } else {
                                virayeshKharidd.value_image_selected_uniq.add("" + virayeshKharidd.value_image_orig.get(i));
                                virayeshKharidd.option_image_selected_uniq.add("" + virayeshKharidd.option_image_orig.get(i));
                                virayeshKharidd.id_image_selected_uniq.add(virayeshKharidd.id_image_orig.get(i));
                                virayeshKharidd.name_image_selected_uniq.add("" + virayeshKharidd.name_image_orig.get(i));
                            }

                        }
                    }

                    // All eight image slots are hidden first, so no slot from an earlier colour
                    // stays visible when fewer images match now.
                    virayeshKharidd.hidenViews(virayeshKharidd.image1l);
                    virayeshKharidd.hidenViews(virayeshKharidd.image2l);
                    virayeshKharidd.hidenViews(virayeshKharidd.image3l);
                    virayeshKharidd.hidenViews(virayeshKharidd.image4l);
                    virayeshKharidd.hidenViews(virayeshKharidd.image5l);
                    virayeshKharidd.hidenViews(virayeshKharidd.image6l);
                    virayeshKharidd.hidenViews(virayeshKharidd.image7l);
                    virayeshKharidd.hidenViews(virayeshKharidd.image8l);
                    // Unique image i goes into slot i+1; there are only eight slots, so any unique
                    // image past the eighth gets no slot.
                    for (int i = 0; i < virayeshKharidd.option_image_selected_uniq.size(); i++) {
                        if (i < 1) {
                            virayeshKharidd.visibleViews(virayeshKharidd.image1l);
                            Glide.with(General.context).load("" + virayeshKharidd.value_image_selected_uniq.get(i)).apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.no_pic_onliner)).into(virayeshKharidd.image1l);

                        } else if (i < 2) {
                            virayeshKharidd.visibleViews(virayeshKharidd.image2l);
                            Glide.with(General.context).load("" + virayeshKharidd.value_image_selected_uniq.get(i)).apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.no_pic_onliner)).into(virayeshKharidd.image2l);

                        } else if (i < 3) {
                            virayeshKharidd.visibleViews(virayeshKharidd.image3l);
                            Glide.with(General.context).load("" + virayeshKharidd.value_image_selected_uniq.get(i)).apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.no_pic_onliner)).into(virayeshKharidd.image3l);

                        } else if (i < 4) {
                            virayeshKharidd.visibleViews(virayeshKharidd.image4l);
                            // From the fourth slot on, a failed load shows a different error
                            // drawable than the first three slots.
                            Glide.with(General.context).load("" + virayeshKharidd.value_image_selected_uniq.get(i)).apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle)).into(virayeshKharidd.image4l);

                        } else if (i < 5) {

                            virayeshKharidd.visibleViews(virayeshKharidd.image5l);
                            Glide.with(General.context).load("" + virayeshKharidd.value_image_selected_uniq.get(i)).apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle)).into(virayeshKharidd.image5l);

                        } else if (i < 6) {
                            virayeshKharidd.visibleViews(virayeshKharidd.image6l);
                            Glide.with(General.context).load("" + virayeshKharidd.value_image_selected_uniq.get(i)).apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle)).into(virayeshKharidd.image6l);

                        } else if (i < 7) {
                            virayeshKharidd.visibleViews(virayeshKharidd.image7l);
                            Glide.with(General.context).load("" + virayeshKharidd.value_image_selected_uniq.get(i)).apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle)).into(virayeshKharidd.image7l);

                        } else if (i < 8) {
                            virayeshKharidd.visibleViews(virayeshKharidd.image8l);
                            Glide.with(General.context).load("" + virayeshKharidd.value_image_selected_uniq.get(i)).apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle)).into(virayeshKharidd.image8l);

                        }
                    }
                } else if (virayeshKharidd.option_text1_size > 0) {
                    if (virayeshKharidd.text1layout.getVisibility() == View.GONE) {
                        virayeshKharidd.visibleViews(virayeshKharidd.text1layout);
                    }
                    virayeshKharidd.mLayout.setEnabled(true);

                    // Same filtering as for images, but over the text1 lists, and the panel is
                    // fully expanded.
                    virayeshKharidd.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    for (int i = 0; i < color_length; i++) {
                        if (virayeshKharidd.option_color_orig.get(i).equals(virayeshKharidd.option_color_uniq.get(7))) {
                            virayeshKharidd.value_text1_selected_orig.add("" + virayeshKharidd.value_text1_orig.get(i));
                            virayeshKharidd.option_text1_selected_orig.add("" + virayeshKharidd.option_text1_orig.get(i));
                            virayeshKharidd.id_text1_selected_orig.add(virayeshKharidd.id_text1_orig.get(i));
                            virayeshKharidd.name_text1_selected_orig.add("" + virayeshKharidd.name_text1_orig.get(i));
                            // Also records the original row index of each match, in step with the
                            // other text1 selected lists.
                            virayeshKharidd.iid_text1_selected_orig.add(i);
                            // only the first occurrence of each text option goes into the uniq lists
                            if (virayeshKharidd.option_text1_selected_uniq.contains("" + virayeshKharidd.option_text1_orig.get(i))) {
                            } else {
                                virayeshKharidd.value_text1_selected_uniq.add("" + virayeshKharidd.value_text1_orig.get(i));
                                virayeshKharidd.option_text1_selected_uniq.add("" + virayeshKharidd.option_text1_orig.get(i));
                                virayeshKharidd.id_text1_selected_uniq.add(virayeshKharidd.id_text1_orig.get(i));
                                virayeshKharidd.name_text1_selected_uniq.add("" + virayeshKharidd.name_text1_orig.get(i));
                            }

                        }
                    }

                    // When no text option shares this colour, a toast is shown and the text picker
                    // stays hidden.
                    if (virayeshKharidd.option_text1_selected_uniq.size() > 0) {
                        virayeshKharidd.visibleViews(virayeshKharidd.text1layout);
                    } else {

                        virayeshKharidd.showToastCustom("گزینه دیگری برای این محصول ثبت نیست", "");
                        virayeshKharidd.hidenViews(virayeshKharidd.text1layout);
                    }
                    // The spinner is filled from the unique text options even when that list is
                    // empty.
                    virayeshKharidd.initSpinnerCustom(virayeshKharidd.option_text1_selected_uniq, R.id.spinner1, virayeshKharidd.spin1er);

                } else {
                   // Without image or text options nothing more needs choosing, so the price and
                   // buy button are shown.
                   virayeshKharidd.showpriceLAyoutAndBYEButton();

                }


            }
        }
    }
}
