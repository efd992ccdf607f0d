/*
 * Replaces a static Typeface field, by reflection, with a font loaded from assets, so every view
 * inflated afterwards that asks for that family gets the asset font.
 */
package onliner.ir.talebian.woocommerce.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Puts an asset font in the place of one of the system's default typefaces, so that views that
 * ask for that family (the app's theme asks for serif) draw with it.
 */
public class TypeFaceUtil {

    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        try {
            final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
            // The name must match a static field of Typeface exactly, such as SERIF; otherwise the
            // exception is printed and the typeface is left as it was.
            final Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            // The field is static, so no instance is passed.
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
