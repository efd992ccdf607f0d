/*
 * Holds one cart line entirely as strings: the product's identity, stock and vendor details, line
 * and order money totals, and five attribute groups of seven strings each (one color, one image
 * and three text slots). Every value passes through plain accessors with no parsing, checking or
 * conversion, so prices and quantities keep whatever text the caller wrote. The only derived value
 * is getVariationId, which falls back to the product id when no variation id is set. Most
 * attribute fields start as empty strings, so an unset attribute reads back as "" rather than
 * null, while the other object fields and var_image_value start as null.
 */
package onliner.ir.talebian.woocommerce.addToCard.recyclerAddToCard;

public class AddToCardDataModel {

    private String productImage;

    /**
     * A primitive boolean, so it reads false until setin_stock is called, never null.
     */
    private boolean in_stock;

    private String vendorName;

    /**
     * Kept as text like the other numeric values here; any comparison or arithmetic must parse it
     * at the caller.
     */
    private String stockQuantity;

    private String id;

    private String name;

    private String en_name;

    private String type;

    /**
     * When this is null or empty, getVariationId answers with id instead, so either form counts as
     * having no variation.
     */
    private String variation_id;

    /**
     * The line quantity as text; nothing here checks that it is numeric or positive.
     */
    private String quantity;

    /**
     * The price and total fields below hold text only; this class never computes one from another,
     * so each must be set on its own.
     */
    private String regular_price;

    private String salePrice;

    private String discount;

    private String shippingTotal;

    private String totalPrice;

    private String subTotalPrice;

    private String totalTax;

    private String discountTotalPrice;

    /**
     * Starting at "" lets readers test an unset attribute with length() or equals() without a null
     * check.
     */
    private String var_color_id = "";

    private String var_color_termId = "";

    private String var_color_tax = "";

    private String var_color_name = "";

    private String var_color_option = "";

    private String var_color_type = "";

    private String var_color_value = "";

    /**
     * Image group: same seven-field layout as the color group.
     */
    private String var_image_id = "";

    private String var_image_termId = "";

    private String var_image_tax = "";

    private String var_image_name = "";

    private String var_image_option = "";

    private String var_image_type = "";

    /**
     * Unlike its sibling attribute fields this one has no initializer, so getImageValue returns
     * null until setImageValue is called.
     */
    private String var_image_value;

    /**
     * Text slots 1 to 3 repeat the seven-field layout, each field suffixed with its slot number.
     */
    private String var_text_id1 = "";

    private String var_text_termId1 = "";

    private String var_text_tax1 = "";

    private String var_text_name1 = "";

    private String var_text_option1 = "";

    private String var_text_type1 = "";

    private String var_text_value1 = "";

    private String var_text_id2 = "";

    private String var_text_termId2 = "";

    private String var_text_tax2 = "";

    private String var_text_name2 = "";

    private String var_text_option2 = "";

    private String var_text_type2 = "";

    private String var_text_value2 = "";

    private String var_text_id3 = "";

    private String var_text_termId3 = "";

    private String var_text_tax3 = "";

    private String var_text_name3 = "";

    private String var_text_option3 = "";

    private String var_text_type3 = "";

    private String var_text_value3 = "";


    public void setSubTotalPrice(String subTotalPrice) {
        this.subTotalPrice = subTotalPrice;
    }

    public void setDiscountTotalPrice(String discountTotalPrice) {
        this.discountTotalPrice = discountTotalPrice;
    }

    public void setTotalTax(String totalTax) {
        this.totalTax = totalTax;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setStockQuantity(String stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    /**
     * This accessor pair and setin_stock/getin_stock keep the field's lowercase spelling, so
     * callers must use these exact names.
     */
    public void setvendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public void setin_stock(boolean in_stock) {
        this.in_stock = in_stock;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnName(String en_name) {
        this.en_name = en_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stored as given; an empty string here is later treated the same as never set.
     */
    public void setVariationId(String variation_id) {
        this.variation_id = variation_id;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setRegularPrice(String regular_price) {
        this.regular_price = regular_price;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setShippingTotal(String shippingTotal) {
        this.shippingTotal = shippingTotal;
    }

    /**
     * The attribute setters accept null, which replaces the "" default and makes the matching
     * getter return null.
     */
    public void setColorId(String var_color_id) {
        this.var_color_id = var_color_id;
    }

    public void setColorTermId(String var_color_termId) {
        this.var_color_termId = var_color_termId;
    }

    public void setColorTax(String var_color_tax) {
        this.var_color_tax = var_color_tax;
    }

    public void setColorName(String var_color_name) {
        this.var_color_name = var_color_name;
    }

    public void setColorOption(String var_color_option) {
        this.var_color_option = var_color_option;
    }

    public void setColorType(String var_color_type) {
        this.var_color_type = var_color_type;
    }

    public void setColorValue(String var_color_value) {
        this.var_color_value = var_color_value;
    }

    public void setImageId(String var_image_id) {
        this.var_image_id = var_image_id;
    }

    public void setImageTermId(String var_image_termId) {
        this.var_image_termId = var_image_termId;
    }

    public void setImageTax(String var_image_tax) {
        this.var_image_tax = var_image_tax;
    }

    public void setImageName(String var_image_name) {
        this.var_image_name = var_image_name;
    }

    public void setImageOption(String var_image_option) {
        this.var_image_option = var_image_option;
    }

    public void setImageType(String var_image_type) {
        this.var_image_type = var_image_type;
    }

    /**
     * Until this runs, getImageValue returns null, while the other image getters return "".
     */
    public void setImageValue(String var_image_value) {
        this.var_image_value = var_image_value;
    }

    /**
     * Text slot 1 setters; slots 2 and 3 below work the same way on their own fields.
     */
    public void setTextId1(String var_text_id1) {
        this.var_text_id1 = var_text_id1;
    }

    public void setTextTermId1(String var_text_termId1) {
        this.var_text_termId1 = var_text_termId1;
    }

    public void setTextTax1(String var_text_tax1) {
        this.var_text_tax1 = var_text_tax1;
    }

    public void setTextName1(String var_text_name1) {
        this.var_text_name1 = var_text_name1;
    }

    public void setTextOption1(String var_text_option1) {
        this.var_text_option1 = var_text_option1;
    }

    public void setTextType1(String var_text_type1) {
        this.var_text_type1 = var_text_type1;
    }

    public void setTextValue1(String var_text_value1) {
        this.var_text_value1 = var_text_value1;
    }

    public void setTextId2(String var_text_id2) {
        this.var_text_id2 = var_text_id2;
    }

    public void setTextTermId2(String var_text_termId2) {
        this.var_text_termId2 = var_text_termId2;
    }

    public void setTextTax2(String var_text_tax2) {
        this.var_text_tax2 = var_text_tax2;
    }

    public void setTextName2(String var_text_name2) {
        this.var_text_name2 = var_text_name2;
    }

    public void setTextOption2(String var_text_option2) {
        this.var_text_option2 = var_text_option2;
    }

    public void setTextType2(String var_text_type2) {
        this.var_text_type2 = var_text_type2;
    }

    public void setTextValue2(String var_text_value2) {
        this.var_text_value2 = var_text_value2;
    }

    public void setTextId3(String var_text_id3) {
        this.var_text_id3 = var_text_id3;
    }

    public void setTextTermId3(String var_text_termId3) {
        this.var_text_termId3 = var_text_termId3;
    }

    public void setTextTax3(String var_text_tax3) {
        this.var_text_tax3 = var_text_tax3;
    }

    public void setTextName3(String var_text_name3) {
        this.var_text_name3 = var_text_name3;
    }

    public void setTextOption3(String var_text_option3) {
        this.var_text_option3 = var_text_option3;
    }

    public void setTextType3(String var_text_type3) {
        this.var_text_type3 = var_text_type3;
    }

    public void setTextValue3(String var_text_value3) {
        this.var_text_value3 = var_text_value3;
    }




    /**
     * The getters return the stored reference unchanged, so any total never set comes back as
     * null.
     */
    public String getSubTotalPrice() {
        return this.subTotalPrice;
    }

    public String getDiscountTotalPrice() {
        return this.discountTotalPrice;
    }

    public String getTotalTax() {
        return this.totalTax;
    }

    public String getTotalPrice() {
        return this.totalPrice;
    }

    public String getProductImage() {
        return this.productImage;
    }

    public String getStockQuantity() {
        return this.stockQuantity;
    }

    public String getvendorName() {
        return this.vendorName;
    }

    /**
     * Returns false both for an out-of-stock line and for one where stock was never set.
     */
    public boolean getin_stock() {
        return this.in_stock;
    }

    public String getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public String getEnName() {
        return this.en_name;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Picks the variation id if it has at least one character, otherwise the product id. Example:
     * id "42" with variation_id "" or null returns "42"; with variation_id "57" it returns "57".
     * If both are unset, it returns null.
     */
    public String getVariationId() {
        if (variation_id != null && variation_id.length() > 0)
            return this.variation_id;
        else
            return this.id;
    }

    public String getQuantity() {
        return this.quantity;
    }

    public String getRegularPrice() {
        return this.regular_price;
    }

    public String getSalePrice() {
        return this.salePrice;
    }

    public String getDiscount() {
        return this.discount;
    }

    public String getShippingTotal() {
        return this.shippingTotal;
    }

    /**
     * Color getters return "" for any field not yet set, because of the field initializers.
     */
    public String getColorId() {
        return this.var_color_id;
    }

    public String getColorTermId() {
        return this.var_color_termId;
    }

    public String getColorTax() {
        return this.var_color_tax;
    }

    public String getColorName() {
        return this.var_color_name;
    }

    public String getColorOption() {
        return this.var_color_option;
    }

    public String getColorType() {
        return this.var_color_type;
    }

    public String getColorValue() {
        return this.var_color_value;
    }

    public String getImageId() {
        return this.var_image_id;
    }

    public String getImageTermId() {
        return this.var_image_termId;
    }

    public String getImageTax() {
        return this.var_image_tax;
    }

    public String getImageName() {
        return this.var_image_name;
    }

    public String getImageOption() {
        return this.var_image_option;
    }

    public String getImageType() {
        return this.var_image_type;
    }

    /**
     * The only attribute getter that returns null by default.
     */
    public String getImageValue() {
        return this.var_image_value;
    }

    /**
     * Text slot getters; each slot reads only its own numbered fields.
     */
    public String getTextId1() {
        return this.var_text_id1;
    }

    public String getTextTermId1() {
        return this.var_text_termId1;
    }

    public String getTextTax1() {
        return this.var_text_tax1;
    }

    public String getTextName1() {
        return this.var_text_name1;
    }

    public String getTextOption1() {
        return this.var_text_option1;
    }

    public String getTextType1() {
        return this.var_text_type1;
    }

    public String getTextValue1() {
        return this.var_text_value1;
    }

    public String getTextId2() {
        return this.var_text_id2;
    }

    public String getTextTermId2() {
        return this.var_text_termId2;
    }

    public String getTextTax2() {
        return this.var_text_tax2;
    }

    public String getTextName2() {
        return this.var_text_name2;
    }

    public String getTextOption2() {
        return this.var_text_option2;
    }

    public String getTextType2() {
        return this.var_text_type2;
    }

    public String getTextValue2() {
        return this.var_text_value2;
    }

    public String getTextId3() {
        return this.var_text_id3;
    }

    public String getTextTermId3() {
        return this.var_text_termId3;
    }

    public String getTextTax3() {
        return this.var_text_tax3;
    }

    public String getTextName3() {
        return this.var_text_name3;
    }

    public String getTextOption3() {
        return this.var_text_option3;
    }

    public String getTextType3() {
        return this.var_text_type3;
    }

    public String getTextValue3() {
        return this.var_text_value3;
    }


}
