/*
 * Placeholder fragment showing a single black 16sp label in the light IRANsans font. The label is
 * inflated from the custom_tab layout, whose root must be a TextView.
 */
package onliner.ir.talebian.woocommerce;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CheeseListFragmentEmpty extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView1 = (TextView) inflater.inflate(R.layout.custom_tab, container, false);

        setupTextView(textView1);

        return textView1;
    }

    private void setupTextView(TextView textView1) {
        textView1.setTextColor(Color.parseColor("#000000"));
        textView1.setText("فاقد زیردسته");
        textView1.setTextSize(16);
        // This relies on General.context being set before the view is created.
        textView1.setTypeface(Typeface.createFromAsset(General.context.getAssets(), "fonts/IRANsanslight.ttf"));

    }


}
