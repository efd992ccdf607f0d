/*
 * Holds two immutable strings, set once by the constructor and read only through the getters;
 * neither is parsed or checked here.
 */
package onliner.ir.talebian.woocommerce.addToCard.orderShop;

/**
 * One order history row. name is the whole row as one ';'-separated record (see OrderUtil);
 * province is the group it is shown under, "order_number    created_at".
 */
public class OrderDataModel {

    private String name, province;

    public OrderDataModel(String name, String province) {
        this.name = name;
        this.province = province;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }
}
