package co.ronash.pushe;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Pushe push-notification service, which can't be had here. initialize reaches
 * nothing outside; getPusheId gives an id made once per install and kept in the app's preferences.
 */
public class Pushe {

    private static final String PREFS = "pushe";

    /**
     * showDialog is ignored here; real Pushe may show a Play services dialog.
     */
    public static void initialize(Context context, boolean showDialog) {
        getPusheId(context);
    }

    public static String getPusheId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = "pid_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
