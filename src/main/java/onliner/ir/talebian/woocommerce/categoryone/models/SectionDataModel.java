/*
 * A mutable holder for a section's title and items. setAllItemsInSection keeps the list itself,
 * not a copy, so later changes to that list show in the section's row; both fields are null until
 * set.
 */
package onliner.ir.talebian.woocommerce.categoryone.models;

import java.util.ArrayList;

/**
 * One product row of the level-2 category page (best sellers, newest): its title and its cards.
 */
public class SectionDataModel {
    private String headerTitle;
    private ArrayList<SingleItemModel> allItemsInSection;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public ArrayList<SingleItemModel> getAllItemsInSection() {
        return allItemsInSection;
    }

    public void setAllItemsInSection(ArrayList<SingleItemModel> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }
}
