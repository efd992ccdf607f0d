/*
 * Holds one section's header title, which the adapter shows as that row's text.
 */
package onliner.ir.talebian.woocommerce.questions.models;

/**
 * One section of the list under the FAQ (my_recycler_view): a titled row.
 */
public class SectionDataModel {

    private String headerTitle;

    public String getHeaderTitle() {
        return headerTitle;
    }
}
