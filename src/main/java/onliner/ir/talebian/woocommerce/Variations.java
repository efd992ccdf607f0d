/*
 * Holds one product variation as plain mutable fields: a stock flag and count, regular and sale
 * price, currency, image details and color details. Each field has a getter and setter that only
 * read or write it, with no validation. Unset ints read 0, the boolean reads false and strings
 * read null.
 */
package onliner.ir.talebian.woocommerce;

public class Variations {
    private int id;
    /**
     * Kept apart from stock_quantity; no code here derives one from the other or keeps them in
     * step.
     */
    private boolean in_stock;
    private int stock_quantity;
    /**
     * Prices stay as unparsed strings, so callers must convert them before comparing or adding.
     */
    private String regular_price;
    private String sale_price;
    private String currency;
    /**
     * image, imagename, imageoption and imageid are set independently and never checked against
     * each other.
     */
    private String image;
    private String imagename;
    private String imageoption;
    private int imageid;
    /**
     * The color fields follow the same pattern as the image ones; colorcode is stored as given,
     * unformatted.
     */
    private int colorid;
    private String colorname;
    private String coloroption;
    private String colorcode;

    /**
     * Accessors join get or set to the raw field name, so the boolean uses getin_stock rather than
     * an is prefix.
     */
    public boolean getin_stock() {
        return in_stock;
    }

    public void setin_stock(boolean in_stock) {
        this.in_stock = in_stock;
    }

    public int getimageid() {
        return imageid;
    }

    public void setimageid(int imageid) {
        this.imageid = imageid;
    }
    public int getcolorid() {
        return colorid;
    }

    public void setcolorid(int colorid) {
        this.colorid = colorid;
    }

    public int getstock_quantity() {
        return stock_quantity;
    }

    public void setstock_quantity(int stock_quantity) {
        this.stock_quantity = stock_quantity;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    public String getregular_price() {
        return regular_price;
    }

    public void setregular_price(String regular_price) {
        this.regular_price = regular_price;
    }
    public String getsale_price() {
        return sale_price;
    }

    public void setsale_price(String sale_price) {
        this.sale_price = sale_price;
    }
    public String getcurrency() {
        return currency;
    }

    public void setcurrency(String currency) {
        this.currency = currency;
    }
    public String getimage() {
        return image;
    }

    public void setimage(String image) {
        this.image = image;
    }
    public String getimagename() {
        return imagename;
    }

    public void setimagename(String imagename) {
        this.imagename = imagename;
    }
    public String getimageoption() {
        return imageoption;
    }

    public void setimageoption(String imageoption) {
        this.imageoption = imageoption;
    }
    public String getcolorname() {
        return colorname;
    }

    public void setcolorname(String colorname) {
        this.colorname = colorname;
    }
    public String getcoloroption() {
        return coloroption;
    }

    public void setcoloroption(String coloroption) {
        this.coloroption = coloroption;
    }
    public String getcolorcode() {
        return colorcode;
    }

    public void setcolorcode(String colorcode) {
        this.colorcode = colorcode;
    }
}
