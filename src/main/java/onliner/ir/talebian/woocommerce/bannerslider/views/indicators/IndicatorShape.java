/*
 * Base for the indicator dots: the constructor ignores position and checked, and onCheckedChange
 * does nothing here, so a dot shows its state only if a subclass overrides it.
 */
package onliner.ir.talebian.woocommerce.bannerslider.views.indicators;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

/**
 * One dot of the slider's page indicator; the subclasses draw its two states.
 */
public abstract class IndicatorShape extends AppCompatImageView {
    public IndicatorShape(Context context, int position, boolean checked) {
        super(context);
    }

    public void onCheckedChange(boolean isChecked) {
    }
}
