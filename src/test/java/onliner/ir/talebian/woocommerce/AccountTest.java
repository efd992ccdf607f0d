/*
 * Robolectric tests that run the account screens in the JVM against a ShopServer whose store each
 * test seeds and then inspects. A test usually seeds the store and the Session directly, builds a
 * screen, waits with waitUntil for its background load, and then checks views, toasts, started
 * intents and what the store now holds. Pager tabs are found by position: 0 profile form, 1
 * wishlist, 2 recently viewed, 3 orders, 4 announcements. The tall screen lets lists lay out more
 * rows at once, and native graphics gives real bitmaps for the avatar checks.
 */
package onliner.ir.talebian.woocommerce;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.yalantis.ucrop.UCrop;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import onliner.ir.talebian.woocommerce.activities.ActivityLogin;
import onliner.ir.talebian.woocommerce.activities.ActivityPerson;
import onliner.ir.talebian.woocommerce.addToCard.ActivityAddToCard;
import onliner.ir.talebian.woocommerce.addToCard.StateCityValueClass;
import onliner.ir.talebian.woocommerce.addToCard.StateCityValueClassProfileFragment;
import onliner.ir.talebian.woocommerce.addToCard.cropImage.ResultActivity;
import onliner.ir.talebian.woocommerce.favoriteProduct.ActivityFavoriteProduct;
import onliner.ir.talebian.woocommerce.profile.ActivityProfilePager;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;
import shopserver.ShopServer;

import static onliner.ir.talebian.woocommerce.TestApp.idle;
import static onliner.ir.talebian.woocommerce.TestApp.next;
import static onliner.ir.talebian.woocommerce.TestApp.post;
import static onliner.ir.talebian.woocommerce.TestApp.pull;
import static onliner.ir.talebian.woocommerce.TestApp.started;
import static onliner.ir.talebian.woocommerce.TestApp.text;
import static onliner.ir.talebian.woocommerce.TestApp.type;
import static onliner.ir.talebian.woocommerce.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in, the profile pager and its five tabs, sign-out (issue 4), against the shop server
 * replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    /**
     * The seeded account's email; tokens, wishes and orders in the store are all keyed to it.
     */
    private static final String EMAIL = "user@shop.example";
    /**
     * reset() runs before every test, so each test's seeds start from the same store.
     */
    private ShopServer server;
    /**
     * Built on the test application; tests write the sign-in through it and read back what the
     * screens stored.
     */
    private Session session;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        server.reset();
        session = new Session(RuntimeEnvironment.getApplication());
        // Set so that formatted prices end with the label the assertions expect, as in the
        // wishlist's price check.
        General.currency = "تومان";
        // the pager's caches outlive a screen when it is not paused
        ActivityProfilePager.jsonOrders = "";
        ActivityProfilePager.jsonFav = "";
        ActivityProfilePager.jsonLastView = "";
        ActivityProfilePager.jsonBlog = "";
    }

    // ---- the jobs ----

    @Test
    public void signInFromTheDrawerRefusesWrongPasswordAndGoesOn() throws Exception {
        // Opening the orders entry while signed out leads to the sign-in screen, which is where
        // this test starts.
        AllLayout home = Robolectric.buildActivity(AllLayout.class).setup().get();
        home.findViewById(R.id.drawer_item_order_list).performClick();
        Activity login = next(home, ActivityLogin.class);

        type(login, R.id.et_login_email, EMAIL);
        type(login, R.id.et_login_pass, "wrong");
        login.findViewById(R.id.login_btn).performClick();
        // A wrong password only changes the toast: the token stays empty and no screen is started.
        waitUntil(() -> "ایمیل یا رمز عبور اشتباه است".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", session.getUserToken());
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.et_login_pass, "123456");
        login.findViewById(R.id.login_btn).performClick();
        waitUntil(login::isFinishing);
        // The server keeps tokens mapped to emails, so the token saved in the session must lead
        // back to EMAIL; the display name is built from the account's first and last name.
        assertEquals(EMAIL, server.store.tokens.get(session.getUserToken()));
        assertEquals("علی رضایی", session.getUserName());
        Intent intent = shadowOf(login).getNextStartedActivity();
        // The login was reached from the orders entry, so after success it goes on to the pager at
        // the orders tab.
        assertEquals(ActivityProfilePager.class.getName(), intent.getComponent().getClassName());
        assertEquals("ActivityTrackingOrders", intent.getStringExtra("currentFragment"));
    }

    /**
     * Province and city travel as codes: picking state position 1 stores "THR" and city position 2
     * stores "2", and the next load turns them back into the same two selections.
     */
    @Test
    public void profileFormLoadsAndSavesWithProvinceAndCity() throws Exception {
        signIn();
        ActivityProfilePager pager = openPager("FragmentPanelKarbari");
        View form = tab(pager, 0);
        waitUntil(() -> text(form, R.id.et_profile_name).equals("علی"));
        assertEquals("09120000000", text(form, R.id.et_profile_mobile));

        type(form, R.id.et_profile_name, "رضا");
        type(form, R.id.et_profile_address, "خیابان آزادی");
        Spinner state = form.findViewById(R.id.spinner_profile_state);
        Spinner city = form.findViewById(R.id.spinner_profile_city);
        state.setSelection(1);
        // The city spinner is refilled only after the state's selection is handled, so the test
        // waits for its size to match the Tehran list before picking a city.
        waitUntil(() -> city.getCount() == StateCityValueClass.TEHRAN.size());
        city.setSelection(2);
        // Lets the city selection's callback run before the form is read for sending.
        idle();
        form.findViewById(R.id.submit_profile_info).performClick();
        waitUntil(() -> "ثبت موفق".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject account = account();
        assertEquals("رضا", account.getString("first_name"));
        assertEquals("THR", account.getString("state"));
        assertEquals("2", account.getString("city"));
        // The session name is rebuilt from the new first name and the unchanged last name.
        assertEquals("رضا رضایی", session.getUserName());

        // the next load reads it all back
        View again = tab(openPager("FragmentPanelKarbari"), 0);
        waitUntil(() -> text(again, R.id.et_profile_name).equals("رضا"));
        Spinner state2 = again.findViewById(R.id.spinner_profile_state);
        Spinner city2 = again.findViewById(R.id.spinner_profile_city);
        waitUntil(() -> "شهریار".equals(city2.getSelectedItem()));
        assertEquals(1, state2.getSelectedItemPosition());
        assertEquals("خیابان آزادی", text(again, R.id.et_profile_address));
    }

    /**
     * The avatar path is a chooser for a picture, then the crop screen with the picked picture as
     * input, then ResultActivity showing the cropped file; only a later form submit sends it to
     * the account.
     */
    @Test
    public void avatarGoesThroughTheCropToTheProfile() throws Exception {
        signIn();
        ActivityProfilePager pager = openPager("FragmentPanelKarbari");
        View form = tab(pager, 0);
        waitUntil(() -> text(form, R.id.et_profile_name).equals("علی"));

        form.findViewById(R.id.profile_image_profile).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(pager).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        Uri picked = picture("picked.png");
        // Hands the pager the chooser's reply as if the user had picked the file; the pager
        // answers by starting the crop.
        shadowOf(pager).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        ShadowActivity.IntentForResult crop = shadowOf(pager).getNextStartedActivityForResult();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.intent.getComponent().getClassName());
        assertEquals(picked, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // A real PNG must exist at the crop's output path, since the crop screen is not run here
        // and ResultActivity decodes that file.
        picture(new File(cropped.getPath()));
        shadowOf(pager).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));

        // ResultActivity is started through the application rather than the pager, so it is looked
        // up on the application's shadow.
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), shown.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(ResultActivity.class, shown).setup().get();
        // The session already holds the cropped URI by the time the result screen shows it.
        assertEquals(cropped.toString(), session.getUserProfile());
        assertNotNull(((ImageView) result.findViewById(R.id.image_view_result)).getDrawable());

        result.findViewById(R.id.result_ok_btn).performClick();
        ActivityProfilePager back = (ActivityProfilePager) next(result, ActivityProfilePager.class);
        View form2 = tab(back, 0);
        assertNotNull(((ImageView) form2.findViewById(R.id.profile_image_profile)).getDrawable());
        waitUntil(() -> text(form2, R.id.et_profile_name).equals("علی"));
        form2.findViewById(R.id.submit_profile_info).performClick();
        // The avatar reaches the stored account only once the form is submitted.
        waitUntil(() -> account().has("avatar"));
    }

    /**
     * Removing from the wishlist finishes the pager and opens a new one, which must show only what
     * is left.
     */
    @Test
    public void wishlistShowsTheProductsAndRemovesOne() throws Exception {
        signIn();
        wish(101, 106);
        ActivityController<ActivityProfilePager> controller = pagerController("FragmentFave");
        ActivityProfilePager pager = controller.get();
        View fave = tab(pager, 1);
        waitUntil(() -> shows(fave, "گوشی موبایل مدل آلفا") && shows(fave, "هدفون بی‌سیم"));

        RecyclerView list = fave.findViewById(R.id.recycler_view);
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(pager::isFinishing);
        // Pausing drops the pager's cached lists, so the new pager loads from the server instead
        // of showing the old rows.
        controller.pause();
        assertEquals("محصول با موفقیت حذف شد", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(106), wishes());

        View after = tab((ActivityProfilePager) next(pager, ActivityProfilePager.class), 1);
        waitUntil(() -> shows(after, "هدفون بی‌سیم"));
        assertFalse(shows(after, "گوشی موبایل مدل آلفا"));
    }

    /**
     * Each singleProduct call records a view, and the tab lists the latest first: 103, viewed
     * after 101, comes on top.
     */
    @Test
    public void lastViewedTabShowsRecentProductsFirst() throws Exception {
        signIn();
        views(101, 103);
        View last = tab(openPager("FragmentLastView"), 2);
        waitUntil(() -> shows(last, "گوشی موبایل مدل گاما"));
        RecyclerView list = last.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("گوشی موبایل مدل گاما", text(list.getChildAt(0), R.id.product_fa_title));
        assertEquals("گوشی موبایل مدل آلفا", text(list.getChildAt(1), R.id.product_fa_title));
    }

    /**
     * Two orders give two rows: the store's completed order and the pending 9100 added here.
     */
    @Test
    public void ordersTabGroupsOrdersWithPricesDownloadsAndPayAgain() throws Exception {
        signIn();
        pendingOrder(9100, "2024-12-01 09:00");
        ActivityProfilePager pager = openPager("ActivityTrackingOrders");
        View orders = tab(pager, 3);
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() == 2);
        // one row per item, under a header "order_number    created_at" that starts each group
        View completed = list.getChildAt(0), pending = list.getChildAt(1);
        assertTrue(headed(list, completed));
        assertTrue(headed(list, pending));
        assertTrue(shows(completed, "تکمیل شده"));
        assertTrue(shows(pending, "در انتظار پرداخت"));

        // the price breakdown opens and closes on each row
        completed.findViewById(R.id.show_hide_prices_btn).performClick();
        pending.findViewById(R.id.show_hide_prices_btn).performClick();
        assertEquals(View.VISIBLE, completed.findViewById(R.id.show_prices).getVisibility());
        assertEquals(View.VISIBLE, pending.findViewById(R.id.show_prices).getVisibility());
        // Shipping shows the order's total_shipping as sent, without digit grouping: 150000.
        assertEquals("150000", text(completed, R.id.tv_show_shipping));
        // Each row toggles its own breakdown, so closing the first leaves the second open.
        completed.findViewById(R.id.show_hide_prices_btn).performClick();
        assertEquals(View.GONE, completed.findViewById(R.id.show_prices).getVisibility());

        // downloads of the completed order, no pay button there
        assertEquals(View.GONE, completed.findViewById(R.id.btn_complete_pay).getVisibility());
        assertEquals("نسخه صوتی", text(completed, R.id.tv_text_title_2));
        // Tapping a file's title opens its download link in an outside viewer.
        completed.findViewById(R.id.item_text_title_2).performClick();
        Intent download = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://shop.example/download/short-stories.mp3", download.getDataString());

        // the pending one is paid again at the bank, outside the app
        assertEquals(View.GONE, pending.findViewById(R.id.item_text_title_1).getVisibility());
        // The pay button opens the order's redirect URL, which pendingOrder points at the server's
        // bank page with the order id.
        pending.findViewById(R.id.btn_complete_pay).performClick();
        Intent pay = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals(server.base + "/bank/?order=9100", pay.getDataString());
    }

    /**
     * Cards show the excerpt; a tap swaps in the whole content and lifts the line limit, and the
     * column button flips the grid between one and two spans.
     */
    @Test
    public void announcementsShowCardsInOneOrTwoColumnsAndATapShowsAll() throws Exception {
        signIn();
        View notif = tab(openPager("FragmentEtelaeye"), 4);
        RecyclerView list = notif.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 3);
        View first = list.getChildAt(0);
        assertEquals("ارسال رایگان تا پایان هفته", text(first, R.id.tv_title));
        assertEquals("سفارش های بالای یک میلیون تومان رایگان ارسال می شوند.", text(first, R.id.tv_excerpt));

        first.findViewById(R.id.layout_big_content).performClick();
        assertTrue(text(first, R.id.tv_excerpt).startsWith("تا پایان این هفته همه سفارش های"));
        assertEquals(Integer.MAX_VALUE, ((TextView) first.findViewById(R.id.tv_excerpt)).getMaxLines());

        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        int columns = grid.getSpanCount();
        notif.findViewById(R.id.category_change_btn_layout).performClick();
        idle();
        // Whichever span count the grid started with, the toggle must give the other one: 1
        // becomes 2 and 2 becomes 1.
        assertEquals(columns == 1 ? 2 : 1, grid.getSpanCount());
    }

    /**
     * Both sign-out paths must leave the session as a signed-out device: no token, no name, and
     * the device id as the email for cart calls.
     */
    @Test
    public void signOutFromTheProfileTabAndFromTheDrawer() throws Exception {
        signIn();
        ActivityProfilePager pager = openPager("FragmentPanelKarbari");
        tab(pager, 0).findViewById(R.id.floatingActionButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes_btn).performClick();
        assertEquals("", session.getUserToken());
        assertTrue(pager.isFinishing());
        // as the drawer's sign-out leaves it: no name, the device's own id for the cart
        assertEquals("", session.getUserName());
        assertEquals(co.ronash.pushe.Pushe.getPusheId(pager), session.getUserEmail());

        // Signed in again to test the drawer's path, which answers with a toast.
        signIn();
        AllLayout home = Robolectric.buildActivity(AllLayout.class).setup().get();
        home.findViewById(R.id.drawer_exit).performClick();
        waitUntil(() -> session.getUserToken().isEmpty());
        assertEquals("خروج با موفقیت انجام شد", ShadowToast.getTextOfLatestToast());
        // Here the email only has to have moved off the account; the exact device id was already
        // checked in the first half.
        assertFalse(session.getUserEmail().equals(EMAIL));
    }

    /**
     * Covers each entry of the person panel: while signed out, orders leads to sign-in and buy
     * leads to the cart; once signed in, favorites opens the pager on tab 1 and personal opens the
     * profile form.
     */
    @Test
    public void personPanelEntries() throws Exception {
        Activity person = Robolectric.buildActivity(ActivityPerson.class).setup().get();
        person.findViewById(R.id.person_order_list).performClick();
        assertEquals("orders", next(person, ActivityLogin.class).getIntent().getStringExtra("ActivityName"));
        person.findViewById(R.id.person_buy).performClick();
        assertEquals("retrive_cart", started(person, ActivityAddToCard.class).getStringExtra("action"));

        signIn();
        wish(104);
        person = Robolectric.buildActivity(ActivityPerson.class).setup().get();
        person.findViewById(R.id.person_fav).performClick();
        ActivityProfilePager fave = (ActivityProfilePager) next(person, ActivityFavoriteProduct.class);
        assertEquals(1, ((ViewPager) fave.findViewById(R.id.viewPager)).getCurrentItem());
        View list = tab(fave, 1);
        waitUntil(() -> shows(list, "تبلت مدل دلتا"));

        person = Robolectric.buildActivity(ActivityPerson.class).setup().get();
        person.findViewById(R.id.person_personal).performClick();
        assertEquals("FragmentPanelKarbari", started(person, ActivityProfilePager.class).getStringExtra("currentFragment"));
    }

    // ---- the rules and error paths ----

    @Test
    public void signedOutPagerSendsToSignInAndBuildsNoTab() {
        ActivityProfilePager pager = openPager("FragmentFave");
        assertTrue(pager.isFinishing());
        assertEquals("setting", started(pager, ActivityLogin.class).getStringExtra("ActivityName"));
        assertTrue(pager.getSupportFragmentManager().getFragments().isEmpty());
    }

    /**
     * A cart line added under the device id before sign-in belongs to the account afterwards, and
     * signing in from the cart goes on to ActivityInformation.
     */
    @Test
    public void signInFromCartGoesOnToCheckoutWithTheDevicesCart() throws Exception {
        // The session's email is still the device id at this point, so the line goes to the
        // device's cart.
        post("action", "add_to_cart", "googleID", session.getUserEmail(), "product_id", "107", "quantity", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityLogin.class).putExtra("ActivityName", "addToCard");
        Activity login = Robolectric.buildActivity(ActivityLogin.class, intent).setup().get();
        type(login, R.id.et_login_email, EMAIL);
        type(login, R.id.et_login_pass, "123456");
        login.findViewById(R.id.login_btn).performClick();
        waitUntil(login::isFinishing);
        assertEquals("onliner.ir.talebian.woocommerce.addToCard.ActivityInformation",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        JSONArray lines = post("action", "retrive_cart", "googleID", EMAIL).getJSONObject("data").getJSONArray("items");
        assertEquals(1, lines.length());
    }

    /**
     * The wishlist must still load when its tab is reached after the orders tab has filled its
     * cache.
     */
    @Test
    public void wishlistTabLoadsAfterTheOrdersTab() throws Exception {
        signIn();
        wish(105);
        ActivityProfilePager pager = openPager("ActivityTrackingOrders");
        // The orders cache starts empty (see setUp), so a longer value means the orders reply has
        // been stored.
        waitUntil(() -> ActivityProfilePager.jsonOrders.length() > 20);
        ((ViewPager) pager.findViewById(R.id.viewPager)).setCurrentItem(1);
        View fave = tab(pager, 1);
        waitUntil(() -> shows(fave, "تبلت مدل اپسیلون"));
    }

    /**
     * A new pager opened after a pause must fetch the current wishlist, so the product added
     * meanwhile shows up as a third row at the end.
     */
    @Test
    public void wishlistReloadShowsTheCurrentList() throws Exception {
        signIn();
        wish(101, 106);
        ActivityController<ActivityProfilePager> first = pagerController("FragmentFave");
        View fave = tab(first.get(), 1);
        waitUntil(() -> shows(fave, "هدفون بی‌سیم"));
        first.pause();
        wish(104);

        View again = tab(openPager("FragmentFave"), 1);
        RecyclerView list = again.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("تبلت مدل دلتا", text(list.getChildAt(2), R.id.product_fa_title));
    }

    /**
     * A pull reloads the orders and must replace the header decoration rather than add another:
     * two rows, still one decoration.
     */
    @Test
    public void ordersRefreshDrawsEachHeaderOnce() throws Exception {
        signIn();
        View orders = tab(openPager("ActivityTrackingOrders"), 3);
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() == 1);
        pendingOrder(9300, "2024-12-03 09:00");
        pull(orders.findViewById(R.id.swipeRefreshLayout));
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals(1, list.getItemDecorationCount());
    }

    /**
     * Moving to tab 0 detaches the announcements list, as the wait confirms; coming back must
     * rebuild the cards.
     */
    @Test
    public void announcementsShowAgainAfterLeavingTheTab() throws Exception {
        signIn();
        ActivityProfilePager pager = openPager("FragmentEtelaeye");
        RecyclerView list = tab(pager, 4).findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 3);
        ViewPager viewPager = pager.findViewById(R.id.viewPager);
        viewPager.setCurrentItem(0, false);
        waitUntil(() -> !list.isAttachedToWindow());
        viewPager.setCurrentItem(4, false);
        RecyclerView again = tab(pager, 4).findViewById(R.id.recyclerView);
        waitUntil(() -> again.getChildCount() == 3);
    }

    /**
     * Twelve new orders, all but the first set to processing, plus the seeded completed one make
     * 13 rows. After scrolling to the bottom, recycled rows must show their own status and no pay
     * button, and the last row must show its variation.
     */
    @Test
    public void rowsShowTheirOwnPayButtonAndVariationsAfterScrolling() throws Exception {
        signIn();
        for (int i = 0; i < 12; i++) {
            pendingOrder(9400 + i, "2024-12-04 09:" + (10 + i));
            if (i > 0) {
                CartOrders.all(server).get(i).put("status", "processing");
            }
        }
        // the last one has a variation, which its row shows
        CartOrders.all(server).get(11).getJSONArray("items").getJSONObject(0).put("product_type", "variable")
                .put("attributes", new JSONArray().put(new JSONObject().put("name", "رنگ").put("option", "مشکی")));
        RecyclerView list = tab(openPager("ActivityTrackingOrders"), 3).findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 13);
        // Thirty steps of 150 pixels, 4500 in all, reach the end of the list; idle after each step
        // lets rows be recycled and rebound.
        for (int step = 0; step < 30; step++) {
            list.scrollBy(0, 150);
            idle();
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertTrue(shows(row, "درحال انجام"));
            assertEquals(View.GONE, row.findViewById(R.id.btn_complete_pay).getVisibility());
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals(12, list.getChildAdapterPosition(last));
        assertTrue(shows(last, "مشکی"));
    }

    /**
     * Binding one holder first to a completed order with files and then to one with none must hide
     * the file rows again, and the external-type item must still get a row.
     */
    @Test
    public void anItemOfAnotherTypeAndACompletedOrderWithoutFilesKeepTheirRows() throws Exception {
        signIn();
        pendingOrder(9100, "2024-12-01 09:00");
        // Turns the new order into a completed one whose only item is of type external and has no
        // files.
        CartOrders.all(server).get(0).put("status", "completed").getJSONArray("items").getJSONObject(0).put("product_type", "external");
        RecyclerView list = tab(openPager("ActivityTrackingOrders"), 3).findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // a row that showed the downloads of one completed order, bound to one without files
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.item_text_title_1).getVisibility());
        adapter.bindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.item_text_title_1).getVisibility());
    }

    /**
     * The profile and cart screens keep their own province lists; the Tehran and Alborz lists must
     * match between them, and a sample of other provinces must have more than three cities.
     */
    @Test
    public void everyProvinceHasItsCities() {
        List<List<String>> lists = Arrays.asList(StateCityValueClassProfileFragment.TEHRAN, StateCityValueClassProfileFragment.ALBORZ,
                StateCityValueClass.TEHRAN, StateCityValueClass.ALBORZ);
        assertEquals("تهران", lists.get(0).get(0));
        assertEquals("کرج", lists.get(1).get(0));
        assertEquals(lists.get(0), lists.get(2));
        assertEquals(lists.get(1), lists.get(3));
        for (ArrayList<String> cities : Arrays.asList(StateCityValueClass.GILAN, StateCityValueClass.KHORASAN_JONUBI,
                StateCityValueClassProfileFragment.SISTAN_BALOCHESTAN, StateCityValueClassProfileFragment.KOHKELUIE_BUYERAHMAD)) {
            assertTrue(cities.size() > 3);
        }
    }

    /**
     * Each account action checks the token against the store, so a token the store never issued
     * gets status false even when the email is valid.
     */
    @Test
    public void accountActionsNeedASignedInToken() throws Exception {
        for (String action : new String[]{"getProfile", "setProfile", "Wishlist", "lastViewed", "orderHistory"}) {
            JSONObject reply = post("action", action, "userToken", "forged", "googleID", EMAIL);
            assertFalse(action, reply.getBoolean("status"));
        }
        assertFalse(post("action", "removeFromWishlist", "userToken", "forged", "product_id", "101").getBoolean("status"));
    }

    /**
     * Orders are matched by the account's email and not by googleID: this order keeps googleID
     * EMAIL but carries another account's email, and only 9001 comes back.
     */
    @Test
    public void ordersOfOtherAccountsAreNotShown() throws Exception {
        signIn();
        pendingOrder(9200, "2024-12-02 09:00");
        CartOrders.all(server).get(0).put("email", "other@shop.example");
        JSONArray orders = post("action", "orderHistory", "userToken", "t1").getJSONArray("data");
        assertEquals(1, orders.length());
        assertEquals("9001", orders.getJSONObject(0).getString("order_number"));
    }

    /**
     * A password mismatch is refused and the stored account keeps its name and password. Then,
     * with matching passwords, a host that answers with a PNG must end in the connection error
     * toast.
     */
    @Test
    public void profileWithMismatchedPasswordsIsRefused() throws Exception {
        signIn();
        View form = tab(openPager("FragmentPanelKarbari"), 0);
        waitUntil(() -> text(form, R.id.et_profile_name).equals("علی"));
        type(form, R.id.et_profile_name, "x");
        type(form, R.id.et_profile_pass, "abcdef");
        type(form, R.id.et_profile_verify_pass, "abcdeg");
        form.findViewById(R.id.submit_profile_info).performClick();
        waitUntil(() -> "رمز عبور و تکرار آن یکسان نیستند".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("علی", account().getString("first_name"));
        assertEquals("123456", account().getString("password"));

        // a reply that is no JSON is no success
        String host = General.HOST_ADDRESS;
        // HOST_ADDRESS is static, so it is restored in finally; otherwise every later test would
        // talk to the picture.
        General.HOST_ADDRESS = server.base + "/img/reply.png";
        try {
            type(form, R.id.et_profile_verify_pass, "abcdef");
            form.findViewById(R.id.submit_profile_info).performClick();
            waitUntil(() -> "خطا در ارتباط با سرور".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            General.HOST_ADDRESS = host;
        }
    }

    @Test
    public void wishlistRowsKeepTheirPricesAfterAPullAndAFailedRemovalSaysSo() throws Exception {
        signIn();
        server.store.product(101).put("sale_price", "990");
        wish(101, 106);
        ActivityController<ActivityProfilePager> controller = pagerController("FragmentFave");
        View fave = tab(controller.get(), 1);
        RecyclerView list = fave.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() == 2);
        // the first one's sale price is too short to show, and the second keeps its own
        assertEquals("1.250.000 تومان", text(list.getChildAt(1), R.id.product_price));

        // pulled down, each product comes once
        wish(104);
        // The pull must replace the rows, so after adding 104 there are three of them, not 2 + 3 =
        // 5.
        pull(fave.findViewById(R.id.swipeRefreshLayout));
        waitUntil(() -> shows(fave, "تبلت مدل دلتا"));
        assertEquals(3, list.getAdapter().getItemCount());

        String host = General.HOST_ADDRESS;
        // NOWHERE makes the removal request fail; the pager still finishes and reopens itself, but
        // shows the failure toast.
        General.HOST_ADDRESS = TestApp.NOWHERE;
        try {
            list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil(controller.get()::isFinishing);
            assertEquals("حذف انجام نشد", ShadowToast.getTextOfLatestToast());
            assertEquals(ActivityProfilePager.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            General.HOST_ADDRESS = host;
        }
    }

    @Test
    public void removingAProductNotWishedForFailsAndKeepsTheList() throws Exception {
        signIn();
        wish(101);
        // Removing 102, which was never wished for, reports false, and the stored wishlist keeps
        // 101.
        assertFalse(post("action", "removeFromWishlist", "userToken", "t1", "product_id", "102").getBoolean("status"));
        assertEquals(Arrays.asList(101), wishes());
    }

    @Test
    public void announcementsComeTenAPage() throws Exception {
        // Only three announcements exist, all on page 1, so page 2 is empty rather than repeating
        // them.
        assertEquals(3, post("action", "Announcements", "page", "1").getJSONArray("data").length());
        assertEquals(0, post("action", "Announcements", "page", "2").getJSONArray("data").length());
    }

    // ---- helpers ----

    /** The cart's orders, as CartActions keeps them. */
    static class CartOrders {
        /**
         * Returns the store's order list, creating it empty under "orders" if it is absent; edits
         * to the returned objects change what the server answers.
         */
        @SuppressWarnings("unchecked")
        static List<JSONObject> all(ShopServer server) {
            return server.store.state("orders", ArrayList::new);
        }
    }

    /**
     * Adds a pending, unpaid order for EMAIL with one item (product 107) and no files. The totals
     * agree, 350000 subtotal plus 150000 shipping making 500000, and redirect is the bank URL the
     * pay button opens.
     */
    private void pendingOrder(int id, String createdAt) throws Exception {
        JSONObject item = new JSONObject().put("product_id", 107).put("product_type", "simple").put("title", "شارژر سریع")
                .put("name", "شارژر سریع").put("quantity", "1").put("image", server.store.image("product-107"))
                .put("attributes", new JSONArray()).put("files", new JSONArray());
        CartOrders.all(server).add(new JSONObject().put("id", id).put("order_number", "" + id).put("created_at", createdAt)
                .put("email", EMAIL).put("googleID", EMAIL).put("status", "pending")
                .put("redirect", server.base + "/bank/?order=" + id).put("currency", "تومان").put("total", "500000")
                .put("subtotal", "350000").put("total_discount", "0").put("total_tax", "0").put("total_shipping", "150000")
                .put("total_line_items_quantity", "1").put("shipping_methods", "پست پیشتاز")
                .put("payment_details", new JSONObject().put("method_id", "bank").put("method_title", "پرداخت اینترنتی").put("paid", "false"))
                .put("items", new JSONArray().put(item)));
    }

    /** Whether the decoration leaves a group header's room above the row. */
    private static boolean headed(RecyclerView list, View row) {
        Rect bounds = new Rect();
        list.getDecoratedBoundsWithMargins(row, bounds);
        // A header's room is an inset above the row, so the decorated top lies higher than the
        // row's own top.
        return bounds.top < row.getTop();
    }

    /**
     * Signs in without the login screen: the store learns token t1 for EMAIL, and the session gets
     * that token, email and name.
     */
    private void signIn() {
        server.store.tokens.put("t1", EMAIL);
        session.setUserToken("t1");
        session.setUserEmail(EMAIL);
        session.setUserName("علی رضایی");
    }

    @SuppressWarnings("unchecked")
    private List<Integer> wishes() {
        // The wishlists keyed by email; a missing entry is created empty, so a check after every
        // removal still sees an empty list.
        Map<String, List<Integer>> all = server.store.state("wishlists", HashMap::new);
        return all.computeIfAbsent(EMAIL, k -> new ArrayList<>());
    }

    /** The product page's wish, for the signed-in account. */
    private void wish(Integer... ids) throws Exception {
        for (int id : ids) {
            // Each add must succeed, so a failed seed stops the test here rather than at a later
            // view check.
            assertTrue(post("action", "addToWishlist", "userToken", "t1", "product_id", "" + id).getBoolean("status"));
        }
    }

    /** The product page's views, for the signed-in account. */
    private void views(Integer... ids) throws Exception {
        for (int id : ids) {
            assertTrue(post("action", "singleProduct", "userToken", "t1", "id", "" + id).getBoolean("status"));
        }
    }

    /**
     * Searches the stored accounts one by one for EMAIL; if none matches, the test fails with an
     * AssertionError.
     */
    private JSONObject account() {
        for (JSONObject a : ShopServer.objects(server.store.array("accounts"))) {
            if (a.optString("email").equals(EMAIL)) {
                return a;
            }
        }
        throw new AssertionError("no account");
    }

    private static Uri picture(String name) throws Exception {
        return picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), name));
    }

    private static Uri picture(File file) throws Exception {
        // The parent directory may not exist yet, as with the crop's output path.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 by 40 PNG is enough for an ImageView to get a drawable.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static ActivityProfilePager openPager(String tab) {
        return pagerController(tab).get();
    }

    /**
     * setup() drives the activity through create, start and resume, so its tabs and loads begin as
     * they would on a device.
     */
    private static ActivityController<ActivityProfilePager> pagerController(String tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityProfilePager.class).putExtra("currentFragment", tab);
        return Robolectric.buildActivity(ActivityProfilePager.class, intent).setup();
    }

    /** The view of the pager's tab at a position, once the pager has made it. */
    private static View tab(AppCompatActivity pager, int position) throws InterruptedException {
        // A one-slot array carries the fragment out of the lambda, which can only capture
        // effectively final locals; the tag is the one FragmentPagerAdapter gives its fragments.
        Fragment[] found = new Fragment[1];
        waitUntil(() -> (found[0] = pager.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position)) != null && found[0].getView() != null);
        return found[0].getView();
    }

    private static boolean shows(View v, String text) {
        // Visibility is checked at every level, so text under a hidden parent does not count as
        // shown.
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
