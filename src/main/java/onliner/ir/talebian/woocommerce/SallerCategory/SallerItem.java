/*
 * Plain holder for one product row of a vendor's store list. Every field, the id, prices and
 * currency included, is a String and is written only through these setters. Values therefore keep
 * whatever text form the caller hands in, with no parsing or checks.
 */
package onliner.ir.talebian.woocommerce.SallerCategory;

/**
 * One product of the vendor store list, kept as text (the shape of categorytwo.Item).
 */
public class SallerItem {
    private String imgResId;
    private String titleFA;
    private String titleEN;
    private String regularPrice;
    private String salePrice;
    private String id;
    private String currency;

    public void setTitleProductFA(String title) {
        titleFA = title;
    }

    public void setImgRes(String imgRes) {
        this.imgResId = imgRes;
    }

    public void setSalePrice(String price) {
        this.salePrice = price;
    }

    public void setRegularPrice(String price) {
        this.regularPrice = price;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitleProductEN(String title) {
        titleEN = title;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
