/*
 * Button that sets the light IRANsans font from the app's assets in each of its three
 * constructors. Buttons inflated from XML and buttons created in code therefore look the same.
 */
package onliner.ir.talebian.woocommerce;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class ButtonSans extends AppCompatButton
{

    public ButtonSans(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // The typeface is loaded from assets again for every button instance.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/IRANsanslight.ttf");
        setTypeface(tf);
    }

    public ButtonSans(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/IRANsanslight.ttf");
        setTypeface(tf);
    }

    public ButtonSans(Context context)
    {
        super(context);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/IRANsanslight.ttf");
        setTypeface(tf);

    }

    /**
     * This only defers to the superclass, so drawing is unchanged.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
