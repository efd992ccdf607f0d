/*
 * Drives the app's browsing screens under Robolectric against a local ShopServer: the home drawer,
 * the category tab pager, the category page, the product list, the sort dialog, search and the
 * vendor store. It also posts straight to the server to pin down the sort, stock filter, paging
 * and search rules those screens rely on. Tests change server.store.data before building an
 * activity, because screens fetch as they are created. They then poll with waitUntil for the
 * asynchronous replies, click views, and either read the next started Intent from the shadow or
 * take the started activity with next. List contents are read from the adapters' titleFAS lists
 * through titles.
 */
package onliner.ir.talebian.woocommerce;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import onliner.ir.talebian.woocommerce.SallerCategory.SallerAdapter;
import onliner.ir.talebian.woocommerce.SallerCategory.SallerCategory;
import onliner.ir.talebian.woocommerce.bannerslider.views.BannerSlider;
import onliner.ir.talebian.woocommerce.categoryone.ActivityMain;
import onliner.ir.talebian.woocommerce.categorytwo.ActivitySortDialog;
import onliner.ir.talebian.woocommerce.categorytwo.CategoryTwo;
import onliner.ir.talebian.woocommerce.categorytwo.ItemAdapter;
import onliner.ir.talebian.woocommerce.search.ActivitySearch;
import shopserver.ShopServer;

import static onliner.ir.talebian.woocommerce.TestApp.clickText;
import static onliner.ir.talebian.woocommerce.TestApp.find;
import static onliner.ir.talebian.woocommerce.TestApp.findText;
import static onliner.ir.talebian.woocommerce.TestApp.idle;
import static onliner.ir.talebian.woocommerce.TestApp.next;
import static onliner.ir.talebian.woocommerce.TestApp.post;
import static onliner.ir.talebian.woocommerce.TestApp.refresh;
import static onliner.ir.talebian.woocommerce.TestApp.scrollToEnd;
import static onliner.ir.talebian.woocommerce.TestApp.shows;
import static onliner.ir.talebian.woocommerce.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Categories, product lists, search and the vendor's store (issue 3), against the shop server
 * replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * The product page's class name, compared with the component of started intents so a test can
     * check that a product page was opened without building it.
     */
    private static final String PRODUCT_PAGE = ImmersiveDetailActivity.class.getName();
    /**
     * A fresh server for each test, taken in setUp; tests add categories, products and slides to
     * its store data before the screen under test asks for them.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // Reset runs before the test changes anything, so the counts asserted below assume the
        // store's starting data.
        server = ShopServer.start();
        server.reset();
        // the screens hand these on to each other through statics, which outlive a test
        General.sortFilter = "date";
        // "false" leaves the in-stock filter off, matching the exist value "false" that most
        // archive calls below send.
        General.statusExists = "false";
        // "sub" makes a tab's child open the product list; the drawer test switches it to "parent"
        // to get the category page instead.
        General.archiveBrowse = "sub";
        // The home tests wait for this to become non-empty as their sign that categories arrived,
        // so a value left by an earlier test would let that wait pass at once.
        AllLayout.layeredCategories = "";
    }

    // ---- the jobs ----

    @Test
    public void drawerCategoryOpensTabsWhoseChildrenOpenLists() throws Exception {
        // The home screen is built through setup() so that it starts its category fetch.
        Activity home = Robolectric.buildActivity(AllLayout.class).setup().get();
        // Clicking the drawer entry is only meaningful once the categories are in, so the test
        // polls for the static home fills.
        waitUntil(() -> !AllLayout.layeredCategories.isEmpty());
        home.findViewById(R.id.drawer_item_category).performClick();
        // next hands back the activity the home screen started, so tabs is a live pager screen and
        // not just an Intent.
        Activity tabs = next(home, MainActivityViewPager.class);
        ViewPager pager = tabs.findViewById(R.id.viewpager);

        // one tab a parent category, the last one first; a category without children says so
        assertEquals(4, pager.getAdapter().getCount());
        // The starting data has four parent categories; page 0 carries the title of the last one.
        assertEquals("کتاب", pager.getAdapter().getPageTitle(0));
        // idle drains pending main-looper work, so page 0's content is laid out before shows
        // searches it for the no-children message.
        idle();
        assertTrue(shows(tabs, "فاقد زیردسته"));
        // Because the order is reversed, page 3 holds the first parent, which is the one whose
        // children are checked below.
        pager.setCurrentItem(3);
        idle();
        assertEquals("موبایل و تبلت", pager.getAdapter().getPageTitle(3));
        // The children of a page arrive asynchronously after it is selected, so the test polls
        // rather than asserting at once.
        waitUntil(() -> shows(tabs, "لوازم جانبی"));

        // Clicking a child only records the started Intent in the shadow; the list screen is never
        // built, and only the extras it would receive are checked.
        clickText(tabs, "گوشی موبایل");
        Intent list = shadowOf(tabs).getNextStartedActivity();
        assertEquals(CategoryTwo.class.getName(), list.getComponent().getClassName());
        assertEquals("11", list.getStringExtra("id"));
        assertEquals("گوشی موبایل", list.getStringExtra("title"));

        // The flag is changed on the screen that is already open, and the same child then opens
        // the category page, so the flag is read at click time.
        General.archiveBrowse = "parent";
        clickText(tabs, "گوشی موبایل");
        Intent page = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), page.getComponent().getClassName());
        assertEquals("11", page.getStringExtra("id"));
    }

    @Test
    public void categoryTabsPastTheFifteenthKeepTheirTitles() throws Exception {
        // Twelve more parents (ids 5 to 16) join the four in the data, making sixteen; only
        // fifteen get pages, so id 16 has no tab.
        for (int id = 5; id <= 16; id++) {
            server.store.data.getJSONArray("categories").put(new JSONObject().put("id", id).put("parent", 0).put("title", "دسته " + id));
        }
        Activity home = Robolectric.buildActivity(AllLayout.class).setup().get();
        waitUntil(() -> !AllLayout.layeredCategories.isEmpty());
        home.findViewById(R.id.drawer_item_category).performClick();
        ViewPager pager = next(home, MainActivityViewPager.class).findViewById(R.id.viewpager);
        // pages for the first fifteen, the fifteenth first; each tab's title is its page's
        assertEquals(15, pager.getAdapter().getCount());
        // Reversed, the fifteenth parent (id 15) takes page 0 and the first parent takes page 14.
        assertEquals("دسته 15", pager.getAdapter().getPageTitle(0));
        assertEquals("موبایل و تبلت", pager.getAdapter().getPageTitle(14));
    }

    @Test
    public void categoryPageShowsSliderAdsSubCategoriesAndRows() throws Exception {
        // open builds and starts the category page for category 1 through its "id" extra.
        Activity page = open(ActivityMain.class, "id", "1");
        // The main layout turning visible is the sign that the page has finished loading.
        waitUntil(() -> page.findViewById(R.id.activity_main_layout).getVisibility() == View.VISIBLE);

        // a slide opens its link: here a product
        clickBanner(page.findViewById(R.id.banner_slider), 0);
        // The first slide of category 1 links to product 101.
        Intent slide = shadowOf(page).getNextStartedActivity();
        assertEquals(PRODUCT_PAGE, slide.getComponent().getClassName());
        assertEquals("101", slide.getStringExtra("id"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ads_tile_1).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ads_tile_2).getVisibility());
        // Sub-categories and the product rows are polled together so the assertions below do not
        // depend on which one arrives first.
        waitUntil(() -> shows(page, "لوازم جانبی") && shows(page, "جدیدترین محصولات"));
        assertTrue(shows(page, "محصولات پر فروش"));
        // best sellers first: 107 has sold the most
        assertTrue(shows(page, "شارژر سریع"));

        // a sub-category without children opens its product list
        clickText(page, "تبلت");
        // Category 12 has no children in the data, so it opens a product list instead of
        // expanding.
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(CategoryTwo.class.getName(), list.getComponent().getClassName());
        assertEquals("12", list.getStringExtra("id"));

        // an ad tile (DeepLinkArchive, level 3) opens its category's products
        page.findViewById(R.id.ads_image_tile_1).performClick();
        // The first ad tile's link points at category 12, so it starts the same list screen as the
        // sub-category.
        Intent ad = shadowOf(page).getNextStartedActivity();
        assertEquals(CategoryTwo.class.getName(), ad.getComponent().getClassName());
        assertEquals("12", ad.getStringExtra("id"));

        // a card of the rows opens the product page
        clickText(page, "شارژر سریع");
        Intent product = shadowOf(page).getNextStartedActivity();
        assertEquals(PRODUCT_PAGE, product.getComponent().getClassName());
        assertEquals("107", product.getStringExtra("id"));
    }

    @Test
    public void categoryPageOpensWithoutAReplyAndPastFortyGroupsAndACallSlideDoesNoHarm() throws Exception {
        // The host is pointed at TestApp.NOWHERE so the first page gets no reply, and it is
        // restored in finally so the rest of this test, and later ones, reach the server.
        String host = General.HOST_ADDRESS;
        General.HOST_ADDRESS = TestApp.NOWHERE;
        try {
            // A failed load must still make the main layout visible; otherwise the wait below
            // times out.
            Activity failed = open(ActivityMain.class, "id", "1");
            waitUntil(() -> failed.findViewById(R.id.activity_main_layout).getVisibility() == View.VISIBLE);
        } finally {
            General.HOST_ADDRESS = host;
        }
        // Forty-one children of category 4 (ids 41 to 81) push the sub-category groups past forty;
        // id 81 is the forty-first.
        for (int id = 41; id <= 81; id++) {
            server.store.data.getJSONArray("categories").put(new JSONObject().put("id", id).put("parent", 4).put("title", "زیر " + id).put("image", "category"));
        }
        // Category 4 gets a single slide whose link is a CallNumber type, used after the group
        // check.
        server.store.data.getJSONObject("categorySlides").put("4", new JSONArray().put(new JSONObject().put("image", "slide-1")
                .put("link", new JSONObject().put("type", "CallNumber").put("data", "tel:02100000000"))));
        Activity page = open(ActivityMain.class, "id", "4");
        // the group past the fortieth opens its products
        waitUntil(() -> shows(page, "زیر 81"));
        clickText(page, "زیر 81");
        // The forty-first group opens a list with its own id, so groups past forty are kept.
        assertEquals("81", shadowOf(page).getNextStartedActivity().getStringExtra("id"));
        // a call slide on a phone with no dialer
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities(true), Robolectric throws when no activity resolves a started
        // Intent, so the slide click reaches that failure; the page must survive it.
        clickBanner(page.findViewById(R.id.banner_slider), 0);
        assertFalse(page.isFinishing());
    }

    @Test
    public void emptyCategorySaysSo() throws Exception {
        // Category 4 has no products in the starting data, so its page must show the
        // empty-category message.
        Activity page = open(ActivityMain.class, "id", "4");
        waitUntil(() -> shows(page, "در این دسته، محصولی ثبت نشده است"));
    }

    @Test
    public void subCategoryWithChildrenExpandsToThem() throws Exception {
        // Adding a child under 11 makes 11 a sub-category with children, which switches its click
        // from opening a list to expanding.
        server.store.data.getJSONArray("categories").put(new JSONObject().put("id", 111).put("parent", 11)
                .put("title", "گوشی هوشمند").put("image", "cat-smart"));
        Activity page = open(ActivityMain.class, "id", "1");
        waitUntil(() -> shows(page, "لوازم جانبی"));
        // Grandchildren stay hidden until their parent is clicked.
        assertFalse(shows(page, "گوشی هوشمند"));

        clickText(page, "گوشی موبایل");
        // Expansion may load the children asynchronously, so the test polls for the new title.
        waitUntil(() -> shows(page, "گوشی هوشمند"));
        clickText(page, "گوشی هوشمند");
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(CategoryTwo.class.getName(), list.getComponent().getClassName());
        assertEquals("111", list.getStringExtra("id"));
        assertEquals("گوشی هوشمند", list.getStringExtra("title"));
    }

    @Test
    public void productListPagesRefreshesTogglesGridAndGoesBackToTop() throws Exception {
        // Category 13 starts with three products; twelve more make fifteen, served eight to a
        // page, as pagesFollowOnAndEndEmpty checks directly.
        addProducts(13, 12);
        // The controller is kept so that the activity lifecycle can be driven later.
        ActivityController<CategoryTwo> controller = openList("13");
        CategoryTwo list = controller.get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The first page of eight has to arrive before scrolling can ask for the next.
        waitUntil(() -> rows.getAdapter().getItemCount() >= 8);

        scrollToEnd(rows);
        // One scroll to the end fetches page 2 (seven items), bringing the total to fifteen.
        waitUntil(() -> rows.getAdapter().getItemCount() == 15);
        assertEquals(View.VISIBLE, list.findViewById(R.id.title_action_bar).getVisibility());

        // pulled down, the list loads page 1 afresh
        addProduct(999, "محصول تازه", 13, "2026-12-31");
        // The new product is dated later than every other, so under the date sort it must come
        // first once page 1 is fetched again.
        refresh(list);
        waitUntil(() -> titles(list).get(0).equals("محصول تازه"));

        list.findViewById(R.id.category_change_btn_layout).performClick();
        // The layout button switches the grid to two columns; the manager stays a
        // GridLayoutManager.
        assertEquals(2, ((GridLayoutManager) rows.getLayoutManager()).getSpanCount());

        list.findViewById(R.id.up_floating_button).performClick();
        // idle lets the scroll to the top finish before the first visible position is read.
        idle();
        assertEquals(0, ((GridLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition());

        // a card opens the product page
        clickText(list, "هدفون بی‌سیم");
        Intent product = shadowOf(list).getNextStartedActivity();
        assertEquals(PRODUCT_PAGE, product.getComponent().getClassName());
    }

    @Test
    public void sortDialogReloadsSortedAndInStockOnly() throws Exception {
        // Category 1 holds eight products in the starting data, all on one page.
        ActivityController<CategoryTwo> controller = openList("1");
        CategoryTwo list = controller.get();
        waitUntil(() -> titles(list).size() == 8);

        Activity dialog = sort(controller, R.id.rb_price_asc);
        // Picking a radio button closes the dialog by itself.
        assertTrue(dialog.isFinishing());
        // The choice reaches the list through the shared statics, and the list is cycled through
        // pause and resume so it reloads with the new sort.
        controller.pause().resume();
        // the cheapest first; the product without a price last
        waitUntil(() -> titles(list).size() == 8 && titles(list).get(0).equals("شارژر سریع"));
        // With the cheapest first, the product that has no price comes last at index 7.
        assertEquals("کاور گوشی", titles(list).get(7));

        list.findViewById(R.id.category_sort_btn_layout).performClick();
        Activity dialog2 = next(list, ActivitySortDialog.class);
        // Only the stock check box is toggled here; the price sort picked earlier stays in force.
        dialog2.findViewById(R.id.check_box_stock_toggle).performClick();
        controller.pause().resume();
        // 102 and 108 are out of stock
        waitUntil(() -> titles(list).size() == 6);
        assertFalse(titles(list).contains("کاور گوشی"));
        assertEquals("شارژر سریع", titles(list).get(0));
    }

    @Test
    public void searchFromHomeShowsTheMatchingProducts() throws Exception {
        Activity home = Robolectric.buildActivity(AllLayout.class).setup().get();
        // The search is started from the home screen's menu item, not by building the search
        // screen directly.
        shadowOf(home).clickMenuItem(R.id.search);
        Activity search = next(home, ActivitySearch.class);
        ((EditText) search.findViewById(R.id.search_text)).setText("گوشی");
        search.findViewById(R.id.search_btn).performClick();

        // The results open in the same list screen that categories use.
        Activity results = next(search, CategoryTwo.class);
        // Four titles in the data match the query.
        waitUntil(() -> titles(results).size() == 4);
        assertTrue(shows(results, "نتایج جستجوی *گوشی*"));
        assertTrue(titles(results).contains("گوشی موبایل مدل آلفا"));
        // A title without the query word must not appear among the results.
        assertFalse(shows(results, "تبلت"));
    }

    @Test
    public void vendorStoreShowsHeaderAndProductsAndReloadsAfterSort() throws Exception {
        // opened from a product page's seller
        Activity product103 = open(ImmersiveDetailActivity.class, "id", "103");
        // The seller name shows once the product page has loaded, and only then is there a seller
        // view worth clicking.
        waitUntil(() -> shows(product103, "فروشگاه شمال"));
        product103.findViewById(R.id.detail_seller).performClick();
        Intent toStore = shadowOf(product103).getNextStartedActivity();
        assertEquals(SallerCategory.class.getName(), toStore.getComponent().getClassName());
        // The store is built from the captured Intent so it gets exactly the extras the product
        // page put there.
        ActivityController<SallerCategory> controller = Robolectric.buildActivity(SallerCategory.class, toStore).setup();
        SallerCategory store = controller.get();
        // This vendor has seven products in the data.
        waitUntil(() -> titles(store).size() == 7);
        assertTrue(shows(store, "فروشنده : فروشگاه شمال"));
        assertTrue(shows(store, "شماره تلفن : 01300000002"));
        assertTrue(shows(store, "آدرس : رشت/خیابان امام"));
        // newest first
        assertEquals("گوشی موبایل مدل گاما", titles(store).get(0));

        store.findViewById(R.id.category_sort_btn_layout).performClick();
        Activity dialog = next(store, ActivitySortDialog.class);
        dialog.findViewById(R.id.rb_price_desc).performClick();
        // As in the category list, the sort applies after a pause and resume cycle.
        controller.pause().resume();
        waitUntil(() -> titles(store).get(0).equals("لپ‌تاپ مدل سیگما"));

        // the out-of-stock product is marked
        assertEquals(View.VISIBLE, row(store, "کاور گوشی").findViewById(R.id.no_stock_text).getVisibility());
        // The marker is hidden on rows that are in stock and visible on the sold-out cover, which
        // row scrolls into view before it is looked at.
        assertEquals(View.GONE, row(store, "لپ‌تاپ مدل سیگما").findViewById(R.id.no_stock_text).getVisibility());
        // Clicking the row itself, not a child, opens product 108.
        row(store, "کاور گوشی").performClick();
        Intent product = shadowOf(store).getNextStartedActivity();
        assertEquals(PRODUCT_PAGE, product.getComponent().getClassName());
        assertEquals("108", product.getStringExtra("id"));

        // in stock only: the sold-out cover goes
        store.findViewById(R.id.category_sort_btn_layout).performClick();
        next(store, ActivitySortDialog.class).findViewById(R.id.check_box_stock_toggle).performClick();
        controller.pause().resume();
        // Seven products minus the one sold-out cover leaves six.
        waitUntil(() -> titles(store).size() == 6);
        assertFalse(titles(store).contains("کاور گوشی"));
    }

    @Test
    public void homeSliderDeepLinkArchiveOpensTheProductList() throws Exception {
        Activity home = Robolectric.buildActivity(AllLayout.class).setup().get();
        // The slider is created only once the home data arrives, so the test polls until find
        // locates it.
        waitUntil(() -> find(home, BannerSlider.class) != null);
        // The home screen's first slide is a DeepLinkArchive link to category 11.
        clickBanner(find(home, BannerSlider.class), 0);
        Activity list = next(home, CategoryTwo.class);
        assertEquals("11", list.getIntent().getStringExtra("id"));
        // Category 11 holds three products.
        waitUntil(() -> titles(list).size() == 3);
    }

    // ---- the rules they rest on ----

    @Test
    public void eachSortOrdersTheCategory() throws Exception {
        // All eight products of category 1 appear under every sort, each sent as the sort value
        // the app uses; 108 comes last in every order, and featured gives id order with this data.
        assertEquals("[106, 103, 101, 105, 102, 104, 107, 108]", ids(archive("1", "date", "false", 1)));
        assertEquals("[106, 103, 101, 107, 102, 105, 104, 108]", ids(archive("1", "view", "false", 1)));
        assertEquals("[107, 106, 101, 103, 105, 102, 104, 108]", ids(archive("1", "sale", "false", 1)));
        assertEquals("[101, 102, 103, 104, 105, 106, 107, 108]", ids(archive("1", "featured", "false", 1)));
        assertEquals("[103, 101, 105, 102, 104, 106, 107, 108]", ids(archive("1", "Expensive", "false", 1)));
        assertEquals("[107, 106, 104, 102, 105, 101, 103, 108]", ids(archive("1", "Inexpensive", "false", 1)));
    }

    @Test
    public void inStockFilterDropsWhatIsSoldOut() throws Exception {
        // Turning on the filter removes 102 and 108 and leaves the other six in date order.
        assertEquals("[106, 103, 101, 105, 104, 107]", ids(archive("1", "date", "true", 1)));
        // With the filter off, in_stock must be false for exactly 102 and 108 and true for all the
        // rest.
        JSONArray all = archive("1", "date", "false", 1);
        for (int i = 0; i < all.length(); i++) {
            int id = all.getJSONObject(i).getInt("id");
            assertEquals(id != 102 && id != 108, all.getJSONObject(i).getBoolean("in_stock"));
        }
    }

    @Test
    public void pagesFollowOnAndEndEmpty() throws Exception {
        // Three starting products plus twelve added make fifteen: page 1 has eight, page 2 has
        // seven.
        addProducts(13, 12);
        List<String> seen = new ArrayList<>();
        for (int page = 1; page <= 2; page++) {
            JSONArray items = archive("13", "date", "false", page);
            assertEquals(page == 1 ? 8 : 7, items.length());
            for (int i = 0; i < items.length(); i++) {
                seen.add(items.getJSONObject(i).getString("id"));
            }
        }
        // Fifteen distinct ids across the two pages means no product repeats or is lost at the
        // page boundary.
        assertEquals(15, new java.util.HashSet<>(seen).size());
        // A page past the last returns an empty array and not an error.
        assertEquals(0, archive("13", "date", "false", 3).length());
        // search: every word must be in the title
        JSONObject search = post("action", "search", "query", "مدل گوشی", "sort", "date", "exist", "false", "page", "1");
        // Only titles that contain both words match, returned in date order.
        assertEquals("[103, 101, 102]", ids(search.getJSONArray("data")));
    }

    @Test
    public void afterRefreshScrollingLoadsPageTwoAgain() throws Exception {
        // Three plus twenty gives twenty-three products: pages of eight, eight and seven.
        addProducts(13, 20);
        CategoryTwo list = openList("13").get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() >= 8);
        // Each round waits for the count to grow before scrolling again, so each scroll asks for
        // exactly one more page until all twenty-three are in.
        while (titles(list).size() < 23) {
            int count = titles(list).size();
            scrollToEnd(rows);
            waitUntil(() -> titles(list).size() > count);
        }
        // The full ordered list is kept to compare with after the refresh.
        List<String> all = titles(list);

        refresh(list);
        // A refresh that drops the count below twenty-three shows that page 1 was loaded afresh
        // and the later pages were cleared.
        waitUntil(() -> titles(list).size() < 23);
        scrollToEnd(rows);
        // If the refresh did not reset the page counter, this scroll would fetch page 4 or beyond
        // and the rows would no longer match the front of the earlier list.
        waitUntil(() -> titles(list).size() > 8);
        // page 2 follows page 1 again: no page is skipped
        assertEquals(all.subList(0, titles(list).size()), titles(list));
    }

    @Test
    public void categorySlidesOpenTheirWholeLinks() throws Exception {
        // The slides of category 1 are used here at positions 1 and 2.
        Activity page = open(ActivityMain.class, "id", "1");
        waitUntil(() -> page.findViewById(R.id.activity_main_layout).getVisibility() == View.VISIBLE);

        // an address with "&" in it reaches the browser whole
        clickBanner(page.findViewById(R.id.banner_slider), 1);
        Intent site = shadowOf(page).getNextStartedActivity();
        // A web link is started as an ACTION_VIEW Intent, and its data must keep every query
        // parameter after the "&".
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://shop.example/offers?cat=1&sort=new", site.getDataString());

        // an https t.me link opens the channel by its name
        clickBanner(page.findViewById(R.id.banner_slider), 2);
        // A t.me link is rewritten into the app's resolve scheme with the channel name as the
        // domain.
        assertEquals("tg://resolve?domain=shop_example", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void unknownVendorShowsTheEmptyMessage() throws Exception {
        // No vendor has id 99 in the data, so the store gets no products.
        SallerCategory store = Robolectric.buildActivity(SallerCategory.class,
                new Intent().putExtra("VENDOR_ID", "99")).setup().get();
        waitUntil(() -> store.findViewById(R.id.tv_empty_list_category_2).getVisibility() == View.VISIBLE);
        // With no vendor found, the seller header card stays hidden.
        assertEquals(View.GONE, store.findViewById(R.id.header_saler_card).getVisibility());
    }

    @Test
    public void searchWithNoMatchSaysSo() throws Exception {
        // The "titlesearch" extra makes the list screen run a search; nothing in the data matches
        // this query.
        CategoryTwo list = Robolectric.buildActivity(CategoryTwo.class,
                new Intent().putExtra("titlesearch", "ناموجود")).setup().get();
        waitUntil(() -> list.findViewById(R.id.tv_empty_list_category_2).getVisibility() == View.VISIBLE);
        assertEquals(0, titles(list).size());
    }

    // ---- helpers ----

    /** Adds count in-stock products to a category, one a day newer than the last, all older than the data file's. */
    private void addProducts(int category, int count) throws Exception {
        // Ids start at 901 so they stay clear of the starting products' ids in the 100s; day i
        // makes the product added last the newest.
        for (int i = 1; i <= count; i++) {
            addProduct(900 + i, "لوازم جانبی شماره " + i, category, String.format("2026-05-%02d", i));
        }
    }

    private void addProduct(int id, String title, int category, String date) throws Exception {
        // Every added product has the same price, stock of 3, no sale price and zero sales and
        // views, so only the date sort orders them in a meaningful way.
        server.store.data.getJSONArray("products").put(new JSONObject().put("id", id).put("title", title)
                .put("title_en", "Item " + id).put("categories", new JSONArray().put(category))
                .put("vendor", 1).put("regular_price", "100000").put("sale_price", "").put("stock", 3)
                .put("image", "product").put("date", date).put("sales", 0).put("views", 0).put("featured", false));
    }

    private ActivityController<CategoryTwo> openList(String id) {
        // The controller is returned rather than the activity so tests can drive pause and resume.
        return Robolectric.buildActivity(CategoryTwo.class, new Intent().putExtra("id", id)).setup();
    }

    private static <T extends Activity> T open(Class<T> type, String key, String value) {
        // The Intent carries only the single extra, which is all these screens need to start their
        // requests.
        return Robolectric.buildActivity(type, new Intent().putExtra(key, value)).setup().get();
    }

    /** Opens the sort dialog from the list and picks a radio button. */
    private Activity sort(ActivityController<? extends Activity> list, int radio) {
        // The sort button on the list starts the dialog, and next hands back that dialog for
        // clicking.
        list.get().findViewById(R.id.category_sort_btn_layout).performClick();
        Activity dialog = next(list.get(), ActivitySortDialog.class);
        dialog.findViewById(radio).performClick();
        // The dialog is returned so callers can check that it closed itself after the pick.
        return dialog;
    }

    /** Taps slide n of a banner slider. */
    private static void clickBanner(BannerSlider slider, int n) {
        // The BannerSlider's first child is its ViewPager; the page is switched without animation
        // so it takes effect at once.
        ViewPager pager = (ViewPager) slider.getChildAt(0);
        pager.setCurrentItem(n, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A ViewPager keeps neighbouring pages as children, and child order is not page order,
            // so the child in view is the one whose left edge equals the scroll offset; for pages
            // 300 wide, slide 2 sits at left 600 with scrollX 600.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        // No child at the scroll offset means the slider has fewer than n + 1 slides.
        fail("no slide " + n);
    }

    /** The product titles the screen's list holds, in order. */
    private static List<String> titles(Activity a) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
        // The category list and the vendor store use different adapters that both expose titleFAS;
        // the copy is a snapshot that later loads do not change.
        return new ArrayList<>(adapter instanceof ItemAdapter ? ((ItemAdapter) adapter).titleFAS : ((SallerAdapter) adapter).titleFAS);
    }

    /** The row of the screen's list that shows this product, scrolled into view. */
    private static View row(Activity a, String title) {
        RecyclerView rows = a.findViewById(R.id.recyclerView);
        // The row is scrolled into view first because a RecyclerView only creates views for rows
        // near the screen; a title that is not in the list gives index -1, and the assertion below
        // then fails.
        rows.scrollToPosition(titles(a).indexOf(title));
        idle();
        View v = findText(rows, title);
        assertNotNull("no row " + title, v);
        // findText returns the text view, so the loop climbs to the RecyclerView's direct child,
        // which is the row whose click handler and stock marker the tests need.
        while (v.getParent() != rows) {
            v = (View) v.getParent();
        }
        return v;
    }

    private JSONArray archive(String id, String sort, String exist, int page) throws Exception {
        // Level 3 asks for a single category's products; the list sits under the reply's "newest"
        // object.
        return post("action", "archive", "level", "3", "id", id, "sort", sort, "exist", exist, "page", "" + page)
                .getJSONObject("newest").getJSONArray("data");
    }

    /**
     * Ids are gathered as integers so that List.toString renders them like "[101, 102]" to compare
     * with the expected strings.
     */
    private static String ids(JSONArray items) throws Exception {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            ids.add(items.getJSONObject(i).getInt("id"));
        }
        return ids.toString();
    }
}
