/*
 * Holds one private icon string that starts empty rather than null and is read through getIcon.
 */
package onliner.ir.talebian.woocommerce.addToCard.recyclerPayment;

/**
 * One payment gateway of the paymentMethod reply; PaymentAdapter shows its icon.
 */
public class PaymentDataModel {

    private String icon = "";

    public String getIcon() {
        return icon;
    }
}
