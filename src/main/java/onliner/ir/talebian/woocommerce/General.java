/*
 * Process-wide static state. The Application subclass stores the app context and the server
 * address at process start. Its static fields carry the shop settings and values passed from
 * screen to screen, which other classes read and write directly. It also holds helpers that open a
 * URL and tint the system bars.
 */
package onliner.ir.talebian.woocommerce;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * The app's shared state. As the manifest's Application it sets the context and the shop server's
 * address before any screen starts; the launcher, FullscreenActivity, fills the shop's settings.
 */
public class General extends Application {

    public static Context context;
    public static String HOST_ADDRESS;
    public static AllLayout alllayout;

    // the shop's settings, from the index reply
    public static String currency = "";
    public static String noPriceString = "";
    /**
     * These defaults hold until the launcher's index reply replaces them.
     */
    public static String typeBrowser = "normal";
    public static String archiveBrowse = "sub";
    public static String menuItemJson = "[]";
    public static ArrayList<String> socialIconsArray = new ArrayList<>();

    // state that screens hand on to each other
    public static String SelectedFragmentProfile = "";
    public static boolean asyncStatus = true;
    public static String sortFilter = "date";
    public static String statusExists = "false";
    public static String jsonResult = "";
    public static ArrayList<String> countProducts = new ArrayList<>();
    public static String statusPayment = "";
    public static String redirectAddressBank = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity's onCreate runs, so screens and background tasks can read
        // context and HOST_ADDRESS directly.
        context = getApplicationContext();
        HOST_ADDRESS = getString(R.string.host_address);
    }

    public static void startBrowserr(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void changeStatusBarColor(String color, Window window) {
        // Status and navigation bar colours exist only from API 21, so older devices are left
        // unchanged. Color.parseColor throws on text it cannot read, which is why the shown
        // callers wrap these calls in try.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must draw the system bar backgrounds for setStatusBarColor to take
            // effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(color));
        }
    }

    public static void setNavigationColor(String color, Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(Color.parseColor(color));
        }
    }
}
