/*
 * Drives the reading screens (blog list, single post, post comments, FAQ, About and notifications)
 * under Robolectric against a ShopServer that is started and reset before every test. Screens are
 * reached either by tapping a drawer item on AllLayout and building the Activity that the tap
 * started, or by building the Activity directly with the Intent extras it reads. Screens load
 * their data asynchronously, so every check that needs a reply waits through TestApp.waitUntil,
 * which keeps running the main looper until the reply has been applied. The error-path tests edit
 * server.store.data before building a screen, so that screen loads the changed data. The last
 * tests post straight to the server with TestApp.request and check its replies without any screen.
 */
package onliner.ir.talebian.woocommerce;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import onliner.ir.talebian.woocommerce.activities.AboutActivity;
import onliner.ir.talebian.woocommerce.blog.ActivityBlog;
import onliner.ir.talebian.woocommerce.blog.ActivityCommentBlog;
import onliner.ir.talebian.woocommerce.blog.ActivitySingleBlog;
import onliner.ir.talebian.woocommerce.blog.BlogAdapter;
import onliner.ir.talebian.woocommerce.notificationBlog.ActivityNotificationsBlog;
import onliner.ir.talebian.woocommerce.notificationBlog.ActivitySingleNotificationsBlog;
import onliner.ir.talebian.woocommerce.questions.ActivityQuestions;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;
import shopserver.ShopServer;

import static onliner.ir.talebian.woocommerce.TestApp.clickText;
import static onliner.ir.talebian.woocommerce.TestApp.idle;
import static onliner.ir.talebian.woocommerce.TestApp.next;
import static onliner.ir.talebian.woocommerce.TestApp.refresh;
import static onliner.ir.talebian.woocommerce.TestApp.request;
import static onliner.ir.talebian.woocommerce.TestApp.scrollToEnd;
import static onliner.ir.talebian.woocommerce.TestApp.shows;
import static onliner.ir.talebian.woocommerce.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The blog, its comments, the FAQ, About and the notification screens (issue 7), against the
 * shop server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    /**
     * Gives access to the seeded data file through server.store; the tests and the title helper
     * compare what the screens show against it.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        // Reset runs before every test because several tests change server.store.data, and later
        // tests count on the seeded 18 posts and the FAQ entries.
        server.reset();
    }

    // ---- the jobs ----

    @Test
    public void blogFromDrawerPagesRefreshesTogglesColumnsAndGoesBackToTop() throws Exception {
        // Opened the way a user does it, from the home screen's drawer, so the tap and the started
        // Intent are checked as well.
        ActivityBlog blog = fromDrawer(R.id.drawer_blog, ActivityBlog.class);
        RecyclerView rows = blog.findViewById(R.id.recyclerView);
        // Pages hold 8 posts: the list grows 8, then 16, then 18 once the last page adds the
        // remaining 2 of the 18 seeded posts.
        waitUntil(() -> count(blog) == 8);
        // Reads the adapter's item and not a row view, so the check does not depend on what is
        // laid out.
        assertEquals("راهنمای خرید گوشی", post(blog, 0));
        assertTrue(shows(blog, "تاریخ : 1403-08-18/10:00"));

        // Scrolling past the last row is what makes the list ask for the next page.
        scrollToEnd(rows);
        waitUntil(() -> count(blog) == 16);
        // the next page comes in below where the reader is
        idle();
        // After page 2 arrives, the first visible row is still past 0, which shows the list was
        // appended and not rebuilt from the top.
        assertTrue(((GridLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        scrollToEnd(rows);
        waitUntil(() -> count(blog) == 18);

        // pulled down, the list starts again from page 1, and the next page is page 2
        refresh(blog);
        // Waiting for exactly 8 proves the refresh cleared the 16 loaded posts instead of adding
        // to them.
        waitUntil(() -> count(blog) == 8);
        scrollToEnd(rows);
        waitUntil(() -> count(blog) == 16);
        // Position 8 holds the ninth seeded post, the first of page 2, so the page counter went
        // back to 1 on refresh and did not carry on from page 3.
        assertEquals(title(8), post(blog, 8));
        scrollToEnd(rows);
        waitUntil(() -> count(blog) == 18);

        blog.findViewById(R.id.category_change_btn_layout).performClick();
        // The column button switches the grid to 2 spans, and a second tap switches it back to 1.
        assertEquals(2, ((GridLayoutManager) rows.getLayoutManager()).getSpanCount());
        blog.findViewById(R.id.category_change_btn_layout).performClick();
        assertEquals(1, ((GridLayoutManager) rows.getLayoutManager()).getSpanCount());

        blog.findViewById(R.id.up_floating_button).performClick();
        // idle lets the scroll to the top be laid out before the first visible position is read.
        idle();
        assertEquals(0, ((GridLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void onePostShowsPictureTitleDateTextAndSharesOutside() throws Exception {
        ActivityBlog blog = fromDrawer(R.id.drawer_blog, ActivityBlog.class);
        waitUntil(() -> count(blog) == 8);
        clickText(blog, "نگهداری از باتری لپ تاپ");
        ActivitySingleBlog single = next(blog, ActivitySingleBlog.class);

        assertTrue(shows(single, "نگهداری از باتری لپ تاپ"));
        assertTrue(shows(single, "تاریخ : 1403-08-17 10:00"));
        assertTrue(shows(single, "متن کامل مطلب «نگهداری از باتری لپ تاپ»"));
        // The picture area is as tall as the screen is wide, which makes it square.
        assertEquals(single.getResources().getDisplayMetrics().widthPixels,
                single.findViewById(R.id.image_container).getLayoutParams().height);
        // A drawable is set only once the post's image has been loaded.
        assertNotNull(((android.widget.ImageView) single.findViewById(R.id.blog_image_post)).getDrawable());

        single.findViewById(R.id.share_icon).performClick();
        Intent chooser = shadowOf(single).getNextStartedActivity();
        // Sharing goes through a chooser; the real ACTION_SEND Intent is wrapped inside it as
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("نگهداری از باتری لپ تاپ", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("متن کامل مطلب"));
    }

    @Test
    public void postCommentsAskSignInThenListAndTakeANewOne() throws Exception {
        // Opens the newest post from a list that is built directly, not from the drawer.
        ActivitySingleBlog single = openPost(0);
        // signed out: the comments button asks to sign in first
        single.findViewById(R.id.float_action_comments).performClick();
        Intent login = shadowOf(single).getNextStartedActivity();
        assertEquals("onliner.ir.talebian.woocommerce.activities.ActivityLogin", login.getComponent().getClassName());
        // The extra tells the login screen which screen to go back to.
        assertEquals("blog", login.getStringExtra("ActivityName"));

        // Setting a token in Session is enough to count as signed in, and the same button now
        // opens the comments.
        new Session(single).setUserToken("token-1");
        single.findViewById(R.id.float_action_comments).performClick();
        ActivityCommentBlog comments = next(single, ActivityCommentBlog.class);
        waitUntil(() -> shows(comments, "مطلب مفیدی بود، ممنون."));
        assertTrue(shows(comments, "مریم"));

        comments.findViewById(R.id.float_action_comments).performClick();
        // The comment form is a Dialog, so its views come from the latest dialog and not from the
        // Activity.
        Dialog form = ShadowDialog.getLatestDialog();
        TextView error = form.findViewById(R.id.tvError);
        form.findViewById(R.id.layoutSubmit).performClick();
        // The name is checked before the text: with both empty, only the name message is shown.
        assertEquals("لطفا نام خود را وارد نمایید", error.getText().toString());
        type(form, R.id.commentName, "رضا");
        form.findViewById(R.id.layoutSubmit).performClick();
        assertEquals("لطفا متن خود را وارد نمایید", error.getText().toString());
        type(form, R.id.commentText, "کاش درباره باتری هم می نوشتید.");
        form.findViewById(R.id.layoutSubmit).performClick();
        // The form closes only after the server accepts the comment, so this wait covers the round
        // trip.
        waitUntil(() -> !form.isShowing());
        assertEquals("نظر شما با موفقیت ثبت شد", ShadowToast.getTextOfLatestToast());

        // pulled down, the list shows the new comment first
        refresh(comments);
        // 2 = the one seeded comment plus the new one.
        waitUntil(() -> count(comments) == 2);
        RecyclerView rows = comments.findViewById(R.id.recyclerView);
        assertTrue(shows(comments, "کاش درباره باتری هم می نوشتید."));
        // Child 0 carries the new author, so the reply is ordered newest first.
        assertEquals("رضا", ((TextView) rows.getChildAt(0).findViewById(R.id.blog_comment_name)).getText().toString());
    }

    @Test
    public void faqFromDrawerOpensQuestionsToTheirAnswers() throws Exception {
        ActivityQuestions faq = fromDrawer(R.id.drawer_item_questions, ActivityQuestions.class);
        waitUntil(() -> shows(faq, "امکان مرجوع کردن کالا هست؟"));
        assertTrue(shows(faq, "زمان ارسال سفارش چقدر است؟"));
        // Answers stay hidden until their question is tapped.
        assertFalse(shows(faq, "تا هفت روز پس از تحویل"));

        clickText(faq, "امکان مرجوع کردن کالا هست؟");
        waitUntil(() -> shows(faq, "تا هفت روز پس از تحویل، کالای سالم را می توانید مرجوع کنید."));
        // Tapping one question opens only its own answer; the others stay closed.
        assertFalse(shows(faq, "پرداخت اینترنتی"));

        clickText(faq, "امکان مرجوع کردن کالا هست؟");
        idle();
        // A second tap on the same question closes its answer again.
        assertFalse(shows(faq, "تا هفت روز پس از تحویل"));
    }

    @Test
    public void aboutFromDrawerShowsTheShopAndItsLinksGoOutside() throws Exception {
        AboutActivity about = fromDrawer(R.id.drawer_item_about, AboutActivity.class);
        waitUntil(() -> shows(about, "خرید آسان، ارسال سریع"));
        assertTrue(shows(about, "info@shop.example"));
        assertTrue(shows(about, "همه حقوق برای فروشگاه نمونه محفوظ است."));
        assertTrue(shows(about, "شعب فروشگاه"));

        about.findViewById(R.id.btn_email).performClick();
        // Like sharing, the email button goes through a chooser with the mailto Intent inside it.
        Intent mail = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("info@shop.example", mail.getData().getSchemeSpecificPart());
        // Each of the other links leaves the app as an ACTION_VIEW Intent with this address.
        assertEquals("tel:02100000000", outside(about, R.id.btn_call));
        assertEquals("http://telegram.me/shop_example", outside(about, R.id.btn_telegram));
        assertEquals("https://shop.example/terms", outside(about, R.id.btn_use));
        assertEquals("https://shop.example/privacy", outside(about, R.id.btn_licence));
        assertEquals("https://shop.example/about", outside(about, R.id.btn_person));
        assertEquals("https://shop.example/branches", outside(about, R.id.dynamic_btn_layout));
    }

    @Test
    public void hostOpensTheNotificationListAndOneItem() throws Exception {
        // Built directly with no extras; post() can cast this list's adapter to BlogAdapter
        // because the notification list uses it too.
        ActivityNotificationsBlog list = Robolectric.buildActivity(ActivityNotificationsBlog.class).setup().get();
        waitUntil(() -> count(list) == 8);
        assertEquals("راهنمای خرید گوشی", post(list, 0));
        assertTrue(shows(list, "خلاصه مطلب: راهنمای خرید گوشی."));

        // The single notification screen takes its picture, title, date and text from these extras
        // and not from a request.
        Intent item = new Intent().putExtra("IMAGE_URI", server.store.image("blog-1"))
                .putExtra("TITLE", "افتتاح فروشگاه").putExtra("DATE", "1403-09-01").putExtra("CONTENT", "متن اعلان");
        ActivitySingleNotificationsBlog single = Robolectric.buildActivity(ActivitySingleNotificationsBlog.class, item).setup().get();
        assertTrue(shows(single, "افتتاح فروشگاه"));
        assertTrue(shows(single, "تاریخ : 1403-09-01"));
        assertTrue(shows(single, "متن اعلان"));
        single.findViewById(R.id.share_icon).performClick();
        Intent share = shadowOf(single).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Here the shared text is the notification's content itself, not a prefix added in front
        // of it.
        assertEquals("متن اعلان", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    // ---- the rules and error paths they rest on ----

    @Test
    public void aShopWithoutAboutPageSaysSoAndCloses() throws Exception {
        // With the about entry gone, the screen shows a message and finishes itself; waiting on
        // isFinishing covers the async reply.
        server.store.data.remove("about");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        waitUntil(about::isFinishing);
        assertEquals("صفحه درباره ما تنظیم نشده است", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBlogWithoutPostsSaysSo() throws Exception {
        // An empty array, not a missing key, so the reply still holds a list, just with no posts.
        server.store.data.put("blog", new org.json.JSONArray());
        ActivityBlog blog = Robolectric.buildActivity(ActivityBlog.class).setup().get();
        // The empty-list view is the only sign, as count stays 0 both before and after the reply.
        waitUntil(() -> blog.findViewById(R.id.tv_empty_list_category_2).getVisibility() == View.VISIBLE);
        assertEquals(0, count(blog));
    }

    @Test
    public void anFaqEntryWithoutQuestionTextStillOpens() throws Exception {
        // Appends an entry with an empty question; the other entries must still load and open.
        server.store.array("faq").put(new JSONObject().put("question", "").put("answer", "پاسخ بدون پرسش"));
        ActivityQuestions faq = Robolectric.buildActivity(ActivityQuestions.class).setup().get();
        waitUntil(() -> shows(faq, "امکان مرجوع کردن کالا هست؟"));
        clickText(faq, "امکان مرجوع کردن کالا هست؟");
        waitUntil(() -> shows(faq, "تا هفت روز پس از تحویل"));
    }

    @Test
    public void anFaqAnswerWithASemicolonShowsWhole() throws Exception {
        // Index 2 is the entry whose question is tapped below; its answer now holds a semicolon,
        // and the whole answer must still show.
        server.store.array("faq").getJSONObject(2).put("answer", "تا هفت روز پس از تحویل; کالای سالم را می توانید مرجوع کنید.");
        ActivityQuestions faq = Robolectric.buildActivity(ActivityQuestions.class).setup().get();
        waitUntil(() -> shows(faq, "امکان مرجوع کردن کالا هست؟"));
        clickText(faq, "امکان مرجوع کردن کالا هست؟");
        waitUntil(() -> shows(faq, "تا هفت روز پس از تحویل; کالای سالم"));
    }

    @Test
    public void aCommentOfBlanksIsRefusedAndTheFormStaysOpen() throws Exception {
        // Opened straight at post 5018, which has one seeded comment.
        ActivityCommentBlog comments = Robolectric.buildActivity(ActivityCommentBlog.class, new Intent().putExtra("ID", "5018")).setup().get();
        waitUntil(() -> count(comments) == 1);
        comments.findViewById(R.id.float_action_comments).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        type(form, R.id.commentName, " ");
        type(form, R.id.commentText, " ");
        form.findViewById(R.id.layoutSubmit).performClick();
        TextView submit = form.findViewById(R.id.comment_blog_submit);
        // The submit label comes back only when the attempt is over, so the checks below run after
        // any reply.
        waitUntil(() -> submit.getText().toString().equals("ثبت نظر"));
        assertTrue(form.isShowing());
        // No toast means no success message was shown.
        assertNull(ShadowToast.getLatestToast());

        JSONObject list = request("action", "singleComment", "id", "5018", "page", "1");
        // Asking the server directly shows it still holds one comment, so the blank one was not
        // saved.
        assertEquals(1, list.getJSONObject("data").getJSONObject("comments").getJSONArray("orderByDate").length());
    }

    @Test
    public void commentsAskedForAProductIdAreTheProducts() throws Exception {
        // the product screens send the same actions and fields; an id that names no post is a product's
        JSONObject product = request("action", "singleComment", "id", "101", "page", "1");
        // the products' reply: their reviews, with likes
        JSONObject first = product.getJSONObject("data").getJSONObject("comments").getJSONArray("orderByDate").getJSONObject(0);
        // The like count appears in product reviews; the check on the first entry tells the two
        // kinds of reply apart.
        assertTrue(first.has("cld_like_count"));
        // No trace of post 5018 means no blog comments are mixed into the reply.
        assertFalse(product.toString().contains("5018"));
    }

    // ---- helpers ----

    /** Opens the data file's n-th post as the blog list does. */
    private ActivitySingleBlog openPost(int n) throws Exception {
        ActivityBlog blog = Robolectric.buildActivity(ActivityBlog.class).setup().get();
        waitUntil(() -> count(blog) == 8);
        // Taps the post's title as read from the data file, so n counts from the newest post.
        clickText(blog, title(n));
        return next(blog, ActivitySingleBlog.class);
    }

    /** Taps the view and gives the address of the Intent it sends outside the app. */
    private static String outside(Activity a, int id) {
        a.findViewById(id).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Fails unless the tap starts a plain ACTION_VIEW, which rules out a chooser or a screen
        // inside the app.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /**
     * The form's fields are TextInputLayouts, so text goes to their EditText; TestApp.type casts
     * to TextView and would not fit here.
     */
    private static void type(Dialog form, int field, String text) {
        ((TextInputLayout) form.findViewById(field)).getEditText().setText(text);
    }

    /**
     * Builds a fresh home screen, taps the drawer item by id, then builds the started Activity
     * with its Intent; next fails unless the Intent is for type.
     */
    private static <T extends Activity> T fromDrawer(int item, Class<T> type) {
        Activity home = Robolectric.buildActivity(AllLayout.class).setup().get();
        home.findViewById(item).performClick();
        return next(home, type);
    }

    /** The title of the data file's n-th post (0 = the newest). */
    private String title(int n) throws Exception {
        // Entry 0 is the newest post, the order the blog list shows them in.
        return server.store.array("blog").getJSONObject(n).getString("title");
    }

    private static int count(Activity a) {
        // The adapter's count includes rows that are not laid out.
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private static String post(Activity a, int n) {
        // Reads BlogAdapter's items directly; a list that uses another adapter makes this cast
        // throw.
        return ((BlogAdapter) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter()).mItems.get(n).getTitle();
    }
}
