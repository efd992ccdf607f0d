/*
 * Tests the trial request screen: it fills the URL and mobile fields, taps submit and checks first
 * the checks made on the phone and then the refusal from the LicenceServer. The server is started
 * before the screen is built in setUp. A refused field shows its message through
 * EditText.setError, and the progress bar becomes visible only when a request is sent, so its
 * visibility tells whether anything went out.
 */
package onliner.ir.talebian.woocommerce;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import onliner.ir.talebian.woocommerce.activities.ActivityRequestCustomer;
import shopserver.LicenceServer;

import static onliner.ir.talebian.woocommerce.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The trial request screen against the licence stand-in, which always refuses. */
@RunWith(RobolectricTestRunner.class)
public class RequestCustomerTest {

    /**
     * A fresh screen for every test, built in setUp.
     */
    private ActivityRequestCustomer screen;

    @Before
    public void setUp() throws Exception {
        LicenceServer.start();
        screen = Robolectric.buildActivity(ActivityRequestCustomer.class).setup().get();
    }

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    /**
     * Clears the old errors first, so after each call a field's error can only come from this
     * submit.
     */
    private void submit(String url, String mobile) {
        field(R.id.customer_request_url).setText(url);
        field(R.id.customer_request_mobile).setText(mobile);
        field(R.id.customer_request_url).setError(null);
        field(R.id.customer_request_mobile).setError(null);
        screen.findViewById(R.id.submit_btn).performClick();
    }

    @Test
    public void malformedInputIsRefusedOnItsFieldAndNothingIsSent() {
        // A 10-digit mobile is refused.
        submit("shop.example", "0912345678");
        assertNotNull(field(R.id.customer_request_mobile).getError());
        // 11 digits are not enough: a mobile that does not start with 09 is refused too.
        submit("shop.example", "08123456789");
        assertNotNull(field(R.id.customer_request_mobile).getError());
        // With a valid mobile, only the address without a dot gets an error, so each field is
        // checked on its own.
        submit("shopexample", "09123456789");
        assertNotNull(field(R.id.customer_request_url).getError());
        assertNull(field(R.id.customer_request_mobile).getError());
        // The progress bar never showed, so none of the three attempts sent a request.
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void wellFormedRequestShowsTheRefusalAndStaysOnTheFirstStep() throws Exception {
        submit("shop.example", "09123456789");
        // Checked right after the tap, before any reply: the bar shows as soon as the request is
        // sent.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progressBar).getVisibility());
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("درخواست نسخه آزمایشی پذیرفته نشد", ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        // After a refusal the code field stays hidden and the button keeps its first-step label,
        // so the screen does not move on to the code step.
        assertEquals(View.GONE, screen.findViewById(R.id.customer_request_code).getVisibility());
        assertEquals("دریافت کد فعال سازی", ((TextView) screen.findViewById(R.id.button_text)).getText().toString());
    }
}
