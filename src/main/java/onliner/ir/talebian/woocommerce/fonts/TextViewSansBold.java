/*
 * Applies the same light asset font as TextViewSans, but with the BOLD style, and does so in each
 * constructor. The file has one weight, so the bold look comes from Android emboldening that font.
 */
package onliner.ir.talebian.woocommerce.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view that uses the IRANsanslight asset font, whichever constructor creates it.
 */
public class TextViewSansBold extends AppCompatTextView {

    public TextViewSansBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont(context);
    }

    public TextViewSansBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont(context);
    }

    public TextViewSansBold(Context context) {
        super(context);
        setFont(context);
    }

    /**
     * Loaded anew for every view, as in the plain version.
     */
    private void setFont(Context context) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/IRANsanslight.ttf");
        setTypeface(tf, Typeface.BOLD);
    }
}
