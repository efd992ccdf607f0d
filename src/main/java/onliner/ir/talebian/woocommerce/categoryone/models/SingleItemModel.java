package onliner.ir.talebian.woocommerce.categoryone.models;

/**
 * Holds the text fields of one product card for SectionListDataAdapter. Values are set only
 * through the constructor and exposed through getters, so an instance does not change after it is
 * built. The no-argument constructor leaves every field null.
 */
public class SingleItemModel {
    private String id;
    private String title;
    private String thumbnail;
    private String regularPrice;
    private String salePrice;
    private String currency;
    /**
     * Kept as text; the adapter treats only the exact value "false" as out of stock.
     */
    private String inStock;

    public SingleItemModel() {
    }

    /**
     * The parameters come in a different order from the assignments below, but each one goes into
     * the field of the same name.
     */
    public SingleItemModel(String id, String title, String thumbnail, String regularPrice, String salePrice, String currency, String inStock) {
        this.title = title;
        this.thumbnail = thumbnail;
        this.id = id;
        this.regularPrice = regularPrice;
        this.salePrice = salePrice;
        this.currency = currency;
        this.inStock = inStock;
    }


    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getRegularPrice() {
        return regularPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getCurrency() {
        return currency;
    }

    public String getInStock() {
        return inStock;
    }
}
