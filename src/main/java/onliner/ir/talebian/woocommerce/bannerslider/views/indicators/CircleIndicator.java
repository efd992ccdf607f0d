/*
 * Draws one circular dot of the banner slider's page indicator and swaps its drawable between
 * selected and unselected as its checked state changes. The constructor passes position and
 * checked state to IndicatorShape and then puts up the unselected circle.
 */
package onliner.ir.talebian.woocommerce.bannerslider.views.indicators;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;

import onliner.ir.talebian.woocommerce.R;

public class CircleIndicator extends onliner.ir.talebian.woocommerce.bannerslider.views.indicators.IndicatorShape {
    public CircleIndicator(Context context, int position, boolean checked) {
        super(context, position, checked);
        // From API 16 (Jelly Bean) the drawable becomes the view's background through
        // setBackground, which only exists from that level. Older devices get it through
        // setImageDrawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.indicator_circle_unselected, null));
        } else {
            setImageDrawable(getResources().getDrawable(R.drawable.indicator_circle_unselected));
        }
    }

    @Override
    public void onCheckedChange(boolean isChecked) {
        // The parent's handling runs first. Then the circle matching the new state replaces the
        // current drawable.
        super.onCheckedChange(isChecked);
        if (isChecked) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.indicator_circle_selected, null));
            } else {
                setImageDrawable(getResources().getDrawable(R.drawable.indicator_circle_selected));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.indicator_circle_unselected, null));
            } else {
                setImageDrawable(getResources().getDrawable(R.drawable.indicator_circle_unselected));
            }
        }
    }
}
