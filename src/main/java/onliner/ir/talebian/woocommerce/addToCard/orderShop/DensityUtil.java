/*
 * Multiplies dp by the display density and adds 0.5 before truncating, so the result rounds to the
 * nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5, which is 5.
 */
package onliner.ir.talebian.woocommerce.addToCard.orderShop;

import android.content.Context;

/**
 * Converts dp to pixels for the device's screen density.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
