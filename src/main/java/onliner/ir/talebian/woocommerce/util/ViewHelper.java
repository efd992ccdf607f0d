package onliner.ir.talebian.woocommerce.util;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.View;

public class ViewHelper {

    /**
     * Helper method to find View by id from given parent view
     *
     * @param parent view that should contain view with given id
     * @param id     id of view to be returned
     * @param <T>    type of view
     * @return found View, null if not exists
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T $(@NonNull View parent, @IdRes int id) {
        // The cast is unchecked. Asking for the wrong view type throws ClassCastException where
        // the result is assigned, not here.
        return parent == null ? null : (T) parent.findViewById(id);
    }

    /**
     * Helper method to find View by id from given activity
     *
     * @param parent activity that should contain view with given id
     * @param id     id of view to be returned
     * @param <T>    type of view
     * @return found View, null if not exists
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T $(@NonNull Activity parent, @IdRes int id) {
        return parent == null ? null : (T) parent.findViewById(id);
    }
}
