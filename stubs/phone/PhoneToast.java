import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Part of the phone (the device stand-in): a text toast gets the device's standard view, inflated
 * from the framework's transient_notification layout with the text in android.R.id.message, as
 * Toast.makeText gives it to an app that targets SDK 29 or lower. Registered in robolectric.properties.
 */
@Implements(Toast.class)
public class PhoneToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        int layout = context.getResources().getIdentifier("transient_notification", "layout", "android");
        View view = LayoutInflater.from(context).inflate(layout, null);
        ((TextView) view.findViewById(android.R.id.message)).setText(text);
        // Sets the inflated view whatever SDK the app targets, unlike Toast.makeText, which gives
        // apps targeting SDK 30 or higher a text toast with no view.
        toast.setView(view);
        return toast;
    }
}
