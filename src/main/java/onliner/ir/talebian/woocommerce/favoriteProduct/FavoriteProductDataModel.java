/*
 * Carries the strings of one product row: Persian and English titles, image, sale and regular
 * price, id and currency, each filled from the loaded list.
 */
package onliner.ir.talebian.woocommerce.favoriteProduct;

/**
 * One product row of the wishlist or the recently viewed list. The adapters show the parallel
 * string lists and count the rows by these models, so only the setters are used.
 */
public class FavoriteProductDataModel {

    /**
     * Prices and id stay strings as given, so no number parsing or formatting happens here.
     */
    private String titleProductFA, titleProductEN, imgRes, salePrice, regularPrice, id, currency;

    public void setTitleProductFA(String titleProductFA) {
        this.titleProductFA = titleProductFA;
    }

    public void setTitleProductEN(String titleProductEN) {
        this.titleProductEN = titleProductEN;
    }

    public void setImgRes(String imgRes) {
        this.imgRes = imgRes;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setRegularPrice(String regularPrice) {
        this.regularPrice = regularPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
