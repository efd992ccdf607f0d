/*
 * Drives the launch screen and the home activity under Robolectric against ShopServer, which every
 * test starts and resets first. Most tests call launch() so that FullscreenActivity fetches the
 * index and passes it on in an intent. AllLayout is then built from that intent, and waitUntil
 * polls until the background replies have filled the rows RecyclerView. Checks read views, started
 * intents, toasts, broadcasts and the server's store. Edits made to server.store before launch()
 * or before a refresh only reach the screen through the next request.
 */
package onliner.ir.talebian.woocommerce;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import co.ronash.pushe.Pushe;
import onliner.ir.talebian.woocommerce.activities.ActivityLogin;
import onliner.ir.talebian.woocommerce.addToCard.ActivityAddToCard;
import onliner.ir.talebian.woocommerce.blog.ActivityBlog;
import onliner.ir.talebian.woocommerce.categorytwo.CategoryTwo;
import onliner.ir.talebian.woocommerce.search.ActivitySearch;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;
import shopserver.ShopServer;

import static onliner.ir.talebian.woocommerce.TestApp.post;
import static onliner.ir.talebian.woocommerce.TestApp.send;
import static onliner.ir.talebian.woocommerce.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and the home screen, against the shop server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Tests edit this server's store to shape the next reply, and read the store to see what the
     * app sent.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test begins from the reset store whatever earlier tests
        // changed.
        server = ShopServer.start();
        server.reset();
    }

    /** The launcher's intent for the home screen, once the index reply has arrived. */
    private Intent launch() throws Exception {
        // setup() runs the activity through create, start and resume. The launcher finishes itself
        // after starting the next screen, so waitUntil polls for that before the started intent is
        // read.
        ActivityController<FullscreenActivity> launcher = Robolectric.buildActivity(FullscreenActivity.class).setup();
        waitUntil(() -> launcher.get().isFinishing());
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call would
        // not return it again.
        return shadowOf(launcher.get()).getNextStartedActivity();
    }

    /**
     * The adapter of this list can be null until the home data is bound, which is why callers
     * check it before counting or searching.
     */
    private static RecyclerView rows(AllLayout home) {
        return home.findViewById(R.id.recyclerView_all);
    }

    /**
     * Depth-first search: true if this view or any descendant TextView contains the text. Only
     * attached children are visited, so a RecyclerView row counts only once it is laid out, and
     * off-screen rows never match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void startShowsTheHomeRowsAndTheCartBadge() throws Exception {
        // Puts two of product 106 into the cart under this device's Pushe id before launching. The
        // badge value "2" checked below can therefore only come from the server's reply.
        send("action=add_to_cart&product_id=106&quantity=2&googleID=" + Pushe.getPusheId(RuntimeEnvironment.getApplication()));
        Intent intent = launch();
        assertEquals(AllLayout.class.getName(), intent.getComponent().getClassName());
        // resultJson holds the index rows as a JSON array. Its 8 entries match the adapter's 8
        // items checked below.
        assertEquals(8, new JSONArray(intent.getStringExtra("resultJson")).length());
        // General.currency is a static field that is filled during launch from the index reply.
        assertEquals("تومان", General.currency);
        AllLayout home = Robolectric.buildActivity(AllLayout.class, intent).setup().get();
        // The adapter can be set before the rows are bound, so the wait also requires the first
        // product's title to be visible.
        waitUntil(() -> rows(home).getAdapter() != null && shows(rows(home), "گوشی موبایل مدل آلفا"));
        assertEquals(8, rows(home).getAdapter().getItemCount());
        assertEquals("2", ((TextView) home.findViewById(R.id.drawer_item_count_add_to_card)).getText().toString());
        // the data file's three offers fill three cards; the others stay hidden
        assertEquals(View.VISIBLE, home.findViewById(R.id.card_ashnayi03).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.card_ashnayi04).getVisibility());
    }

    @Test
    public void pullToRefreshRefillsTheRowsAfterLaterResumes() throws Exception {
        ActivityController<AllLayout> controller = Robolectric.buildActivity(AllLayout.class, launch()).setup();
        AllLayout home = controller.get();
        // Pauses and resumes twice before refreshing, so the refresh listener is checked after
        // repeated resumes rather than only after the first one.
        controller.pause().resume().pause().resume();
        // The new title is set after the first fill, so it can appear only through a new request.
        server.store.product(101).put("title", "گوشی تازه");
        // SwipeRefreshLayout keeps its listener in the private field mListener and has no getter.
        // Reflection fetches the listener and calls onRefresh just as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        waitUntil(() -> shows(rows(home), "گوشی تازه"));
    }

    @Test
    public void homeFillsWhenItsDataHoldsAnotherStatusKey() throws Exception {
        // Replaces the settings' "status" value; the home rows must still fill, and a refresh must
        // still pick up later store changes.
        server.store.settings().put("status", "open");
        AllLayout home = Robolectric.buildActivity(AllLayout.class, launch()).setup().get();
        waitUntil(() -> rows(home).getAdapter() != null && shows(rows(home), "گوشی موبایل مدل آلفا"));
        server.store.product(101).put("title", "گوشی تازه");
        TestApp.refresh(home);
        waitUntil(() -> shows(rows(home), "گوشی تازه"));
    }

    @Test
    public void aCategoryRowReboundFromAnEmptyOneShowsItsCategories() throws Exception {
        // Appends a categories row with an empty category list as the last home row.
        server.store.array("home").put(new JSONObject().put("type", "categories").put("categories", new JSONArray()));
        AllLayout home = Robolectric.buildActivity(AllLayout.class, launch()).setup().get();
        waitUntil(() -> rows(home).getAdapter() != null);
        RecyclerView.Adapter adapter = rows(home).getAdapter();
        // One holder of view type 1 is bound first to the empty last row, then to position 1,
        // where the seeded data has categories. Reusing the holder checks that the category strip
        // returns to VISIBLE instead of staying GONE from the empty bind.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows(home), 1);
        adapter.bindViewHolder(holder, adapter.getItemCount() - 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.parent_dastebandi_scrol).getVisibility());
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.parent_dastebandi_scrol).getVisibility());
    }

    @Test
    public void homeIconBringsBackAFilledHomeScreen() throws Exception {
        // launch() runs only for its side effects, such as the static currency; its intent is
        // dropped. The home is then built from a plain CLEAR_TOP/EXIT intent without resultJson,
        // so it must fetch and fill its 8 rows itself.
        launch();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllLayout.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("EXIT", true);
        AllLayout home = Robolectric.buildActivity(AllLayout.class, intent).setup().get();
        waitUntil(() -> rows(home).getAdapter() != null && shows(rows(home), "پیشنهاد شگفت‌انگیز"));
        assertEquals(8, rows(home).getAdapter().getItemCount());
    }

    @Test
    public void drawerOpensItsEntriesAndBackLeavesOnTheSecondPress() throws Exception {
        AllLayout home = Robolectric.buildActivity(AllLayout.class, launch()).setup().get();
        waitUntil(() -> rows(home).getAdapter() != null);
        android.support.v4.widget.DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Tapping image_home opens the drawer; drawerOpen keeps stepping the slide until it
        // reports open.
        home.findViewById(R.id.image_home).performClick();
        waitUntil(() -> drawerOpen(drawer));
        RecyclerView menu = home.findViewById(R.id.drawer_recyclerView);
        assertEquals(3, menu.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.icon_social_3).getVisibility());

        // Blog opens straight away. The signed-out favourites entry goes to the login screen
        // instead, tagged with ActivityName "favorite".
        home.findViewById(R.id.drawer_blog).performClick();
        assertEquals(ActivityBlog.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.drawer_item_favorite).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), login.getComponent().getClassName());
        assertEquals("favorite", login.getStringExtra("ActivityName"));

        home.findViewById(R.id.image_home).performClick();
        waitUntil(() -> drawerOpen(drawer));
        // Back-press order: the first press closes the open drawer, the second only shows the exit
        // toast, and the third finishes the activity.
        home.onBackPressed();
        waitUntil(() -> !drawerOpen(drawer));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals("برای خروج دوباره کلیک کنید", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** Whether the drawer has opened; its slide moves on with each frame, as drawing would move it. */
    private static boolean drawerOpen(android.support.v4.widget.DrawerLayout drawer) {
        // Nothing else advances the drawer's scroller here, so each poll steps it once; without
        // this call the drawer would never reach the open state.
        drawer.computeScroll();
        return drawer.isDrawerOpen(android.view.Gravity.END);
    }

    @Test
    public void bannersAndAdsFollowTheirLinks() throws Exception {
        AllLayout home = Robolectric.buildActivity(AllLayout.class, launch()).setup().get();
        // banner_sliderok exists only after its row has been bound, so the wait covers both the
        // adapter and the slider.
        waitUntil(() -> rows(home).getAdapter() != null && home.findViewById(R.id.banner_sliderok) != null);
        View slider = home.findViewById(R.id.banner_sliderok);
        // The slider's first child is taken as the ViewPager of slides. Its first page links to
        // category 11, so the click opens CategoryTwo with id "11".
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) ((android.view.ViewGroup) slider).getChildAt(0);
        pages.getChildAt(0).performClick();
        Intent archive = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryTwo.class.getName(), archive.getComponent().getClassName());
        assertEquals("11", archive.getStringExtra("id"));
        // After moving to slide 1, each page sits at left = position × pager width. The child
        // whose left edge equals the width is therefore slide 1, and its link must open as
        // ACTION_VIEW with the offers URL.
        pages.setCurrentItem(1);
        waitUntil(() -> pages.getChildCount() > 1);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getWidth()) {
                pages.getChildAt(i).performClick();
            }
        }
        Intent site = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://shop.example/offers", site.getDataString());

        // Scrolling to row 4 binds the two-ad row so that tablighat_two_one can be found. Its
        // first ad starts a dial intent.
        rows(home).scrollToPosition(4);
        waitUntil(() -> home.findViewById(R.id.tablighat_two_one) != null);
        home.findViewById(R.id.tablighat_two_one).performClick();
        assertEquals("tel:02100000000", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void aCallBannerOnAPhoneWithNoDialerLeavesTheHomeScreenOpen() throws Exception {
        // Turns the first slide's link into a CallNumber link before launch, so the home screen is
        // built with it.
        server.store.array("home").getJSONObject(0).getJSONArray("slides").getJSONObject(0)
                .put("link", new JSONObject().put("type", "CallNumber").put("data", "tel:02100000000"));
        AllLayout home = Robolectric.buildActivity(AllLayout.class, launch()).setup().get();
        waitUntil(() -> rows(home).getAdapter() != null && home.findViewById(R.id.banner_sliderok) != null);
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves the intent, as on a phone without a dialer. The click must leave the home
        // screen open rather than finishing it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        View slider = home.findViewById(R.id.banner_sliderok);
        ((android.view.ViewGroup) ((android.view.ViewGroup) slider).getChildAt(0)).getChildAt(0).performClick();
        assertFalse(home.isFinishing());
    }

    @Test
    public void toolbarMenuOpensCartSearchAndSignIn() throws Exception {
        AllLayout home = Robolectric.buildActivity(AllLayout.class, launch()).setup().get();
        // Calling onOptionsItemSelected with RoboMenuItem needs no inflated toolbar. The cart
        // intent carries action "retrive_cart", and the person item opens ActivityName "panel".
        home.onOptionsItemSelected(new RoboMenuItem(R.id.store));
        Intent cart = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityAddToCard.class.getName(), cart.getComponent().getClassName());
        assertEquals("retrive_cart", cart.getStringExtra("action"));
        home.onOptionsItemSelected(new RoboMenuItem(R.id.search));
        assertEquals(ActivitySearch.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onOptionsItemSelected(new RoboMenuItem(R.id.person));
        assertEquals("panel", shadowOf(home).getNextStartedActivity().getStringExtra("ActivityName"));
    }

    @Test
    public void logoutEndsTheSignInOnTheServerAndClearsTheAccount() throws Exception {
        // Takes a real token from the server's doLogin, so logout can be checked against the
        // server's token table.
        String token = post("action", "doLogin", "email", "user@shop.example", "password", "123456").getJSONObject("data").getString("token");
        Session session = new Session(RuntimeEnvironment.getApplication());
        session.setUserToken(token);
        session.setUserEmail("user@shop.example");
        AllLayout home = Robolectric.buildActivity(AllLayout.class, launch()).setup().get();
        // Exit finishes the home, the server drops the token, the session token becomes the empty
        // string, and a fresh AllLayout is started.
        home.findViewById(R.id.drawer_exit).performClick();
        waitUntil(() -> home.isFinishing());
        waitUntil(() -> !server.store.tokens.containsKey(token));
        assertEquals("", session.getUserToken());
        assertEquals(AllLayout.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shortcutIsOfferedOnTheFirstRunOnly() throws Exception {
        Intent intent = launch();
        Robolectric.buildActivity(AllLayout.class, intent).setup();
        // The first setup broadcasts INSTALL_SHORTCUT. After the broadcasts are cleared, a second
        // setup with the same intent must send none, so the first-run mark must outlast the
        // activity.
        assertNotNull(shortcut());
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        Robolectric.buildActivity(AllLayout.class, intent).setup();
        assertNull(shortcut());
    }

    /**
     * Returns the first broadcast carrying the launcher's install-shortcut action, or null when
     * none was sent.
     */
    private static Intent shortcut() {
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                return sent;
            }
        }
        return null;
    }
}
