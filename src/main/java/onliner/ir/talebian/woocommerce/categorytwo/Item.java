/*
 * Mutable holder of one product row, built through setters and read through getters. Every value
 * is text and starts null until it is set. Several accessor names differ from their fields:
 * getTitleProductFA and getTitleProductEN read titleFA and titleEN, and getImgRes reads imgResId.
 */
package onliner.ir.talebian.woocommerce.categorytwo;

/**
 * Product row data kept entirely as text.
 */
public class Item {
    private String imgResId;
    private String titleFA;
    private String titleEN;
    private String regularPrice;
    private String salePrice;
    private String id;
    private String currency;
    /**
     * Holds the stock flag as text rather than a boolean, with no default value.
     */
    private String inStock;

    public String getTitleProductFA() {
        return titleFA;
    }

    public void setTitleProductFA(String title) {
        titleFA = title;
    }

    public String getImgRes() {
        return imgResId;
    }

    public void setImgRes(String imgRes) {
        this.imgResId = imgRes;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String price) {
        this.salePrice = price;
    }

    public String getRegularPrice() {
        return regularPrice;
    }

    public void setRegularPrice(String price) {
        this.regularPrice = price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitleProductEN() {
        return titleEN;
    }

    public void setTitleProductEN(String title) {
        titleEN = title;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getInStock() {
        return inStock;
    }

    public void setInStock(String inStock) {
        this.inStock = inStock;
    }


}
