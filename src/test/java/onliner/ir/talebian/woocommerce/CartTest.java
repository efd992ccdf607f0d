/*
 * Drives the shop app's cart, checkout, address and payment-result screens under Robolectric
 * against a local ShopServer, and also posts actions straight to that server to check its cart,
 * coupon, stock and order rules. Each test starts from a reset server and cleared General statics.
 * Where needed it signs in by registering token t1 for EMAIL on both the server and the Session,
 * then seeds the cart with add_to_cart posts. It opens a screen, waits on its asynchronous loads
 * with waitUntil, and reads back either views or the server's state. Screens chain through started
 * intents, which tests follow with next or by building the started activity themselves;
 * pause().resume() replays a return to a screen so it reloads.
 */
package onliner.ir.talebian.woocommerce;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import onliner.ir.talebian.woocommerce.activities.ActivityLogin;
import onliner.ir.talebian.woocommerce.addToCard.ActivityAddAddressList;
import onliner.ir.talebian.woocommerce.addToCard.ActivityAddToCard;
import onliner.ir.talebian.woocommerce.addToCard.ActivityAddressList;
import onliner.ir.talebian.woocommerce.addToCard.ActivityInformation;
import onliner.ir.talebian.woocommerce.addToCard.ActivityPaymentResult;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;
import shopserver.CartActions;
import shopserver.ShopServer;

import static onliner.ir.talebian.woocommerce.TestApp.idle;
import static onliner.ir.talebian.woocommerce.TestApp.next;
import static onliner.ir.talebian.woocommerce.TestApp.post;
import static onliner.ir.talebian.woocommerce.TestApp.read;
import static onliner.ir.talebian.woocommerce.TestApp.shows;
import static onliner.ir.talebian.woocommerce.TestApp.text;
import static onliner.ir.talebian.woocommerce.TestApp.type;
import static onliner.ir.talebian.woocommerce.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cart, checkout and payment (issue 5), against the shop server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CartTest {

    /**
     * Account used by every signed-in test; signIn ties it to token t1, and the server-side
     * helpers query the cart and orders under it.
     */
    private static final String EMAIL = "user@shop.example";
    /**
     * Started and reset in setUp, so no cart, token or order carries over from an earlier test;
     * its base URL is used to check the bank link.
     */
    private ShopServer server;
    /**
     * Wraps the application's stored login state; tests write the token and email into it so the
     * screens send them to the server.
     */
    private Session session;

    /**
     * Runs before each test; the order matters, since the server must be running and reset before
     * any screen or post reaches it.
     */
    @Before
    public void setUp() throws Exception {
        // Returns the server the rest of the class posts to; reset follows so state left by other
        // tests is dropped even if start hands back a running instance.
        server = ShopServer.start();
        server.reset();
        // Built on the Robolectric application, the same context the activities read their session
        // from.
        session = new Session(RuntimeEnvironment.getApplication());
        // the screens hand these on to each other through statics, which outlive a test
        General.countProducts.clear();
        // Emptied so a result or payment status left by an earlier test's screens cannot be read
        // as this one's.
        General.jsonResult = "";
        General.statusPayment = "";
        // Restored to true before each test so the screens begin from this starting value.
        General.asyncStatus = true;
        // what the launcher takes from the shop's settings
        General.currency = "تومان";
        // Cleared so no payment gateway chosen in an earlier test is still selected.
        ActivityInformation.paymentMethodId = "";
    }

    // ---- the jobs ----

    @Test
    public void cartShowsItemsTotalsAndShipping() throws Exception {
        // Sign-in comes first, so the add_to_cart posts below fill the account's cart and not a
        // visitor's.
        signIn();
        post("action", "add_to_cart", "googleID", EMAIL, "product_id", "103", "quantity", "1");
        post("action", "add_to_cart", "googleID", EMAIL, "product_id", "104", "quantity", "1");

        // The name waited for is product 103's; waiting lets the cart's asynchronous load fill the
        // list before any total is read.
        Activity cart = openCart();
        waitUntil(() -> shows(cart, "گوشی موبایل مدل گاما"));
        // 14,900,000 + 8,700,000 and the first shipping method's 150,000
        assertEquals("23,750,000 تومان", text(cart, R.id.total_price));
        // The lookup is scoped to the card_all_price container, so only the shipping price inside
        // the totals card is read.
        assertEquals("150,000 تومان", ((TextView) cart.findViewById(R.id.card_all_price).findViewById(R.id.add_to_card_shipping_price)).getText().toString());
        // Product 103's own line price, shown in its row as well as in the total.
        assertTrue(shows(cart, "14,900,000 تومان"));
        // With items present, the empty-cart message stays hidden.
        assertEquals(View.GONE, cart.findViewById(R.id.tv_empty_card).getVisibility());
    }

    /**
     * Without sign-in or posts, the server returns no items for the visitor, so the cart must show
     * its empty message.
     */
    @Test
    public void emptyCartSaysSo() throws Exception {
        Activity cart = openCart();
        waitUntil(() -> cart.findViewById(R.id.tv_empty_card).getVisibility() == View.VISIBLE);
        // Without items there is no checkout button, so no empty order can be started from here.
        assertEquals(View.GONE, cart.findViewById(R.id.finnish_your_bye_btn).getVisibility());
    }

    /**
     * Opens the cart screen the way a product page does, with action add_to_cart and a chosen
     * variation, and without signing in.
     */
    @Test
    public void productPageAddsToCart() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAddToCard.class);
        intent.putExtra("action", "add_to_cart");
        intent.putExtra("product_id", "101");
        intent.putExtra("variation_id", "1011");
        // setup() runs create, start and resume, so the screen's add request goes out at once.
        Activity cart = Robolectric.buildActivity(ActivityAddToCard.class, intent).setup().get();

        waitUntil(() -> shows(cart, "گوشی موبایل مدل آلفا"));
        // Both variation attributes of 1011 have to appear next to the product.
        assertTrue(shows(cart, "مشکی") && shows(cart, "۶۴ گیگابایت"));
        assertEquals("12,050,000 تومان", text(cart, R.id.total_price));
        // No one signed in, so the line is stored under the session's own email; reading that cart
        // shows the variation id reached the server.
        assertEquals("1011", line(cartOf(session.getUserEmail()), 0).getString("variation_id"));
    }

    /**
     * The spinner changes the on-screen total at once, but the server's quantity is only checked
     * after the checkout button is pressed.
     */
    @Test
    public void quantityChangeMovesTotalAndReachesServerAtCheckout() throws Exception {
        signIn();
        post("action", "add_to_cart", "googleID", EMAIL, "product_id", "103", "quantity", "1");
        Activity cart = openCart();
        waitUntil(() -> shows(cart, "گوشی موبایل مدل گاما"));

        // stock 3: a spinner of 1..3
        Spinner spinner = find(cart, Spinner.class);
        // Position 2 is the third entry, quantity 3: 3 × 14,900,000 = 44,700,000, plus 150,000
        // shipping gives the 44,850,000 awaited next.
        spinner.setSelection(2);
        waitUntil(() -> text(cart, R.id.total_price).equals("44,850,000 تومان"));

        // Pressing checkout while signed in starts ActivityInformation; the server quantity is
        // read only once that screen has loaded its shipping methods.
        cart.findViewById(R.id.finnish_your_bye_btn).performClick();
        Activity checkout = next(cart, ActivityInformation.class);
        waitUntil(() -> shows(checkout, "پست پیشتاز"));
        assertEquals("3", line(cartOf(EMAIL), 0).getString("quantity"));
    }

    /**
     * Over-stock input is allowed on screen with a warning; the server trims the quantity when the
     * order moves on.
     */
    @Test
    public void freeQuantityFieldWarnsOverStock() throws Exception {
        signIn();
        // stock 20: a free field with + and -
        post("action", "add_to_cart", "googleID", EMAIL, "product_id", "106", "quantity", "1");
        Activity cart = openCart();
        // 1,250,000 is product 106's price, so its appearance means the line is bound.
        waitUntil(() -> shows(cart, "1,250,000 تومان"));

        EditText quantity = (EditText) cart.findViewById(R.id.quantity_edit_text);
        // 25 is above the stock of 20; idle runs the field's pending work so the warning and total
        // update.
        quantity.setText("25");
        idle();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.error_quantity).getVisibility());
        // The screen multiplies the typed 25 without capping it: 25 × 1,250,000 = 31,250,000, plus
        // 150,000 shipping = 31,400,000.
        assertEquals("31,400,000 تومان", text(cart, R.id.total_price));

        // the server keeps an order within the stock
        cart.findViewById(R.id.finnish_your_bye_btn).performClick();
        Activity checkout = next(cart, ActivityInformation.class);
        waitUntil(() -> shows(checkout, "پست پیشتاز"));
        // After checkout the server holds the quantity at the stock, 20, not the typed 25.
        assertEquals("20", line(cartOf(EMAIL), 0).getString("quantity"));
    }

    /**
     * Deletes the first line through its confirm dialog and expects the cart screen to reload with
     * only product 104.
     */
    @Test
    public void removeItem() throws Exception {
        signIn();
        post("action", "add_to_cart", "googleID", EMAIL, "product_id", "103", "quantity", "1");
        post("action", "add_to_cart", "googleID", EMAIL, "product_id", "104", "quantity", "1");
        Activity cart = openCart();
        waitUntil(() -> shows(cart, "گوشی موبایل مدل گاما"));

        ((View) cart.findViewById(R.id.delete_product_basket)).performClick();
        // The delete button opens an AlertDialog; confirming it with the positive button sends the
        // removal.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "حذف با موفقیت انجام شد".equals(ShadowToast.getTextOfLatestToast()));

        // After the success toast, the cart starts itself again; next follows that restart.
        Activity reloaded = next(cart, ActivityAddToCard.class);
        // Only product 104 remains: 8,700,000 plus 150,000 shipping = 8,850,000.
        waitUntil(() -> shows(reloaded, "8,850,000 تومان"));
        assertFalse(shows(reloaded, "گوشی موبایل مدل گاما"));
        // Checks the server cart too, not only the screen: one line is left.
        assertEquals(1, cartOf(EMAIL).getJSONArray("items").length());
    }

    /**
     * A visitor's checkout goes to the login screen tagged with the cart's name, and after login
     * goes on to checkout with the visitor's cart now on the account.
     */
    @Test
    public void checkoutSignedOutGoesThroughSignIn() throws Exception {
        // Read before any sign-in, so this is the session's visitor id that the cart is kept
        // under.
        String visitor = session.getUserEmail();
        post("action", "add_to_cart", "googleID", visitor, "product_id", "103", "quantity", "1");
        Activity cart = openCart();
        waitUntil(() -> shows(cart, "گوشی موبایل مدل گاما"));

        cart.findViewById(R.id.finnish_your_bye_btn).performClick();
        Intent toLogin = shadowOf(cart).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), toLogin.getComponent().getClassName());
        // The "addToCard" extra tells login to go on to checkout instead of just closing.
        assertEquals("addToCard", toLogin.getStringExtra("ActivityName"));

        // The login intent is built into an activity by hand; login checks the email and password
        // against the shop server.
        Activity login = Robolectric.buildActivity(ActivityLogin.class, toLogin).setup().get();
        ((TextView) login.findViewById(R.id.et_login_email)).setText(EMAIL);
        ((TextView) login.findViewById(R.id.et_login_pass)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        // Login finishes itself after success, so waiting for isFinishing is waiting for the
        // sign-in round trip.
        waitUntil(login::isFinishing);

        Activity checkout = next(login, ActivityInformation.class);
        waitUntil(() -> shows(checkout, "پست پیشتاز"));
        // Checkout shows the account's stored billing address once the cart belongs to it.
        assertTrue(shows(checkout, "تهران، خیابان ولیعصر، پلاک ۱۰"));
        // the visitor's cart is the account's now
        assertEquals(1, cartOf(EMAIL).getJSONArray("items").length());
    }

    /**
     * Swaps the checkout's address for the other one in the address list and checks checkout shows
     * it after returning.
     */
    @Test
    public void addressStepPicksAnotherAddress() throws Exception {
        signIn();
        post("action", "add_to_cart", "googleID", EMAIL, "product_id", "103", "quantity", "1");
        // The controller is kept so the test can pause and resume checkout, which makes it reload
        // its data.
        ActivityController<ActivityInformation> checkoutController = openCheckout();
        Activity checkout = checkoutController.get();
        waitUntil(() -> shows(checkout, "تهران، خیابان ولیعصر، پلاک ۱۰"));
        // All three shipping methods the server offers are listed on the address step.
        assertTrue(shows(checkout, "پست پیشتاز") && shows(checkout, "پیک فوری (تهران)") && shows(checkout, "تحویل حضوری از فروشگاه"));

        checkout.findViewById(R.id.change_address_tv).performClick();
        Activity list = next(checkout, ActivityAddressList.class);
        // rows counts laid-out children, so 2 means both the billing and shipping rows are on
        // screen.
        waitUntil(() -> rows(list) == 2);
        // row 1 is the shipping address
        clickRow(list, 1, R.id.card_address);
        // Choosing an address finishes the list at once, as returning to checkout needs.
        assertTrue(list.isFinishing());

        // Resuming checkout replays the return from the list, which makes it fetch and show the
        // chosen address.
        checkoutController.pause().resume();
        waitUntil(() -> shows(checkout, "اصفهان، خیابان چهارباغ، پلاک ۵"));
        // The session stores the "true" string once an address has been chosen.
        assertEquals("true", session.getAddressValue());
    }

    /**
     * Deletes the billing address, edits the shipping one and adds a new billing one, checking the
     * server and checkout after each step.
     */
    @Test
    public void addressStepDeactivatesEditsAndAdds() throws Exception {
        signIn();
        ActivityController<ActivityInformation> checkoutController = openCheckout();
        Activity checkout = checkoutController.get();
        waitUntil(() -> shows(checkout, "تهران، خیابان ولیعصر، پلاک ۱۰"));

        // deactivate the billing address
        checkout.findViewById(R.id.change_address_tv).performClick();
        Activity list = next(checkout, ActivityAddressList.class);
        waitUntil(() -> rows(list) == 2);
        // Row 0 is the billing address; deleting it needs the dialog's positive button.
        clickRow(list, 0, R.id.delete_address);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "آدرس با موفقیت حذف شد".equals(ShadowToast.getTextOfLatestToast()));
        // The server's ConfirmShipping reply no longer holds a billing entry.
        assertFalse(addresses().has("billing"));

        // edit the shipping address, now the only row
        checkoutController.pause().resume();
        waitUntil(() -> shows(checkout, "اصفهان، خیابان چهارباغ، پلاک ۵"));
        checkout.findViewById(R.id.change_address_tv).performClick();
        Activity list2 = next(checkout, ActivityAddressList.class);
        waitUntil(() -> rows(list2) == 1);
        clickRow(list2, 0, R.id.edit_address);
        Activity edit = next(list2, ActivityAddAddressList.class);
        // The edit form opens filled from the stored address, including the state spinner at
        // position 6.
        assertEquals("علی", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        assertEquals(6, ((Spinner) edit.findViewById(R.id.spinner_state)).getSelectedItemPosition());
        type(edit, R.id.et_address, "اصفهان، خیابان چهارباغ، پلاک ۹");
        edit.findViewById(R.id.btn_save_address).performClick();
        waitUntil(edit::isFinishing);
        // Editing shipping must leave billing deleted, not bring it back.
        assertFalse(addresses().has("billing"));
        checkoutController.pause().resume();
        waitUntil(() -> shows(checkout, "اصفهان، خیابان چهارباغ، پلاک ۹"));

        // add a billing address
        checkout.findViewById(R.id.btn_add_address).performClick();
        Activity form = next(checkout, ActivityAddAddressList.class);
        saveAddress(form);
        waitUntil(form::isFinishing);
        // Spinner position 5, picked in saveAddress, is sent as the state code FRS.
        assertEquals("FRS", addresses().getJSONObject("billing").getString("state"));
        checkoutController.pause().resume();
        waitUntil(() -> shows(checkout, "شیراز، خیابان زند"));
    }

    /**
     * Without a token the server refuses the save; the form shows the server's reason and stays
     * open for another try.
     */
    @Test
    public void refusedAddressSaveShowsTheServersReason() throws Exception {
        // no sign-in: the server refuses the address
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAddAddressList.class).putExtra("TYPE", "billing");
        Activity form = Robolectric.buildActivity(ActivityAddAddressList.class, intent).setup().get();
        saveAddress(form);
        waitUntil(() -> "ابتدا وارد حساب کاربری شوید".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }

    /**
     * Walks the review and payment steps with the courier chosen, then applies a refused and an
     * accepted coupon and turns discounts off again.
     */
    @Test
    public void reviewThenPaymentWithCoupons() throws Exception {
        signIn();
        post("action", "add_to_cart", "googleID", EMAIL, "product_id", "103", "quantity", "1");
        Activity checkout = openCheckout().get();
        waitUntil(() -> shows(checkout, "پست پیشتاز"));
        // choose the courier
        clickRow(checkout, 1, R.id.send_type_item_layout);

        checkout.findViewById(R.id.finnish_your_bye_btn).performClick();
        // Both the step title and the total are awaited, since the step shows before its numbers
        // arrive.
        waitUntil(() -> shows(checkout, "بازبینی خرید") && text(checkout, R.id.tv_review_total).equals("15,150,000 تومان"));
        assertTrue(shows(checkout, "گوشی موبایل مدل گاما"));
        assertEquals("250,000 تومان", text(checkout, R.id.tv_review_shipping));
        // the current step's number in the step colour, the later one's in white
        assertEquals(0xFF2E7D32, ((TextView) checkout.findViewById(R.id.level_3)).getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((TextView) checkout.findViewById(R.id.level_4)).getCurrentTextColor());

        checkout.findViewById(R.id.finnish_your_bye_btn).performClick();
        // The payment step shows the total without the currency word.
        waitUntil(() -> text(checkout, R.id.tv_pay_total).equals("15,150,000"));
        assertEquals("درگاه زرین پال", text(checkout, R.id.tv_pay_1));
        assertEquals("بانک ملت", text(checkout, R.id.tv_pay_2));
        // Only two gateways are offered, so the third bank slot is hidden.
        assertEquals(View.GONE, checkout.findViewById(R.id.bank_3).getVisibility());

        // an unknown coupon is refused with its message
        ((Switch) checkout.findViewById(R.id.switch_discount)).setChecked(true);
        // The coupon field is used only with the discount switch on; an unknown code gets the
        // server's message as a toast.
        type(checkout, R.id.et_submit_coupon, "NOPE");
        checkout.findViewById(R.id.submit_discount_code).performClick();
        waitUntil(() -> "کد تخفیف وارد شده معتبر نیست".equals(ShadowToast.getTextOfLatestToast()));

        type(checkout, R.id.et_submit_coupon, "OFF10");
        checkout.findViewById(R.id.submit_discount_code).performClick();
        // OFF10 takes 10% of the 14,900,000 items: 1,490,000, so 15,150,000 - 1,490,000 =
        // 13,660,000.
        waitUntil(() -> text(checkout, R.id.tv_pay_discount).equals("1,490,000"));
        assertEquals("13,660,000", text(checkout, R.id.tv_pay_total));

        ((Switch) checkout.findViewById(R.id.switch_discount)).setChecked(false);
        // Turning the switch off restores the undiscounted total, in the text form this test
        // expects.
        waitUntil(() -> text(checkout, R.id.tv_pay_total).equals("15150000 تومان"));
        // The server's cart totals show no discount after the switch is turned off.
        assertEquals("0", totals().getString("discount_total"));
    }

    /**
     * Runs the full path from cart to bank link to result screen and back, checking the order is
     * created pending and the cart screen closes.
     */
    @Test
    public void payCreatesPendingOrderAndResultClosesCart() throws Exception {
        signIn();
        post("action", "add_to_cart", "googleID", EMAIL, "product_id", "103", "quantity", "1");
        ActivityController<ActivityAddToCard> cartController = openCartController();
        Activity cart = cartController.get();
        waitUntil(() -> shows(cart, "گوشی موبایل مدل گاما"));
        cart.findViewById(R.id.finnish_your_bye_btn).performClick();
        // The cart is paused as it would be behind checkout, so resuming it later can finish it.
        cartController.pause();
        ActivityController<ActivityInformation> checkoutController =
                Robolectric.buildActivity(ActivityInformation.class, shadowOf(cart).getNextStartedActivity()).setup();
        Activity checkout = checkoutController.get();
        waitUntil(() -> shows(checkout, "پست پیشتاز"));
        checkout.findViewById(R.id.finnish_your_bye_btn).performClick();
        waitUntil(() -> text(checkout, R.id.tv_review_total).length() > 0);
        checkout.findViewById(R.id.finnish_your_bye_btn).performClick();
        // bank_2 becomes visible only once the payment step has loaded the gateways.
        waitUntil(() -> checkout.findViewById(R.id.bank_2).getVisibility() == View.VISIBLE);

        checkout.findViewById(R.id.bank_2).performClick();
        checkout.findViewById(R.id.finnish_your_bye_btn).performClick();
        waitUntil(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        // the bank's page goes outside the app
        Intent bank = shadowOf(checkout).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, bank.getAction());
        // The first order of a reset server gets id 1001, and the link points at the server's bank
        // page for it.
        assertEquals(server.base + "/bank/?order=1001", bank.getDataString());
        // Fetches the bank page itself to show the link is live and names the order.
        assertTrue(get(bank.getDataString()).contains("1001"));

        // back from the bank
        checkoutController.pause().resume();
        Activity result = next(checkout, ActivityPaymentResult.class);
        waitUntil(() -> shows(result, "در انتظار پرداخت"));
        // The title holds the order id followed by a space.
        assertEquals("1001 ", text(result, R.id.payment_result_title_tex));
        assertTrue(shows(result, "گوشی موبایل مدل گاما"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.btn_complete_pay).getVisibility());
        // While the order is pending, the complete-payment button reopens the same bank link.
        result.findViewById(R.id.btn_complete_pay).performClick();
        assertEquals(bank.getDataString(), shadowOf(result).getNextStartedActivity().getDataString());

        // Leaving the result and resuming the cart must close it, since its order has been placed.
        result.onBackPressed();
        cartController.resume();
        assertTrue(cart.isFinishing());
    }

    // ---- the rules and error paths ----

    @Test
    public void paidOrderBecomesProcessingAndLeavesStock() throws Exception {
        signIn();
        post("action", "add_to_cart", "googleID", EMAIL, "product_id", "105", "quantity", "1");
        post("action", "add_to_cart", "googleID", EMAIL, "product_id", "105", "quantity", "1");
        // goPayment both creates the order and empties the cart; the reply carries the new order
        // id.
        JSONObject reply = post("action", "goPayment", "googleID", EMAIL, "userToken", "t1", "paymentMethod", "mellat");
        int id = reply.getJSONObject("data").getInt("orderID");
        assertEquals("pending", order(id).getString("status"));
        assertEquals(0, cartOf(EMAIL).getJSONArray("items").length());

        // Marks the order paid on the server; this moves it to processing and takes its two units
        // off stock.
        CartActions.paid(server, id);
        assertEquals("processing", order(id).getString("status"));
        assertEquals(0, server.store.product(105).getInt("stock"));
        // sold out now: it is not added again
        post("action", "add_to_cart", "googleID", EMAIL, "product_id", "105", "quantity", "1");
        assertEquals(0, cartOf(EMAIL).getJSONArray("items").length());
    }

    @Test
    public void stockCapsTheCartAndBlocksAnOrderOverIt() throws Exception {
        signIn();
        // Four adds of product 103, whose stock is 3: the fourth is capped, leaving quantity 3.
        for (int i = 0; i < 4; i++) {
            post("action", "add_to_cart", "googleID", EMAIL, "product_id", "103", "quantity", "1");
        }
        assertEquals("3", line(cartOf(EMAIL), 0).getString("quantity"));
        // sold out, a sold-out variation, and a product with variations but none chosen
        post("action", "add_to_cart", "googleID", EMAIL, "product_id", "102", "quantity", "1");
        // Variation 1015 is sold out, and 101 without a variation_id cannot be added, so only
        // 103's line stays.
        post("action", "add_to_cart", "googleID", EMAIL, "product_id", "101", "variation_id", "1015", "quantity", "1");
        post("action", "add_to_cart", "googleID", EMAIL, "product_id", "101", "quantity", "1");
        assertEquals(1, cartOf(EMAIL).getJSONArray("items").length());

        // Stock is lowered under the cart's 3 after the fact, so goPayment must refuse with the
        // product's name in its message.
        server.store.product(103).put("stock", 2);
        JSONObject reply = post("action", "goPayment", "googleID", EMAIL, "userToken", "t1", "paymentMethod", "mellat");
        assertFalse(reply.getBoolean("status"));
        assertEquals("موجودی گوشی موبایل مدل گاما کافی نیست", reply.getString("message"));
    }

    @Test
    public void couponRules() throws Exception {
        signIn();
        post("action", "add_to_cart", "googleID", EMAIL, "product_id", "107", "quantity", "1");
        // a fixed coupon needs a 5,000,000 cart
        JSONObject refused = post("action", "applyCoupon", "googleID", EMAIL, "userToken", "t1", "couponCode", "TAKHFIF500");
        assertFalse(refused.getBoolean("status"));
        assertEquals("حداقل مبلغ خرید برای این کد تخفیف 5000000 است", refused.getJSONObject("data").getString("message"));

        post("action", "add_to_cart", "googleID", EMAIL, "product_id", "103", "quantity", "1");
        // Now 14,900,000 + 350,000 = 15,250,000; less 500,000 gives 14,750,000, plus 150,000
        // shipping = 14,900,000 total.
        JSONObject total = post("action", "applyCoupon", "googleID", EMAIL, "userToken", "t1", "couponCode", "takhfif500")
                .getJSONObject("data").getJSONObject("total");
        assertEquals("15250000", total.getString("subtotal"));
        assertEquals("500000", total.getString("discount_total"));
        assertEquals("14900000", total.getString("total"));
    }

    @Test
    public void checkoutNeedsSignInAndAGateway() throws Exception {
        post("action", "add_to_cart", "googleID", EMAIL, "product_id", "103", "quantity", "1");
        assertFalse(post("action", "ConfirmShipping", "googleID", EMAIL, "userToken", "").getBoolean("status"));
        signIn();
        JSONObject reply = post("action", "goPayment", "googleID", EMAIL, "userToken", "t1", "paymentMethod", "");
        assertEquals("لطفا شیوه پرداخت را انتخاب نمایید", reply.getString("message"));
        // orders() reads the server's stored orders, passing ArrayList::new as the supplier; it
        // must still be empty.
        assertTrue(orders().isEmpty());
    }

    @Test
    public void resultShowsTheVariationsOfEveryItem() throws Exception {
        signIn();
        // Variation index 4 is 1015, given stock so all five variations can be ordered.
        server.store.product(101).getJSONArray("variations").getJSONObject(4).put("stock", 1);
        for (String variation : new String[]{"1011", "1012", "1013", "1014", "1015"}) {
            post("action", "add_to_cart", "googleID", EMAIL, "product_id", "101", "variation_id", variation, "quantity", "1");
        }
        JSONObject reply = post("action", "goPayment", "googleID", EMAIL, "userToken", "t1", "paymentMethod", "mellat");
        // The result screen is built from the goPayment reply and order id alone, without going
        // through the checkout screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPaymentResult.class);
        intent.putExtra("RESULT", reply.toString());
        intent.putExtra("PAY_ID", "" + reply.getJSONObject("data").getInt("orderID"));
        Activity result = Robolectric.buildActivity(ActivityPaymentResult.class, intent).setup().get();
        waitUntil(() -> rows(result) > 0);

        // the fifth item's memory size
        find(result, RecyclerView.class).scrollToPosition(4);
        waitUntil(() -> shows(result, "۵۱۲ گیگابایت"));

        // each line's status change is notified once, not again when its row is bound again
        NotificationManager notifications = (NotificationManager) result.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        // After clearing, rebinding every row must post nothing new.
        notifications.cancelAll();
        find(result, RecyclerView.class).getAdapter().notifyDataSetChanged();
        idle();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void checkoutStepsStopLoadingAndSayWhenTheServerFailsOrRefuses() throws Exception {
        signIn();
        post("action", "add_to_cart", "googleID", EMAIL, "product_id", "103", "quantity", "1");
        // The real host is saved here and put back in finally, so later tests reach the server
        // even if an assertion fails.
        String host = General.HOST_ADDRESS;
        try {
            General.HOST_ADDRESS = TestApp.NOWHERE;
            ActivityController<ActivityInformation> controller = openCheckout();
            Activity checkout = controller.get();
            waitUntil(() -> checkout.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
            // A failed load hides the spinner and shows the connection-error toast instead of
            // loading forever.
            assertEquals("خطا در ارتباط با سرور", ShadowToast.getTextOfLatestToast());
            General.HOST_ADDRESS = host;
            // With the host restored, resuming checkout retries the load.
            controller.pause().resume();
            waitUntil(() -> shows(checkout, "پست پیشتاز"));
            clickRow(checkout, 1, R.id.send_type_item_layout);
            checkout.findViewById(R.id.finnish_your_bye_btn).performClick();
            waitUntil(() -> text(checkout, R.id.tv_review_total).length() > 0);

            General.HOST_ADDRESS = TestApp.NOWHERE;
            checkout.findViewById(R.id.finnish_your_bye_btn).performClick();
            // The payment step's own spinner must also stop when the gateway request fails.
            waitUntil(() -> checkout.findViewById(R.id.progress_bar_pay).getVisibility() == View.GONE);
            General.HOST_ADDRESS = host;
            controller.pause().resume();
            waitUntil(() -> checkout.findViewById(R.id.bank_2).getVisibility() == View.VISIBLE);

            // a refused payment gives the button back, with the server's reason
            server.store.tokens.clear();
            checkout.findViewById(R.id.bank_2).performClick();
            checkout.findViewById(R.id.finnish_your_bye_btn).performClick();
            waitUntil(() -> "ابتدا وارد حساب کاربری شوید".equals(ShadowToast.getTextOfLatestToast()));
            // The checkout button goes back to its pay text and icon so the user can try again.
            assertEquals("پرداخت و تکمیل خرید", text(checkout, R.id.tv_finnish_your_bye));
            assertEquals(View.VISIBLE, checkout.findViewById(R.id.img_icon_left).getVisibility());
        } finally {
            General.HOST_ADDRESS = host;
        }
    }

    @Test
    public void reboundRowsShowOnlyTheirOwnLine() throws Exception {
        signIn();
        // Vendor 0 gives product 103 no vendor, so its review row must show an empty seller name.
        server.store.product(103).put("vendor", 0);
        post("action", "add_to_cart", "googleID", EMAIL, "product_id", "106", "quantity", "1");
        post("action", "add_to_cart", "googleID", EMAIL, "product_id", "107", "quantity", "2");
        post("action", "add_to_cart", "googleID", EMAIL, "product_id", "103", "quantity", "1");
        // the cart: a quantity field bound again changes no other line's quantity
        Activity cart = openCart();
        waitUntil(() -> shows(cart, "شارژر سریع"));
        // A copy of the per-line quantities the cart keeps in General, taken before any rebinding.
        List<String> quantities = new ArrayList<>(General.countProducts);
        RecyclerView.Adapter lines = find(cart, RecyclerView.class).getAdapter();
        RecyclerView.ViewHolder row = lines.createViewHolder(find(cart, RecyclerView.class), lines.getItemViewType(0));
        lines.bindViewHolder(row, 0);
        lines.bindViewHolder(row, 1);
        assertEquals(quantities, General.countProducts);

        // the review: a line without a vendor names none
        Activity checkout = openCheckout().get();
        waitUntil(() -> shows(checkout, "پست پیشتاز"));
        clickRow(checkout, 1, R.id.send_type_item_layout);
        checkout.findViewById(R.id.finnish_your_bye_btn).performClick();
        waitUntil(() -> text(checkout, R.id.tv_review_total).length() > 0);
        RecyclerView list = checkout.findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder review = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(review, 0);
        list.getAdapter().bindViewHolder(review, 2);
        assertEquals("", text(review.itemView, R.id.tv_seller_name));
    }

    @Test
    public void currencyKeepsItsTextOverCartVisits() throws Exception {
        openCart();
        openCart();
        assertEquals("تومان", General.currency);
    }

    // ---- helpers ----

    private void signIn() {
        server.store.tokens.put("t1", EMAIL);
        session.setUserToken("t1");
        session.setUserEmail(EMAIL);
    }

    private Activity openCart() {
        return openCartController().get();
    }

    /**
     * Opens the cart in its "retrive_cart" mode, which only loads; setup() runs it to resumed, so
     * the load starts at once.
     */
    private ActivityController<ActivityAddToCard> openCartController() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAddToCard.class);
        intent.putExtra("action", "retrive_cart");
        return Robolectric.buildActivity(ActivityAddToCard.class, intent).setup();
    }

    /**
     * Checkout is opened with no extras and reads the user from the session.
     */
    private ActivityController<ActivityInformation> openCheckout() {
        return Robolectric.buildActivity(ActivityInformation.class).setup();
    }

    /** Fills in the address form and saves it. */
    private static void saveAddress(Activity form) {
        type(form, R.id.et_name, "مریم");
        type(form, R.id.et_family, "احمدی");
        type(form, R.id.et_address, "شیراز، خیابان زند");
        type(form, R.id.et_mobile, "09130000000");
        ((Spinner) form.findViewById(R.id.spinner_state)).setSelection(5);
        form.findViewById(R.id.btn_save_address).performClick();
    }

    /**
     * Fails the test by name when the screen has no view of that type, instead of returning null.
     */
    private static <T extends View> T find(Activity a, Class<T> type) {
        T found = TestApp.find(a, type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    /**
     * Counts laid-out children, not adapter items, so off-screen lines are not counted.
     */
    private static int rows(Activity a) {
        RecyclerView list = find(a, RecyclerView.class);
        return list.getChildCount();
    }

    /** Taps the view with this id in row n of the screen's first list showing it. */
    private static void clickRow(Activity a, int n, int id) {
        List<View> all = new ArrayList<>();
        all.add(a.getWindow().getDecorView());
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getChildCount() > n
                    && ((RecyclerView) v).getChildAt(n).findViewById(id) != null) {
                ((RecyclerView) v).getChildAt(n).findViewById(id).performClick();
                idle();
                return;
            }
            if (v instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) {
                    all.add(((ViewGroup) v).getChildAt(j));
                }
            }
        }
        throw new AssertionError("no row " + n);
    }

    /**
     * Reads the cart by googleID alone, without a token, so both visitor and account carts can be
     * checked.
     */
    private JSONObject cartOf(String googleID) throws Exception {
        return post("action", "retrive_cart", "googleID", googleID).getJSONObject("data");
    }

    private static JSONObject line(JSONObject cart, int n) throws Exception {
        return cart.getJSONArray("items").getJSONObject(n);
    }

    private JSONObject totals() throws Exception {
        return cartOf(EMAIL).getJSONObject("total");
    }

    /**
     * The addresses come from the ConfirmShipping reply for the signed-in token t1.
     */
    private JSONObject addresses() throws Exception {
        return post("action", "ConfirmShipping", "googleID", EMAIL, "userToken", "t1").getJSONObject("data").getJSONObject("addresses");
    }

    private List<JSONObject> orders() {
        return server.store.state("orders", ArrayList::new);
    }

    private JSONObject order(int id) throws Exception {
        // Reads one order as the signed-in user, so its status can be checked after payment
        // actions.
        return post("action", "getOrder", "id", "" + id, "googleID", EMAIL, "userToken", "t1").getJSONObject("data");
    }

    /**
     * Opens the URL and reads its body through TestApp.read.
     */
    private static String get(String url) throws Exception {
        return read(new URL(url).openConnection());
    }
}
