/*
 * Handles a click on one colour swatch of VirayeshKharidd and keeps all of its state in that
 * activity's fields, which the spinner listeners also read and write. If the swatch key is already
 * part of selectedColorLayout, the click clears the colour choice and hides the image and text
 * levels. Otherwise it records the chosen unique colour and picks the next step. With fewer than
 * two attributes the colour id becomes the product id. Otherwise the parallel image lists, or
 * failing that the text1 lists, are filtered to rows of that colour and shown as up to eight image
 * slots or as spinner1.
 */
package onliner.ir.talebian.woocommerce;

import android.view.View;

import com.bumptech.glide.Glide;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Click handler for colour swatches 1 to 7 (Color8ClickListener has the eighth). A second click on
 * the same swatch clears the selection; otherwise it selects unique colour `index` and fills the
 * next attribute level.
 */
class VirayeshKhariddColorClickListener implements View.OnClickListener {
    /**
     * Activity whose lists, views and panel this listener reads and changes; nothing is held here
     * beyond the swatch's own index and key.
     */
    final VirayeshKharidd activity;
    /**
     * Position of this swatch in option_color_uniq and id_color_uniq; both lists are read at this
     * index, so they must stay aligned.
     */
    final int index;
    /**
     * Tag stored in selectedColorLayout on selection; the check below uses String.contains, a
     * substring test, not equality.
     */
    final String key;

    VirayeshKhariddColorClickListener(VirayeshKharidd activity, int index, String key) {

        this.activity = activity;
        this.index = index;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        // The price layout and buy button are hidden on every click, so they come back only when a
        // later step settles on a product id.
        activity.hidenpriceLAyoutAndBYEButton();
        // A second click on the swatch that is already selected takes this branch and undoes the
        // choice instead of selecting again.
        if (activity.selectedColorLayout.contains(key)) {
            activity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            activity.setUnsellectAllColor();
            activity.setUnsellect_AllImageSelected();
            activity.setUnsellect_AllText1Selected();
            activity.hidenViews(activity.imagelayout);
            activity.setUnsellectAllImage();
            activity.hidenViews(activity.text1layout);
            activity.hidenViews(activity.text2layout);
            activity.hidenViews(activity.text3layout);
            activity.setUnsellectAlltext1();
        } else {
            // s stays 0 if reading option_color_orig throws, for example when it is null, so the
            // filtering loops below then run no times.
            int s = 0;
            try {
                s = activity.option_color_orig.size();
            } catch (Exception ignore) {
            }


            // Earlier image and text selections are cleared before the new colour is recorded, so
            // options from a previous colour are not mixed in.
            activity.setUnsellectAllColor();
            activity.setUnsellect_AllImageSelected();
            activity.setUnsellect_AllText1Selected();
            activity.hidenViews(activity.text1layout);
            activity.hidenViews(activity.text2layout);
            activity.hidenViews(activity.text3layout);
            activity.setUnsellectAlltext1();

            activity.mLayout.setEnabled(true);

            // Storing the key makes the next click on this same swatch go to the deselect branch
            // above.
            activity.selectedColorLayout = key;
            activity.selectedColorOption = activity.option_color_uniq.get(index);
            // The highlight is set after the reset calls above, so those calls cannot undo it on
            // this swatch.
            v.setBackgroundResource(R.drawable.colorlayout_select);

            // With a single attribute, colour alone picks the product: for example,
            // attributes_length 1 and index 2 use id_color_uniq.get(2) and show the price at once.
            if (activity.attributes_length < 2) {
                activity.idSelectedMahsool = activity.id_color_uniq.get(index);
                activity.showpriceLAyoutAndBYEButton();
            } else if (activity.option_image_size > 0) {
                // Because this branch is tested first, the image level is used whenever
                // option_image_size is positive, even if text1 options exist too.
                if (activity.imagelayout.getVisibility() == View.GONE)
                    activity.visibleViews(activity.imagelayout);
                activity.mLayout.setEnabled(true);
                activity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                // collect the image options that belong to the chosen color
                for (int i = 0; i < s; i++) {
                    // A row belongs to this color when its color option is the chosen unique color.
                    if (activity.option_color_orig.get(i).equals(activity.option_color_uniq.get(index))) {

                        // Every matching row goes into the selected orig lists, and all four are
                        // appended together, so entry k of each list describes the same row.
                        activity.value_image_selected_orig.add("" + activity.value_image_orig.get(i));
                        activity.option_image_selected_orig.add("" + activity.option_image_orig.get(i));
                        // The id is added without string concatenation, so it keeps the element
                        // type of id_image_orig.
                        activity.id_image_selected_orig.add(activity.id_image_orig.get(i));
                        activity.name_image_selected_orig.add("" + activity.name_image_orig.get(i));

                        // An image option already in the uniq list is skipped.
                        if (!activity.option_image_selected_uniq.contains("" + activity.option_image_orig.get(i))) {
                            // For example, with option_color_orig [Red, Blue, Red], Red chosen and
                            // image options [A, B, A], rows 0 and 2 give two orig entries but only
                            // one uniq entry, A.
                            activity.value_image_selected_uniq.add("" + activity.value_image_orig.get(i));
                            activity.option_image_selected_uniq.add("" + activity.option_image_orig.get(i));
                            activity.id_image_selected_uniq.add(activity.id_image_orig.get(i));
                            activity.name_image_selected_uniq.add("" + activity.name_image_orig.get(i));
                        }
                    }
                }
                // All eight slots are hidden first, so slots left over from a colour with more
                // images do not stay visible.
                activity.hidenViews(activity.image1l);
                activity.hidenViews(activity.image2l);
                activity.hidenViews(activity.image3l);
                activity.hidenViews(activity.image4l);
                activity.hidenViews(activity.image5l);
                activity.hidenViews(activity.image6l);
                activity.hidenViews(activity.image7l);
                activity.hidenViews(activity.image8l);
                // Uniq image k goes to slot k+1; no branch matches k of eight or more, so only the
                // first eight images are shown.
                for (int i = 0; i < activity.option_image_selected_uniq.size(); i++) {
                    if (i < 1) {
                        activity.visibleViews(activity.image1l);
                        // The image value is loaded as a string source, with no_pic_onliner shown
                        // while it loads and if it fails.
                        Glide.with(General.context).load("" + activity.value_image_selected_uniq.get(i))
                        .apply(new com.bumptech.glide.request.RequestOptions()
                        .placeholder(R.drawable.no_pic_onliner)
                        .error(R.drawable.no_pic_onliner)).into(activity.image1l);
                    } else if (i < 2) {
                        activity.visibleViews(activity.image2l);
                        Glide.with(General.context).load("" + activity.value_image_selected_uniq.get(i))
                        .apply(new com.bumptech.glide.request.RequestOptions()
                        .placeholder(R.drawable.no_pic_onliner)
                        .error(R.drawable.no_pic_onliner)).into(activity.image2l);

                    } else if (i < 3) {
                        activity.visibleViews(activity.image3l);
                        Glide.with(General.context).load("" + activity.value_image_selected_uniq.get(i))
                        .apply(new com.bumptech.glide.request.RequestOptions()
                        .placeholder(R.drawable.no_pic_onliner)
                        .error(R.drawable.no_pic_onliner)).into(activity.image3l);

                    } else if (i < 4) {
                        // From the fourth slot on, a failed load shows booked_circle instead of
                        // no_pic_onliner.
                        activity.visibleViews(activity.image4l);
                        Glide.with(General.context).load("" + activity.value_image_selected_uniq.get(i))
                        .apply(new com.bumptech.glide.request.RequestOptions()
                        .placeholder(R.drawable.no_pic_onliner)
                        .error(R.drawable.booked_circle)).into(activity.image4l);

                    } else if (i < 5) {
                        activity.visibleViews(activity.image5l);
                        Glide.with(General.context).load("" + activity.value_image_selected_uniq.get(i))
                        .apply(new com.bumptech.glide.request.RequestOptions()
                        .placeholder(R.drawable.no_pic_onliner)
                        .error(R.drawable.booked_circle)).into(activity.image5l);

                    } else if (i < 6) {
                        activity.visibleViews(activity.image6l);
                        Glide.with(General.context).load("" + activity.value_image_selected_uniq.get(i))
                        .apply(new com.bumptech.glide.request.RequestOptions()
                        .placeholder(R.drawable.no_pic_onliner)
                        .error(R.drawable.booked_circle)).into(activity.image6l);

                    } else if (i < 7) {
                        activity.visibleViews(activity.image7l);
                        Glide.with(General.context).load("" + activity.value_image_selected_uniq.get(i))
                        .apply(new com.bumptech.glide.request.RequestOptions()
                        .placeholder(R.drawable.no_pic_onliner)
                        .error(R.drawable.booked_circle)).into(activity.image7l);

                    } else if (i < 8) {
                        activity.visibleViews(activity.image8l);
                        Glide.with(General.context).load("" + activity.value_image_selected_uniq.get(i))
                        .apply(new com.bumptech.glide.request.RequestOptions()
                        .placeholder(R.drawable.no_pic_onliner)
                        .error(R.drawable.booked_circle)).into(activity.image8l);

                    }
                }
            } else if (activity.option_text1_size > 0) {

                // This text1 level is reached only when option_image_size is not positive.
                if (activity.text1layout.getVisibility() == View.GONE)
                    activity.visibleViews(activity.text1layout);
                activity.mLayout.setEnabled(true);
                activity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                // collect the text1 options that belong to the chosen color
                for (int i = 0; i < s; i++) {
                    if (activity.option_color_orig.get(i).equals(activity.option_color_uniq.get(index))) {
                        activity.value_text1_selected_orig.add("" + activity.value_text1_orig.get(i));
                        activity.option_text1_selected_orig.add("" + activity.option_text1_orig.get(i));
                        activity.id_text1_selected_orig.add(activity.id_text1_orig.get(i));
                        activity.name_text1_selected_orig.add("" + activity.name_text1_orig.get(i));
                        // Records row i of the full lists, keeping the source row for each
                        // selected text1 entry.
                        activity.iid_text1_selected_orig.add(i);

                        // Each text1 option goes into the uniq lists once, so the spinner lists no
                        // option twice.
                        if (!activity.option_text1_selected_uniq.contains("" + activity.option_text1_orig.get(i))) {

                            activity.value_text1_selected_uniq.add("" + activity.value_text1_orig.get(i));
                            activity.option_text1_selected_uniq.add("" + activity.option_text1_orig.get(i));
                            activity.id_text1_selected_uniq.add(activity.id_text1_orig.get(i));
                            activity.name_text1_selected_uniq.add("" + activity.name_text1_orig.get(i));

                        }
                    }
                }
                // If no text1 row matched the colour, a toast is shown and the text1 level is
                // hidden instead of showing an empty choice.
                if (activity.option_text1_selected_uniq.size() > 0)
                    activity.visibleViews(activity.text1layout);
                else {
                    activity.showToastCustom("گزینه دیگری برای این محصول ثبت نیست", "");
                    activity.hidenViews(activity.text1layout);
                }
                // Spinner1 is filled from the uniq list even when that list is empty, so its item
                // positions follow option_text1_selected_uniq.
                activity.initSpinnerCustom(activity.option_text1_selected_uniq, R.id.spinner1, activity.spin1er);

            } else {
                // With two or more attributes but no image or text1 options, the price and buy
                // button are shown straight away.
                activity.showpriceLAyoutAndBYEButton();
            }
        }

    }
}
