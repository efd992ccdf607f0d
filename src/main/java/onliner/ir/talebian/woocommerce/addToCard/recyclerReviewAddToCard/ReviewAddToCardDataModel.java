/*
 * Holds one cart row as plain strings for ReviewAddToCardAdapter. It covers the product's
 * identity, prices, quantity and vendor, plus one color, one image and three text variation
 * attributes, each described by id, term id, tax, name, option, type and value. Setters store
 * values as given and getters return them unchanged, with no parsing or validation, so prices and
 * quantity stay text. The adapter calls length() on the three text taxes, the image tax and the
 * color value, which is why most variation fields start as empty strings instead of null.
 */
package onliner.ir.talebian.woocommerce.addToCard.recyclerReviewAddToCard;

public class ReviewAddToCardDataModel {

    /**
     * Product-level fields have no initializer and stay null until set. The type must be set
     * before binding, since the adapter calls contains on it and a null aborts that row.
     */
    private String id;
    private String type;
    private String quantity;
    private String discount;
    private String name;
    private String en_name;
    private String variation_id;
    private String regular_price;
    private String salePrice;
    private String productImage;
    /**
     * This may stay null; the adapter checks for null and for a length over one before showing it.
     */
    private String vendorName;

    /**
     * Totals are kept as text, and nothing in this class parses or sums them, so their format is
     * whatever the setter received.
     */
    private String totalPrice;
    private String totalTax;
    private String discountTotalPrice;
    private String subTotalPrice;

    /**
     * Color fields start as empty strings so getColorValue can be measured without a null check;
     * an empty value hides the color row in the adapter.
     */
    private String var_color_id = "";
    private String var_color_termId = "";
    private String var_color_tax = "";
    private String var_color_name = "";
    private String var_color_option = "";
    private String var_color_type = "";
    private String var_color_value = "";


    /**
     * Image fields also default to empty, and an empty var_image_tax hides the image row.
     */
    private String var_image_id = "";
    private String var_image_termId = "";
    private String var_image_tax = "";
    private String var_image_name = "";
    private String var_image_option = "";
    private String var_image_type = "";
    /**
     * Unlike its neighbours this field has no default, so getImageValue returns null until
     * setImageValue runs. The adapter then turns that null into the text "null" before passing it
     * to Glide.
     */
    private String var_image_value;


    /**
     * The first text attribute. An empty tax hides text row 1, while its name and value fill that
     * row's two labels.
     */
    private String var_text_id1 = "";
    private String var_text_termId1 = "";
    private String var_text_tax1 = "";
    private String var_text_name1 = "";
    private String var_text_option1 = "";
    private String var_text_type1 = "";
    private String var_text_value1 = "";

    /**
     * The second text attribute follows the same rule, tied to text row 2.
     */
    private String var_text_id2 = "";
    private String var_text_termId2 = "";
    private String var_text_tax2 = "";
    private String var_text_name2 = "";
    private String var_text_option2 = "";
    private String var_text_type2 = "";
    private String var_text_value2 = "";

    /**
     * The third text attribute is tied to text row 3.
     */
    private String var_text_id3 = "";
    private String var_text_termId3 = "";
    private String var_text_tax3 = "";
    private String var_text_name3 = "";
    private String var_text_option3 = "";
    private String var_text_type3 = "";
    private String var_text_value3 = "";


    /**
     * With no arguments, every field is filled afterwards through setters, so the model is only
     * partly built until all needed setters have run.
     */
    public ReviewAddToCardDataModel() {

    }
    public void setSubTotalPrice(String price) {
        subTotalPrice = price;
    }
    public void setDiscountTotalPrice(String price) {
        discountTotalPrice = price;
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
    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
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

    public void setVariationId(String variationId) {
        variation_id = variationId;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setRegularPrice(String regularPrice) {
        regular_price = regularPrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }



    /**
     * Setters store the argument as is, so passing null replaces an empty default. A null color
     * value makes the adapter's later length() check throw, which ends binding before the delete
     * button is wired.
     */
    public void setColorId(String colorId) {
        var_color_id = colorId;
    }

    public void setColorTermId(String colorTermId) {
        var_color_termId = colorTermId;
    }

    public void setColorTax(String colorTax) {
        var_color_tax = colorTax;
    }

    public void setColorName(String colorName) {
        var_color_name = colorName;
    }

    public void setColorOption(String colorOption) {
        var_color_option = colorOption;
    }

    public void setColorType(String colorType) {
        var_color_type = colorType;
    }

    public void setColorValue(String colorValue) {
        var_color_value = colorValue;
    }

    public void setImageId(String imageId) {
        var_image_id = imageId;
    }

    public void setImageTermId(String imageTermId) {
        var_image_termId = imageTermId;
    }

    /**
     * A null image tax likewise stops the adapter at its image-row check.
     */
    public void setImageTax(String imageTax) {
        var_image_tax = imageTax;
    }

    public void setImageName(String imageName) {
        var_image_name = imageName;
    }

    public void setImageOption(String imageOption) {
        var_image_option = imageOption;
    }

    public void setImageType(String imageType) {
        var_image_type = imageType;
    }

    /**
     * The adapter hands this value to Glide as the source of the variation image.
     */
    public void setImageValue(String imageValue) {
        var_image_value = imageValue;
    }


    public void setTextId1(String textId1) {
        var_text_id1 = textId1;
    }

    public void setTextTermId1(String textTermId1) {
        var_text_termId1 = textTermId1;
    }

    /**
     * A null here throws at the adapter's first tax check, which skips the checks for rows 2 and 3
     * and the delete handler.
     */
    public void setTextTax1(String textTax1) {
        var_text_tax1 = textTax1;
    }

    public void setTextName1(String textName1) {
        var_text_name1 = textName1;
    }

    public void setTextOption1(String textOption1) {
        var_text_option1 = textOption1;
    }

    public void setTextType1(String textType1) {
        var_text_type1 = textType1;
    }

    public void setTextValue1(String textValue1) {
        var_text_value1 = textValue1;
    }


    public void setTextId2(String textId2) {
        var_text_id2 = textId2;
    }

    public void setTextTermId2(String textTermId2) {
        var_text_termId2 = textTermId2;
    }

    public void setTextTax2(String textTax2) {
        var_text_tax2 = textTax2;
    }

    public void setTextName2(String textName2) {
        var_text_name2 = textName2;
    }

    public void setTextOption2(String textOption2) {
        var_text_option2 = textOption2;
    }

    public void setTextType2(String textType2) {
        var_text_type2 = textType2;
    }

    public void setTextValue2(String textValue2) {
        var_text_value2 = textValue2;
    }


    public void setTextId3(String textId3) {
        var_text_id3 = textId3;
    }

    public void setTextTermId3(String textTermId3) {
        var_text_termId3 = textTermId3;
    }

    public void setTextTax3(String textTax3) {
        var_text_tax3 = textTax3;
    }

    public void setTextName3(String textName3) {
        var_text_name3 = textName3;
    }

    public void setTextOption3(String textOption3) {
        var_text_option3 = textOption3;
    }

    public void setTextType3(String textType3) {
        var_text_type3 = textType3;
    }

    public void setTextValue3(String textValue3) {
        var_text_value3 = textValue3;
    }



    /**
     * Getters return the stored reference unchanged, including null for fields without a default.
     */
    public String getSubTotalPrice() { return subTotalPrice;}
    public String getDiscountTotalPrice() { return discountTotalPrice;}
    public String getTotalTax() { return totalTax;}
    public String getTotalPrice() { return totalPrice ;}
    public String getProductImage() { return productImage;}

    /**
     * The adapter tests this with contains("simple"), so any type text holding that substring
     * counts as simple and hides all variation rows.
     */
    public String getType() {
        return type;
    }
    public String getVendorName() {
        return vendorName;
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

    /**
     * Returned as text and shown in the quantity label without formatting.
     */
    public String getQuantity() {
        return quantity;
    }

    public String getRegularPrice() {
        return regular_price;
    }

    /**
     * The adapter appends a space and General.currency, so a null shows as "null" followed by the
     * currency.
     */
    public String getSalePrice() {
        return salePrice;
    }

    public String getDiscount() {
        return discount;
    }



    public String getColorId() {
        return var_color_id;
    }

    public String getColorTermId() {
        return var_color_termId;
    }

    public String getColorTax() {
        return var_color_tax;
    }

    public String getColorName() {
        return var_color_name;
    }

    public String getColorOption() {
        return var_color_option;
    }

    public String getColorType() {
        return var_color_type;
    }

    /**
     * The adapter passes this to Color.parseColor, and an empty value is swapped for a word the
     * parser rejects, so the swatch background stays unchanged.
     */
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
        return var_image_value;
    }



    public String getTextId1() {
        return var_text_id1;
    }

    public String getTextTermId1() {
        return var_text_termId1;
    }

    /**
     * The adapter reads only its length, to decide whether text row 1 is shown.
     */
    public String getTextTax1() {
        return var_text_tax1;
    }

    public String getTextName1() {
        return var_text_name1;
    }

    public String getTextOption1() {
        return var_text_option1;
    }

    public String getTextType1() {
        return var_text_type1;
    }

    public String getTextValue1() {
        return var_text_value1;
    }



    public String getTextId2() {
        return var_text_id2;
    }

    public String getTextTermId2() {
        return var_text_termId2;
    }

    /**
     * Its length alone decides whether text row 2 is shown.
     */
    public String getTextTax2() {
        return var_text_tax2;
    }

    public String getTextName2() {
        return var_text_name2;
    }

    public String getTextOption2() {
        return var_text_option2;
    }

    public String getTextType2() {
        return var_text_type2;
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

    /**
     * Its length alone decides whether text row 3 is shown.
     */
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
