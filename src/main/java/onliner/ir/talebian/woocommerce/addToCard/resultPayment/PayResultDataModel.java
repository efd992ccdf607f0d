/*
 * Holds one line of a payment-result response as plain strings. It covers order-level figures
 * (status, vendor, shipping, discount, subtotal, tax, total), one product's details and prices,
 * and up to five variation attributes: a color, an image and three text slots, each described by
 * the same seven parts. Callers fill an instance through the setters and read it back through the
 * getters. No method parses, calculates or validates, so every value, prices and quantity
 * included, stays exactly the text that was set. Core fields start as null until set, while every
 * variation field starts as the empty string.
 */
package onliner.ir.talebian.woocommerce.addToCard.resultPayment;

/**
 * Declares no constructor, so the implicit no-argument one is used. It inherits equals and
 * hashCode from Object, so two instances holding equal text are still distinct.
 */
public class PayResultDataModel {
    /**
     * The order and product fields from here down to discount have no initializer, so their
     * getters return null until the matching setter runs.
     */
    private String status;
    private String vendorName;
    /**
     * Prices are kept as strings, and nothing here converts them, so any numeric parsing or
     * formatting has to happen in the caller.
     */
    private String shippingPrice;
    private String discountPrice;
    private String subTotalPrice;
    private String productsItem;
    private String discountTotalPrice;
    private String totalTax;
    private String totalPrice;
    private String productImage;
    private String type;
    private String name;
    /**
     * Accessed through setEnName and getEnName. The underscore-named fields are reached through
     * camel-case accessors, for example variation_id through setVariationId and getVariationId.
     */
    private String en_name;
    private String id;
    private String variation_id;
    /**
     * Quantity is text as well, so a value such as "2" must be parsed by whoever reads it before
     * any arithmetic.
     */
    private String quantity;
    private String regular_price;
    private String salePrice;
    private String discount;
    /**
     * Color variation attribute with seven parts (id, termId, tax, name, option, type, value).
     * Each part starts as "", so an absent color reads back as empty text rather than null.
     */
    private String var_color_id = "";
    private String var_color_termId = "";
    private String var_color_tax = "";
    private String var_color_name = "";
    private String var_color_option = "";
    private String var_color_type = "";
    private String var_color_value = "";
    /**
     * Image variation attribute, with the same seven parts and empty-string defaults as the color
     * group.
     */
    private String var_image_id = "";
    private String var_image_termId = "";
    private String var_image_tax = "";
    private String var_image_name = "";
    private String var_image_option = "";
    private String var_image_type = "";
    private String var_image_value = "";
    /**
     * First of three numbered text attribute slots; slots 2 and 3 repeat the same seven parts. The
     * slots are independent, so filling slot 3 does not require slots 1 and 2 to be set.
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

    /**
     * Setters store the given reference as is. Passing null replaces even an empty-string default
     * with null, and the matching getter then returns null.
     */
    public void setStatus(String s) {
        status = s;
    }
    public void setVendorName(String s) {
        vendorName = s;
    }
    public void setShippingPrice(String s) {
        shippingPrice = s;
    }

    public void setDiscountPrice(String s) {
        discountPrice = s;
    }

    public void setSubTotalPrice(String s) {
        subTotalPrice = s;
    }

    public void setProductsItem(String s) {
        productsItem = s;
    }

    public void setDiscountTotalPrice(String s) {
        discountTotalPrice = s;
    }

    public void setTotalTax(String s) {
        totalTax = s;
    }

    public void setTotalPrice(String s) {
        totalPrice = s;
    }

    public void setProductImage(String s) {
        productImage = s;
    }

    public void setType(String s) {
        type = s;
    }

    public void setName(String s) {
        name = s;
    }

    public void setEnName(String s) {
        en_name = s;
    }
    public void setId(String s) {
        id = s;
    }

    public void setVariationId(String s) {
        variation_id = s;
    }
    public void setQuantity(String s) {
        quantity = s;
    }
    public void setRegularPrice(String s) {
        regular_price = s;
    }
    public void setSalePrice(String s) {
        salePrice = s;
    }
    public void setDiscount(String s) {
        discount = s;
    }
    /**
     * Color setters write the var_color_* fields. Like every setter here they overwrite without
     * checking, so calling one twice keeps only the last value.
     */
    public void setColorId(String s) {
        var_color_id = s;
    }
    public void setColorTermId(String s) {
        var_color_termId = s;
    }
    public void setColorTax(String s) {
        var_color_tax = s;
    }
    public void setColorName(String s) {
        var_color_name = s;
    }
    public void setColorOption(String s) {
        var_color_option = s;
    }
    public void setColorType(String s) {
        var_color_type = s;
    }
    public void setColorValue(String s) {
        var_color_value = s;
    }
    public void setImageId(String s) {
        var_image_id = s;
    }
    public void setImageTermId(String s) {
        var_image_termId = s;
    }
    public void setImageTax(String s) {
        var_image_tax = s;
    }
    public void setImageName(String s) {
        var_image_name = s;
    }
    public void setImageOption(String s) {
        var_image_option = s;
    }
    public void setImageType(String s) {
        var_image_type = s;
    }
    public void setImageValue(String s) {
        var_image_value = s;
    }
    /**
     * Text slot setters take the slot number from their suffix: setTextId1 writes var_text_id1,
     * setTextId2 writes var_text_id2, and so on up to 3.
     */
    public void setTextId1(String s) {
        var_text_id1 = s;
    }
    public void setTextTermId1(String s) {
        var_text_termId1 = s;
    }
    public void setTextTax1(String s) {
        var_text_tax1 = s;
    }
    public void setTextName1(String s) {
        var_text_name1 = s;
    }
    public void setTextOption1(String s) {
        var_text_option1 = s;
    }
    public void setTextType1(String s) {
        var_text_type1 = s;
    }
    public void setTextValue1(String s) {
        var_text_value1 = s;
    }
    public void setTextId2(String s) {
        var_text_id2 = s;
    }
    public void setTextTermId2(String s) {
        var_text_termId2 = s;
    }
    public void setTextTax2(String s) {
        var_text_tax2 = s;
    }
    public void setTextName2(String s) {
        var_text_name2 = s;
    }
    public void setTextOption2(String s) {
        var_text_option2 = s;
    }
    public void setTextType2(String s) {
        var_text_type2 = s;
    }
    public void setTextValue2(String s) {
        var_text_value2 = s;
    }
    public void setTextId3(String s) {
        var_text_id3 = s;
    }
    public void setTextTermId3(String s) {
        var_text_termId3 = s;
    }
    public void setTextTax3(String s) {
        var_text_tax3 = s;
    }
    public void setTextName3(String s) {
        var_text_name3 = s;
    }
    public void setTextOption3(String s) {
        var_text_option3 = s;
    }
    public void setTextType3(String s) {
        var_text_type3 = s;
    }
    public void setTextValue3(String s) {
        var_text_value3 = s;
    }
    /**
     * Getters return the stored string with no copy or default. A core field never set returns
     * null, while a variation field never set returns "".
     */
    public String getStatus() {
        return status;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getShippingPrice() {
        return shippingPrice;
    }
    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getSubTotalPrice() {
        return subTotalPrice;
    }

    public String getProductsItem() {
        return productsItem;
    }

    public String getDiscountTotalPrice() {
        return discountTotalPrice;
    }

    public String getTotalTax() {
        return totalTax;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getEnName() {
        return en_name;
    }
    public String getId() {
        return id;
    }

    public String getVariationId() {
        return variation_id;
    }
    public String getQuantity() {
        return quantity;
    }
    public String getRegularPrice() {
        return regular_price;
    }
    public String getSalePrice() {
        return salePrice;
    }
    public String getDiscount() {
        return discount;
    }
    /**
     * Variation getters return "" for any attribute never set. Callers can therefore test for an
     * absent attribute with isEmpty instead of a null check, as long as no setter was given null.
     */
    public String getColorId() {
        return var_color_id;
    }
    public String getColorTermId() {
        return var_color_termId;
    }
    public String getColorTax() {
        return var_color_tax ;
    }
    public String getColorName() {
        return var_color_name ;
    }
    public String getColorOption() {
        return var_color_option;
    }
    public String getColorType() {
        return var_color_type ;
    }
    public String getColorValue() {
        return var_color_value;
    }
    public String getImageId() {
        return var_image_id;
    }
    public String getImageTermId() {
        return var_image_termId;
    }
    public String getImageTax() {
        return var_image_tax;
    }
    public String getImageName() {
        return var_image_name;
    }
    public String getImageOption() {
        return var_image_option;
    }
    public String getImageType() {
        return var_image_type;
    }
    public String getImageValue() {
        return var_image_value ;
    }
    /**
     * Text slot getters mirror the setters by suffix; for example, getTextValue2 returns whatever
     * setTextValue2 last stored.
     */
    public String getTextId1() {
        return var_text_id1 ;
    }
    public String getTextTermId1() {
        return var_text_termId1;
    }
    public String getTextTax1() {
        return var_text_tax1;
    }
    public String getTextName1() {
        return var_text_name1;
    }
    public String getTextOption1() {
        return var_text_option1 ;
    }
    public String getTextType1() {
        return var_text_type1 ;
    }
    public String getTextValue1() {
        return var_text_value1 ;
    }
    public String getTextId2() {
        return var_text_id2 ;
    }
    public String getTextTermId2() {
        return var_text_termId2;
    }
    public String getTextTax2() {
        return var_text_tax2 ;
    }
    public String getTextName2() {
        return var_text_name2;
    }
    public String getTextOption2() {
        return var_text_option2;
    }
    public String getTextType2() {
        return var_text_type2 ;
    }
    public String getTextValue2() {
        return var_text_value2;
    }
    public String getTextId3() {
        return var_text_id3;
    }
    public String getTextTermId3() {
        return var_text_termId3;
    }
    public String getTextTax3() {
        return var_text_tax3;
    }
    public String getTextName3() {
        return var_text_name3;
    }
    public String getTextOption3() {
        return var_text_option3;
    }
    public String getTextType3() {
        return var_text_type3;
    }
    public String getTextValue3() {
        return var_text_value3;
    }
}
