/*
 * Drives the product page (ImmersiveDetailActivity) and the screens it starts: the variation
 * picker, cart, wishlist, gallery, specifications, reviews, description player and seller store.
 * It also makes direct server requests that pin the rules those screens rely on. setUp resets the
 * server and three static fields, because statics keep their values between tests in one process.
 * Flows open a page with product(), follow started screens with next(), and let background replies
 * land with idle() or waitUntil. signIn() writes a token straight into the server and the session,
 * bypassing the login screen.
 */
package onliner.ir.talebian.woocommerce;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import onliner.ir.talebian.woocommerce.SallerCategory.SallerCategory;
import onliner.ir.talebian.woocommerce.activities.ActivityLogin;
import onliner.ir.talebian.woocommerce.activities.MainActivityGallery;
import onliner.ir.talebian.woocommerce.addToCard.ActivityAddToCard;
import onliner.ir.talebian.woocommerce.categorytwo.CategoryTwo;
import onliner.ir.talebian.woocommerce.comments.CommentsMain;
import onliner.ir.talebian.woocommerce.comments.DialogSubmitComment;
import onliner.ir.talebian.woocommerce.profile.ActivityProfilePager;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;
import shopserver.ShopServer;

import static onliner.ir.talebian.woocommerce.TestApp.clickText;
import static onliner.ir.talebian.woocommerce.TestApp.idle;
import static onliner.ir.talebian.woocommerce.TestApp.next;
import static onliner.ir.talebian.woocommerce.TestApp.request;
import static onliner.ir.talebian.woocommerce.TestApp.shows;
import static onliner.ir.talebian.woocommerce.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The product page and the screens only it opens (issue 6), against the shop server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    /**
     * The key of this account in the server's per-account maps (lastViewed, wishlists, carts).
     */
    private static final String EMAIL = "user@shop.example";
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        server.reset();
        // These statics would otherwise carry one test's currency, profile tab or category filter
        // into the text another test checks.
        General.currency = "تومان";
        General.SelectedFragmentProfile = "";
        AllLayout.layeredCategories = "";
    }

    // ---- the jobs ----

    @Test
    public void homeCardAndProductListOpenTheProductPage() throws Exception {
        // Built without resultJson, so the home fetches its own rows. The wait needs more than
        // five rows before scrolling to row 5, where product 106's card is.
        Activity home = Robolectric.buildActivity(AllLayout.class).setup().get();
        RecyclerView rows = home.findViewById(R.id.recyclerView_all);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 5);
        rows.scrollToPosition(5);
        waitUntil(() -> shows(home, "هدفون بی‌سیم"));
        clickText(home, "هدفون بی‌سیم");
        Activity page = next(home, ImmersiveDetailActivity.class);
        waitUntil(() -> shows(page, "Wireless headphones"));
        // Both prices must show with dots as thousands separators and the currency set in setUp.
        assertTrue(shows(page, "1.250.000 تومان"));
        assertTrue(shows(page, "1.450.000 تومان"));
        assertTrue(shows(page, "موجود در انبار"));
        assertTrue(shows(page, "فروشنده: فروشگاه مرکزی"));

        // A category list for id 11 is the second way in; its gamma phone row must open that
        // product's page.
        Activity list = Robolectric.buildActivity(CategoryTwo.class, new Intent().putExtra("id", "11").putExtra("title", "گوشی موبایل")).setup().get();
        waitUntil(() -> shows(list, "گوشی موبایل مدل گاما"));
        clickText(list, "گوشی موبایل مدل گاما");
        Activity gamma = next(list, ImmersiveDetailActivity.class);
        waitUntil(() -> shows(gamma, "Gamma phone"));
        assertTrue(shows(gamma, "14.900.000 تومان"));
    }

    @Test
    public void variationPickedByColourPictureAndOptionGoesToTheCart() throws Exception {
        Activity page = product("101");
        // Product 101 has variations, so buying opens the picker. Its buy button stays GONE until
        // a full variation is chosen.
        page.findViewById(R.id.detail_buy).performClick();
        VirayeshKharidd picker = next(page, VirayeshKharidd.class);
        idle();
        assertEquals(View.GONE, picker.findViewById(R.id.virayesh_buy).getVisibility());

        // blue offers one picture: the carbon design, then its memory options
        picker.color2l.performClick();
        idle();
        assertEquals(View.VISIBLE, picker.image1l.getVisibility());
        assertEquals(View.GONE, picker.image2l.getVisibility());
        picker.image1l.performClick();
        // Blue's single picture resolves to variation 1014, whose memory spinner lists two options
        // and whose price is then shown.
        waitUntil(() -> picker.idSelectedMahsool == 1014);
        Spinner memory = picker.findViewById(R.id.spinner1);
        assertEquals(2, memory.getCount());
        assertEquals("۲۵۶ گیگابایت", memory.getItemAtPosition(0));
        assertTrue(shows(picker, "15.500.000 تومان"));

        picker.findViewById(R.id.virayesh_buy).performClick();
        ActivityAddToCard cart = next(picker, ActivityAddToCard.class);
        // Buying from the picker finishes it and opens the cart. The server's first cart line
        // records product 101 and variation 1014.
        assertTrue(picker.isFinishing());
        waitUntil(() -> shows(cart, "گوشی موبایل مدل آلفا"));
        JSONObject line = cartLines().getJSONObject(0);
        assertEquals(101, line.getInt("product_id"));
        assertEquals(1014, line.getInt("variation_id"));
    }

    @Test
    public void anOptionWithinAnotherOptionsTextStaysApart() throws Exception {
        // Changes two variations so one memory option's text lies inside another's and one
        // colour's name contains another's. Filtering must compare whole option values: black
        // gives 2 memory options, and blue gives 1, not also dark blue's.
        JSONArray variations = server.store.product(101).getJSONArray("variations");
        variations.getJSONObject(1).getJSONArray("attributes").getJSONObject(2).put("option", "۴ گیگابایت");
        variations.getJSONObject(4).getJSONArray("attributes").getJSONObject(0).put("option", "آبی تیره");
        Activity page = product("101");
        page.findViewById(R.id.detail_buy).performClick();
        VirayeshKharidd picker = next(page, VirayeshKharidd.class);
        Spinner memory = picker.findViewById(R.id.spinner1);
        // black, plain: 64 and 4
        picker.color1l.performClick();
        picker.image1l.performClick();
        idle();
        assertEquals(2, memory.getCount());
        // blue alone, not dark blue: 256
        picker.color2l.performClick();
        picker.image1l.performClick();
        idle();
        assertEquals(1, memory.getCount());
    }

    @Test
    public void simpleProductGoesToTheCart() throws Exception {
        Activity page = product("106");
        // A simple product's button reads as add-to-cart and goes straight to the cart, so its
        // line has variation_id 0.
        assertEquals("افزودن به سبد خرید", ((TextView) page.findViewById(R.id.detail_buy)).getText().toString());
        page.findViewById(R.id.detail_buy).performClick();
        ActivityAddToCard cart = next(page, ActivityAddToCard.class);
        waitUntil(() -> shows(cart, "هدفون بی‌سیم"));
        JSONObject line = cartLines().getJSONObject(0);
        assertEquals(106, line.getInt("product_id"));
        assertEquals(0, line.getInt("variation_id"));
    }

    @Test
    public void addedToTheWishlistItShowsInTheWishlistTabAndOpensAgain() throws Exception {
        signIn();
        Activity page = product("106");
        page.findViewById(R.id.detail_fave).performClick();
        // The toast appears only after the signed-in wishlist request returns, so waitUntil polls
        // for it.
        waitUntil(() -> "به علاقه‌مندی‌ها افزوده شد".equals(ShadowToast.getTextOfLatestToast()));

        // Opens the profile pager on its FragmentFave tab, where the wished product must be listed
        // and open its page again.
        Activity profile = Robolectric.buildActivity(ActivityProfilePager.class,
                new Intent().putExtra("currentFragment", "FragmentFave")).setup().get();
        waitUntil(() -> shows(profile, "هدفون بی‌سیم"));
        clickText(profile, "هدفون بی‌سیم");
        Activity again = next(profile, ImmersiveDetailActivity.class);
        waitUntil(() -> shows(again, "Wireless headphones"));
    }

    @Test
    public void picturesPageAndOpenTheFullScreenGallery() throws Exception {
        Activity page = product("101");
        ViewPager pictures = page.findViewById(R.id.detail_pager);
        // Product 101 has three pictures. Clicking the first page opens the gallery with the same
        // three, both full-size and as thumbnails.
        assertEquals(3, pictures.getAdapter().getCount());
        pictures.getChildAt(0).performClick();
        MainActivityGallery gallery = next(page, MainActivityGallery.class);
        ScrollGalleryView view = gallery.findViewById(R.id.scroll_gallery_view);
        ViewPager full = (ViewPager) view.getChildAt(0);
        // The gallery view's child 0 is the full-size pager, and child 1 wraps the thumbnail row.
        // Tapping thumbnail 2 must move the pager to item 2.
        ViewGroup thumbnails = (ViewGroup) ((ViewGroup) view.getChildAt(1)).getChildAt(0);
        assertEquals(3, full.getAdapter().getCount());
        assertEquals(3, thumbnails.getChildCount());
        thumbnails.getChildAt(2).performClick();
        assertEquals(2, full.getCurrentItem());
    }

    @Test
    public void specificationsAreGroupedUnderStickyHeaders() throws Exception {
        Activity page = product("101");
        page.findViewById(R.id.detail_specs).performClick();
        // The specifications screen takes the product name and six rows, with group titles and
        // values among them.
        BeautifulRecyclerViewActivity specs = next(page, BeautifulRecyclerViewActivity.class);
        idle();
        assertTrue(shows(specs, "گوشی موبایل مدل آلفا"));
        RecyclerView rows = specs.findViewById(R.id.rv);
        assertEquals(6, rows.getAdapter().getItemCount());
        assertTrue(shows(specs, "ابعاد"));
        assertTrue(shows(specs, "۶.۱ اینچ"));
        // a row that starts a group gets room for its header above it; the next row of the group none
        assertEquals(0, rows.getChildAdapterPosition(rows.getChildAt(0)));
        // Layout children 0 and 2 start groups and so get header space; child 1 shares group 0 and
        // gets none.
        assertTrue(headerRoom(rows, 0) > 0);
        assertEquals(0, headerRoom(rows, 1));
        assertTrue(headerRoom(rows, 2) > 0);
    }

    @Test
    public void reviewsByDateAndByLikesPagedLikedAndWritten() throws Exception {
        Activity page = product("101");
        page.findViewById(R.id.detail_comments).performClick();
        Activity reviews = next(page, CommentsMain.class);
        RecyclerView rows = reviews.findViewById(R.id.recycler);
        // The first page yields at least 6 items. The header shows 7 votes, and row 1 in date
        // order belongs to the first expected author.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 6);
        assertTrue(shows(reviews, "از مجموع 7 رأی ثبت شده"));
        assertEquals("زهرا", rowText(rows, 1, R.id.comment_user_name));

        // the second page comes when the list nears its end
        rows.scrollToPosition(5);
        // A small scrollBy gives the scroll listener a real movement near the end, which makes it
        // request page two; the list then holds 8 items.
        rows.scrollBy(0, 10);
        waitUntil(() -> rows.getAdapter().getItemCount() == 8);

        rows.scrollToPosition(0);
        idle();
        assertTrue(shows(reviews, "نظرات کاربران - 7 نظر"));
        // comment_status switches to ordering by likes, so row 1 becomes the review with 9 likes.
        reviews.findViewById(R.id.comment_status).performClick();
        idle();
        assertEquals("سارا", rowText(rows, 1, R.id.comment_user_name));
        assertEquals("9", rowText(rows, 1, R.id.tv_like_number));

        // a like reaches the server
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.like_layout).performClick();
        // The count rises to 10 on screen at once. The server's comment 503, the review in row 1,
        // reaches 10 once the request lands.
        assertEquals("10", rowText(rows, 1, R.id.tv_like_number));
        waitUntil(() -> comment(503).optInt("likes") == 10);

        // signed out, writing a review asks to sign in first
        reviews.findViewById(R.id.submit_comment).performClick();
        Intent login = shadowOf(reviews).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), login.getComponent().getClassName());
        assertEquals("DialogSubmitComment", login.getStringExtra("ActivityName"));
        // After signing in, the same button opens the form instead of the login screen.
        signIn();
        reviews.findViewById(R.id.submit_comment).performClick();
        DialogSubmitComment form = next(reviews, DialogSubmitComment.class);
        ((EditText) form.findViewById(R.id.submit_comment_name)).setText("مهمان");
        ((EditText) form.findViewById(R.id.submit_comment_text)).setText("خوش‌ساخت است.");
        form.findViewById(R.id.submit_comment_send).performClick();
        waitUntil(form::isFinishing);
        assertEquals("نظر شما با موفقیت ثبت شد", ShadowToast.getTextOfLatestToast());
        // The new review must come first in date order, with the text and name typed into the
        // form.
        JSONObject first = request("action", "singleComment", "id", "101", "page", "1").getJSONObject("data")
                .getJSONObject("comments").getJSONArray("orderByDate").getJSONObject(0);
        assertEquals("خوش‌ساخت است.", first.getString("comment_content"));
        assertEquals("مهمان", first.getString("comment_author"));
    }

    @Test
    public void descriptionShowsAndItsVideoPlaysAndPauses() throws Exception {
        // Every media source reports a 2000 ms duration and no preparation delay, so
        // ShadowMediaPlayer can prepare and play it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        Activity page = product("101");
        page.findViewById(R.id.detail_description).performClick();
        // TestApp.started gives the intent the page sent; the controller is kept so the screen can
        // later be paused and resumed.
        ActivityController<onliner.ir.talebian.woocommerce.player.MainActivity> controller = Robolectric.buildActivity(
                onliner.ir.talebian.woocommerce.player.MainActivity.class, TestApp.started(page, onliner.ir.talebian.woocommerce.player.MainActivity.class)).setup();
        Activity description = controller.get();
        assertTrue(shows(description, "گوشی آلفا با بدنه سبک"));
        ViewGroup content = description.findViewById(R.id.myll);
        assertEquals(3, content.getChildCount());
        SimpleExoPlayerView video = (SimpleExoPlayerView) content.getChildAt(2);
        // The player's toggle is found by its content description, which flips between "play" and
        // "pause" with each click.
        View playPause = findDescribed(video, "play");
        idle();

        playPause.performClick();
        idle();
        assertEquals("pause", playPause.getContentDescription());
        MediaPlayer player = playerOf(video);
        assertTrue(player.isPlaying());
        playPause.performClick();
        idle();
        assertEquals("play", playPause.getContentDescription());
        assertFalse(player.isPlaying());

        // back from another app: the video has a new player, and the old one is let go
        controller.pause().resume();
        // After pause and resume the view holds a different MediaPlayer, and the old one is in END
        // state, meaning it was released.
        assertTrue(playerOf(video) != player);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void sellerOpensTheirStore() throws Exception {
        Activity page = product("106");
        clickText(page, "فروشنده: فروشگاه مرکزی");
        Activity store = next(page, SallerCategory.class);
        // The seller's store loads its details from the server, showing the seller's phone number
        // and name.
        waitUntil(() -> shows(store, "02100000001"));
        assertTrue(shows(store, "فروشگاه مرکزی"));
    }

    // ---- the rules and error paths they rest on ----

    @Test
    public void anUnknownProductClosesThePage() throws Exception {
        // Id 999 is not in the store, so the page finishes with a not-found toast.
        Activity page = Robolectric.buildActivity(ImmersiveDetailActivity.class, new Intent().putExtra("id", "999")).setup().get();
        waitUntil(page::isFinishing);
        assertEquals("این محصول پیدا نشد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewsAreRecordedForTheSignedInAccountOnceNewestLast() throws Exception {
        String token = signIn();
        // Views by token: 101, 106, 101, then 102 with no token. A repeat moves 101 to the end,
        // giving [106, 101]; the guest view adds no key.
        request("action", "singleProduct", "id", "101", "userToken", token);
        request("action", "singleProduct", "id", "106", "userToken", token);
        request("action", "singleProduct", "id", "101", "userToken", token);
        request("action", "singleProduct", "id", "102", "userToken", "");
        // state(name, factory) gives the server's named map and creates it with the factory when
        // it is absent.
        Map<String, List<Integer>> viewed = server.store.state("lastViewed", java.util.HashMap::new);
        assertEquals(List.of(106, 101), viewed.get(EMAIL));
        assertEquals(1, viewed.size());
    }

    @Test
    public void signedOutTheWishlistAsksToSignInAndTheServerRefuses() throws Exception {
        Activity page = product("106");
        page.findViewById(R.id.detail_fave).performClick();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), login.getComponent().getClassName());
        // An empty token is refused. Adding 106 twice stores it once, and unknown product 999 is
        // refused, leaving [106].
        assertFalse(request("action", "addToWishlist", "product_id", "106", "userToken", "").getBoolean("status"));
        String token = signIn();
        request("action", "addToWishlist", "product_id", "106", "userToken", token);
        request("action", "addToWishlist", "product_id", "106", "userToken", token);
        assertFalse(request("action", "addToWishlist", "product_id", "999", "userToken", token).getBoolean("status"));
        Map<String, List<Integer>> wished = server.store.state("wishlists", java.util.HashMap::new);
        assertEquals(List.of(106), wished.get(EMAIL));
    }

    @Test
    public void aSecondVoteTakesTheFirstBackOrTurnsItOver() throws Exception {
        // Fetching 101's reviews first puts them into the comments state that comment() searches.
        request("action", "singleComment", "id", "101", "page", "1");
        // With one googleID: a like gives likes 1; a dislike then moves the vote, giving likes 0
        // and dislikes 1; a second dislike takes it back, giving dislikes 0. The unknown comment 1
        // is refused.
        request("action", "commentLike", "commentId", "505", "likeAction", "like", "googleID", "a");
        assertEquals(1, comment(505).getInt("likes"));
        request("action", "commentLike", "commentId", "505", "likeAction", "dislike", "googleID", "a");
        assertEquals(0, comment(505).getInt("likes"));
        assertEquals(1, comment(505).getInt("dislikes"));
        request("action", "commentLike", "commentId", "505", "likeAction", "dislike", "googleID", "a");
        assertEquals(0, comment(505).getInt("dislikes"));
        assertFalse(request("action", "commentLike", "commentId", "1", "likeAction", "like", "googleID", "a").getBoolean("status"));
    }

    @Test
    public void aReviewNeedsASignedInAccountANameAndAText() throws Exception {
        // Refused in turn for a guest, for whitespace-only text, and for unknown post 999.
        assertFalse(request("action", "insertComment", "post_ID", "101", "comment", "x", "name", "y", "userToken", "").getBoolean("status"));
        String token = signIn();
        assertFalse(request("action", "insertComment", "post_ID", "101", "comment", " ", "name", "y", "userToken", token).getBoolean("status"));
        assertFalse(request("action", "insertComment", "post_ID", "999", "comment", "x", "name", "y", "userToken", token).getBoolean("status"));

        // Signed in but with an empty name, the form must show the name prompt and stay open.
        new Session(General.context).setUserToken(token);
        DialogSubmitComment form = Robolectric.buildActivity(DialogSubmitComment.class,
                new Intent().putExtra("idd", "101").putExtra("name_mahsool", "آلفا")).setup().get();
        form.findViewById(R.id.submit_comment_send).performClick();
        assertTrue(shows(form, "لطفا نام خود را وارد نمایید"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void anotherColourOrPictureResetsTheLowerLevelsAndASoldOutVariationCannotBeBought() throws Exception {
        Activity page = product("101");
        page.findViewById(R.id.detail_buy).performClick();
        VirayeshKharidd picker = next(page, VirayeshKharidd.class);
        picker.color2l.performClick();
        picker.image1l.performClick();
        idle();
        Spinner memory = picker.findViewById(R.id.spinner1);
        memory.setSelection(1);
        // Blue, picture 1, memory index 1 gives variation 1015, which is sold out, so the buy
        // button stays hidden.
        waitUntil(() -> picker.idSelectedMahsool == 1015);
        assertTrue(shows(picker, "ناموجود"));
        assertEquals(View.GONE, picker.findViewById(R.id.virayesh_buy).getVisibility());

        // black: two pictures; its carbon design has one memory option, 128
        picker.color1l.performClick();
        idle();
        // Choosing another colour hides the memory level and the price left from the blue choice.
        // Black then offers a second picture, which resolves to 1013 with its own price.
        assertEquals(View.GONE, picker.text1layout.getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.virayesh_price_layout).getVisibility());
        assertEquals(View.VISIBLE, picker.image2l.getVisibility());
        picker.image2l.performClick();
        waitUntil(() -> picker.idSelectedMahsool == 1013);
        assertTrue(shows(picker, "14.200.000 تومان"));

        // the same swatch again takes the colour back
        picker.color1l.performClick();
        // Clicking the selected colour again clears it, hiding the picture level and the buy
        // button.
        assertEquals(View.GONE, picker.imagelayout.getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.virayesh_buy).getVisibility());
    }

    // ---- helpers ----

    private static Activity product(String id) throws Exception {
        // detail_content becomes visible once the product reply has been bound, so callers get a
        // filled page.
        Activity page = Robolectric.buildActivity(ImmersiveDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
        waitUntil(() -> page.findViewById(R.id.detail_content).getVisibility() == View.VISIBLE);
        return page;
    }

    /** Signs the account in as the login screen would leave it, and gives its token. */
    private String signIn() {
        // nanoTime makes each call's token different, so a second signIn in one test adds a new
        // entry to the token map.
        String token = "token-" + System.nanoTime();
        server.store.tokens.put(token, EMAIL);
        Session session = new Session(General.context);
        session.setUserToken(token);
        session.setUserEmail(EMAIL);
        return token;
    }

    private JSONArray cartLines() throws Exception {
        Map<String, JSONObject> carts = server.store.state("carts", java.util.HashMap::new);
        // Carts are keyed by the session's email. With no cart for that email, get returns null
        // and the call throws NullPointerException.
        return carts.get(new Session(General.context).getUserEmail()).getJSONArray("lines");
    }

    private JSONObject comment(int id) {
        // Searches every product's comment list. A missing id throws AssertionError, so the test
        // fails with the id named.
        Map<Integer, List<JSONObject>> all = server.store.state("comments", java.util.HashMap::new);
        for (List<JSONObject> list : all.values()) {
            for (JSONObject c : list) {
                if (c.optInt("id") == id) {
                    return c;
                }
            }
        }
        throw new AssertionError("no comment " + id);
    }

    private static int headerRoom(RecyclerView rows, int child) {
        Rect room = new Rect();
        // The decorated bounds include item-decoration offsets. Child top minus decorated top is
        // the space reserved above the child, such as a sticky header. The index is a layout
        // child, not an adapter position.
        rows.getDecoratedBoundsWithMargins(rows.getChildAt(child), room);
        return rows.getChildAt(child).getTop() - room.top;
    }

    private static String rowText(RecyclerView rows, int position, int id) {
        // Throws NullPointerException when no holder is laid out at that position, which is why
        // tests scroll or idle first.
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static MediaPlayer playerOf(SimpleExoPlayerView view) throws Exception {
        // Reads the view's private "player" field, then that player's private "mediaPlayer" field,
        // since neither has a getter.
        java.lang.reflect.Field player = SimpleExoPlayerView.class.getDeclaredField("player");
        player.setAccessible(true);
        java.lang.reflect.Field media = com.google.android.exoplayer2.SimpleExoPlayer.class.getDeclaredField("mediaPlayer");
        media.setAccessible(true);
        return (MediaPlayer) media.get(player.get(view));
    }

    private static View findDescribed(View v, String description) {
        // Depth-first search, starting with v itself: returns the first view whose content
        // description equals the text, or null when none does.
        if (description.equals(v.getContentDescription())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findDescribed(((ViewGroup) v).getChildAt(i), description);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
