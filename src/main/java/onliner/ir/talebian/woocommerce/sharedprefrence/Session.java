/*
 * Keeps the shop app's persistent state in the default SharedPreferences file of the given
 * context: session and login data, checkout choices, address selections, store branding and links,
 * and UI colour strings. Each value is stored under a fixed string key by a setter and read back
 * by a matching getter, which supplies a default when the key was never written. The colour
 * setters replace short or null input with "ffffff". setTime stores an expiry that getTime
 * compares with the current clock. exiteProfile resets the per-user values on logout.
 */
package onliner.ir.talebian.woocommerce.sharedprefrence;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import co.ronash.pushe.Pushe;

import onliner.ir.talebian.woocommerce.General;

public class Session {

    /**
     * Every accessor reads and writes through this single preferences object, so separate Session
     * instances built from contexts of the same app see the same stored values.
     */
    private SharedPreferences prefs;

    /**
     * The default preferences file is shared app-wide, so the keys used here must not clash with
     * keys written elsewhere through PreferenceManager.
     */
    public Session(Context cntx) {
        prefs = PreferenceManager.getDefaultSharedPreferences(cntx);
    }

    public void setSession(String session) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // following getSession() already sees the new value.
        prefs.edit().putString("session", session).apply();
    }

    public String getSession() {
        return prefs.getString("session", "");
    }


    public void setGeneralApi(boolean GeneralApi) {
        prefs.edit().putBoolean("GeneralApi", GeneralApi).apply();
    }

    public boolean getGeneralApi() {
        return prefs.getBoolean("GeneralApi", false);
    }

    /**
     * The argument must be on the same scale as the truncated clock in getTime, because the two
     * are compared directly. 17280 is added as a margin, and in 10-second units that is 48 hours.
     */
    public void setTime(int asphpnod, String urlVerify) {
        // The key is spelled "aspphpnod" while the parameter is "asphpnod". The key string must
        // stay exactly as written, or values saved earlier can no longer be read.
        prefs.edit().putInt("aspphpnod", 17280 + asphpnod).apply();
        prefs.edit().putString("urlVerify", urlVerify).apply();


        // Storing a new expiry also resets the GeneralApi flag, so any caller that needs the flag
        // set must call setGeneralApi(true) after setTime.
        setGeneralApi(false);
    }

    public boolean getTime() {
        // first nine digits of the current millis, i.e. the time in 10-second units
        int nowAsMinutes = Integer.parseInt((System.currentTimeMillis() + "").substring(0, 9));
        // If setTime was never called, this reads the default 0 and the method returns false.
        int savedTime = prefs.getInt("aspphpnod", 0);
        // Worked example: millis 1700000000000 truncates to 170000000. A stored value of 170000000
        // or more gives true, and anything lower gives false.
        return savedTime >= nowAsMinutes;
    }

    public String geturlVerify() {
        return prefs.getString("urlVerify", "");
    }

    public void setTotalPrice(String totalPrice) {
        prefs.edit().putString("totalPrice", totalPrice).apply();
    }

    public String getTotalPrice() {
        return prefs.getString("totalPrice", "");
    }


    //////////////// Home Result ////////////

    public void setHomeResult(String HomeResultt) {
        prefs.edit().putString("HomeResultt", HomeResultt).apply();
    }

    public String getHomeResult() {
        return prefs.getString("HomeResultt", "");
    }


    public void setCurrencyGeneral(String CurrencyGeneral) {
        prefs.edit().putString("CurrencyGeneral", CurrencyGeneral).apply();
    }

    public String getCurrencyGeneral() {
        // When the key was never written, the fallback is General.currency with a leading space,
        // apparently for display next to a number. A value stored through the setter carries no
        // such space unless the caller adds one.
        return prefs.getString("CurrencyGeneral", " " + General.currency);
    }


    /////////////// user Data ///////////////

    public void setNumOfAddress(String numOfAddress) {
        prefs.edit().putString("numOfAddress", numOfAddress).apply();
    }

    public String getNumOfAddress() {
        return prefs.getString("numOfAddress", "");
    }


    public void setUserToken(String UserToken) {
        prefs.edit().putString("userToken", UserToken).apply();
    }

    public String getUserToken() {
        return prefs.getString("userToken", "");
    }


    public void setAddressTypeBilling(String AddressTypeBilling) {
        prefs.edit().putString("addressTypeBilling", AddressTypeBilling).apply();
    }

    public String getAddressTypeBilling() {
        return prefs.getString("addressTypeBilling", "");
    }


    public void setAddressTypeShipping(String AddressTypeShipping) {
        prefs.edit().putString("addressTypeShipping", AddressTypeShipping).apply();
    }

    public String getAddressTypeShipping() {
        return prefs.getString("addressTypeShipping", "");
    }


    public void setAddressTypeStatus(String AddressTypeStatus) {
        prefs.edit().putString("addressTypeStatus", AddressTypeStatus).apply();
    }

    public String getAddressTypeStatus() {
        return prefs.getString("addressTypeStatus", "");
    }


    public void setCheckedAddress(String CheckedAddress) {
        prefs.edit().putString("CheckedAddress", CheckedAddress).apply();
    }

    public String getCheckedAddress() {
        return prefs.getString("CheckedAddress", "");
    }


    /**
     * Positions are stored as strings, so callers have to parse them back to numbers. An empty
     * string means nothing has been chosen yet.
     */
    public void setStatePosition(String statePosition) {
        prefs.edit().putString("statePosition", statePosition).apply();
    }

    public String getStatePosition() {
        return prefs.getString("statePosition", "");
    }


    public void setCityPosition(String cityPosition) {
        prefs.edit().putString("cityPosition", cityPosition).apply();
    }

    public String getCityPosition() {
        return prefs.getString("cityPosition", "");
    }


    public void setUserPhone(String UserPhone) {
        // The storage key is the literal "setUserPhone", not "userPhone", and it must stay as
        // written for existing values to be found.
        prefs.edit().putString("setUserPhone", UserPhone).apply();
    }

    public String getUserPhone() {
        return prefs.getString("setUserPhone", "");
    }


    public void setCityName(String cityName) {
        prefs.edit().putString("cityName", cityName).apply();
    }

    public String getCityName() {
        return prefs.getString("cityName", "");
    }


    public void setUserName(String UserName) {
        // This setter and the ones after it use commit(), which writes to disk synchronously on
        // the calling thread and returns a success flag that is discarded here.
        prefs.edit().putString("userName", UserName).commit();
    }

    public String getUserName() {
        return prefs.getString("userName", "");
    }


    public void setUserProfile(String UserProfile) {
        prefs.edit().putString("userProfile", UserProfile).commit();
    }

    public String getUserProfile() {
        return prefs.getString("userProfile", "");
    }


    public void setLoginType(String LoginType) {
        prefs.edit().putString("loginType", LoginType).commit();
    }

    public String getLoginType() {
        return prefs.getString("loginType", "");
    }


    public void setSendBuyType(String SendBuyType) {
        prefs.edit().putString("sendBuyType", SendBuyType).commit();
    }

    public String getSendBuyType() {
        return prefs.getString("sendBuyType", "");
    }


    public void setSendTypePosition(String SendTypePosition) {
        prefs.edit().putString("sendTypePosition", SendTypePosition).commit();
    }

    public String getSendTypePosition() {
        return prefs.getString("sendTypePosition", "");
    }


    public void setAddressValue(String AddressValue) {
        prefs.edit().putString("addressValue", AddressValue).commit();
    }

    public String getAddressValue() {
        return prefs.getString("addressValue", "");
    }


    public void setTimeRegister(String TimeRegister) {
        // The key string is "imeRegister" and has to match the getter exactly.
        prefs.edit().putString("imeRegister", TimeRegister).commit();
    }

    public String getTimeRegister() {
        // Until a value is stored, each call returns the current millis at that moment, so two
        // calls can return different values.
        return prefs.getString("imeRegister", "" + System.currentTimeMillis());
    }


    public void setUserEmail(String UserEmail) {
        prefs.edit().putString("userEmail", UserEmail).commit();
    }

    public String getUserEmail() {
        // With no stored email, the fallback is the Pushe id for General.context, turned into a
        // string. exiteProfile stores that same id, so the result is unchanged after logout.
        return prefs.getString("userEmail", "" + Pushe.getPusheId(General.context));
    }


    public void setSplashImage(String SplashImage) {
        prefs.edit().putString("splashImage", SplashImage).commit();
    }

    public String getSplashImage() {
        return prefs.getString("splashImage", "");
    }


    public void setisFirstRun(boolean isFirstRun) {
        prefs.edit().putBoolean("isFirstRun", isFirstRun).commit();
    }

    public boolean getisFirstRun() {
        // The default is false, so a fresh install reports false until true is written.
        return prefs.getBoolean("isFirstRun", false);
    }


    public void setAppTitle(String AppTitle) {
        prefs.edit().putString("appTitle", AppTitle).commit();
    }

    public String getAppTitle() {
        return prefs.getString("appTitle", "");
    }


    public void setapp_aboutLink(String app_aboutLink) {
        prefs.edit().putString("app_aboutLink", app_aboutLink).commit();
    }

    public String getapp_aboutLink() {
        return prefs.getString("app_aboutLink", "");
    }


    public void setapp_termsLink(String app_termsLink) {
        prefs.edit().putString("app_termsLink", app_termsLink).commit();
    }

    public String getapp_termsLink() {
        return prefs.getString("app_termsLink", "");
    }


    public void setapp_privacyLink(String app_privacyLink) {
        prefs.edit().putString("app_privacyLink", app_privacyLink).commit();
    }

    public String getapp_privacyLink() {
        return prefs.getString("app_privacyLink", "");
    }


    public void setapp_copyright(String app_copyright) {
        prefs.edit().putString("app_copyright", app_copyright).commit();
    }

    public String getapp_copyright() {
        return prefs.getString("app_copyright", "");
    }


    public void setapp_phone(String app_phone) {
        prefs.edit().putString("app_phone", app_phone).commit();
    }

    public String getapp_phone() {
        return prefs.getString("app_phone", "");
    }


    public void setapp_telegramID(String app_telegramID) {
        prefs.edit().putString("app_telegramID", app_telegramID).commit();
    }

    public String getapp_telegramID() {
        return prefs.getString("app_telegramID", "");
    }


    public void setapp_Email(String app_Email) {
        prefs.edit().putString("app_Email", app_Email).commit();
    }

    public String getapp_Email() {
        return prefs.getString("app_Email", "");
    }


    public void setapp_slogan(String app_slogan) {
        prefs.edit().putString("app_slogan", app_slogan).commit();
    }

    public String getapp_slogan() {
        return prefs.getString("app_slogan", "");
    }


    public void settop_logo(String top_logo) {
        prefs.edit().putString("top_logo", top_logo).commit();
    }

    public String gettop_logo() {
        return prefs.getString("top_logo", "");
    }


    public void setIndexLogo(String indexLogo) {
        prefs.edit().putString("indexLogo", indexLogo).commit();
    }

    public String getIndexLogo() {
        return prefs.getString("indexLogo", "");
    }


    /////////////// Color ////////////

    public void setStatusBarBg(String StatusBarBg) {
        // Any value that is null or has five characters or fewer is replaced with "ffffff". For
        // example "fff" or "" is saved as "ffffff", while a six-character value such as "00aaff"
        // is kept as given.
        if (null != StatusBarBg && StatusBarBg.length() > 5) {
            prefs.edit().putString("statusBarBg", StatusBarBg).apply();
        } else {
            prefs.edit().putString("statusBarBg", "ffffff").apply();
        }
    }

    public void setToolbarBg(String ToolbarBg) {
        if (null != ToolbarBg && ToolbarBg.length() > 5) {
            prefs.edit().putString("toolbarBg", ToolbarBg).apply();
        } else {
            prefs.edit().putString("toolbarBg", "ffffff").apply();
        }
    }

    public void setActionTopCategoryBg(String ActionTopCategoryBg) {
        if (null != ActionTopCategoryBg && ActionTopCategoryBg.length() > 5) {
            prefs.edit().putString("actionTopCategoryBg", ActionTopCategoryBg).apply();
        } else {
            prefs.edit().putString("actionTopCategoryBg", "ffffff").apply();
        }
    }

    public void setDrawerBg(String DrawerBg) {
        if (null != DrawerBg && DrawerBg.length() > 5) {
            prefs.edit().putString("drawerBg", DrawerBg).apply();
        } else {
            prefs.edit().putString("drawerBg", "ffffff").apply();
        }
    }

    public void setFullScreenBg(String FullScreenBg) {
        if (null != FullScreenBg && FullScreenBg.length() > 5) {
            prefs.edit().putString("fullScreenBg", FullScreenBg).apply();
        } else {
            prefs.edit().putString("fullScreenBg", "ffffff").apply();
        }
    }

    public void setNavigationBg(String NavigationBg) {
        if (null != NavigationBg && NavigationBg.length() > 5) {
            prefs.edit().putString("navigationBg", NavigationBg).apply();
        } else {
            prefs.edit().putString("navigationBg", "ffffff").apply();
        }
    }

    public void setProgressBarBg(String ProgressBarBg) {
        if (null != ProgressBarBg && ProgressBarBg.length() > 5) {
            prefs.edit().putString("progressBarBg", ProgressBarBg).apply();
        } else {
            prefs.edit().putString("progressBarBg", "ffffff").apply();
        }
    }

    public String getStatusBarBg() {
        return prefs.getString("statusBarBg", "ffffff");
    }

    public String getToolbarBg() {
        return prefs.getString("toolbarBg", "ffffff");
    }

    public String getActionTopCategoryBg() {
        // Unlike the status bar, toolbar, full-screen and navigation getters, this one and the
        // drawer and progress bar getters default to an empty string. Callers therefore get ""
        // until the matching setter has run.
        return prefs.getString("actionTopCategoryBg", "");
    }

    public String getDrawerBg() {
        return prefs.getString("drawerBg", "");
    }

    public String getFullScreenBg() {
        return prefs.getString("fullScreenBg", "ffffff");
    }

    public String getNavigationBg() {
        return prefs.getString("navigationBg", "ffffff");
    }

    public String getProgressBarBg() {
        return prefs.getString("progressBarBg", "");
    }


    /**
     * Logout writes empty strings instead of removing the keys, so the getters return "" rather
     * than their own defaults. The one exception is email, which is set to the Pushe id. Session,
     * GeneralApi, the expiry, urlVerify, user phone, address value, registration time, home
     * result, currency and all branding and colour values are left unchanged. Each call makes its
     * own edit, and the ones that use commit() block the calling thread.
     */
    public void exiteProfile() {
        setTotalPrice("");
        setNumOfAddress("");
        setUserToken("");
        setAddressTypeBilling("");
        setAddressTypeShipping("");
        setAddressTypeStatus("");
        setCheckedAddress("");
        setStatePosition("");
        setCityPosition("");
        setCityName("");
        // From setUserName onward the resets use commit(), so these writes reach disk before the
        // method returns. The earlier resets use apply() and are only queued for background
        // writing.
        setUserName("");
        setUserProfile("");
        setLoginType("");
        setSendBuyType("");
        setSendTypePosition("");
        setUserEmail("" + Pushe.getPusheId(General.context));

    }
}
