/*
 * Specification row type: a plain subclass that reuses the order row's two-string constructor and
 * adds no state of its own.
 */
package onliner.ir.talebian.woocommerce;

import onliner.ir.talebian.woocommerce.addToCard.orderShop.OrderDataModel;

/**
 * One specification row: name is "feature;value", province the group title it is shown under.
 * The same shape as an order history row, so it is one.
 */
public class City extends OrderDataModel {

    public City(String name, String province) {
        super(name, province);
    }
}
