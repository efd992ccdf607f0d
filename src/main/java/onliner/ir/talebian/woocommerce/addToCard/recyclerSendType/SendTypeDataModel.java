/*
 * Holds one shipping option as strings: an id, the method id that SendTypeAdapter saves when the
 * option is picked, and a label and a cost that the row shows.
 */
package onliner.ir.talebian.woocommerce.addToCard.recyclerSendType;

public class SendTypeDataModel {

    /**
     * The cost stays text and is shown unchanged, followed by the currency.
     */
    private String id, method_id, label, cost;

    // Getters and Setters

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMethod_id() {
        return method_id;
    }

    public void setMethod_id(String method_id) {
        this.method_id = method_id;
    }


    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}
