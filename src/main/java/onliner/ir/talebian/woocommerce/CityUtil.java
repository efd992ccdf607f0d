/*
 * Builds the spec rows by pairing each title in BeautifulRecyclerViewActivity's static lists with
 * every value whose first field matches it. As a result, the rows come out grouped in title order.
 */
package onliner.ir.talebian.woocommerce;

import java.util.ArrayList;
import java.util.List;

public class CityUtil {
    private ArrayList<String> titles;
    private ArrayList<String> values;

    public static List<City> getCityList() {
        List<City> list = new ArrayList<>();

        // Every value is split once per title, so 3 titles and 10 values mean 30 splits.
        for (int j = 0; j < BeautifulRecyclerViewActivity.dataListTitle.size(); j++) {
            String categName = BeautifulRecyclerViewActivity.dataListTitle.get(j);
            for (int k = 0; k < BeautifulRecyclerViewActivity.dataListValues.size(); k++) {
                // each value is "title;name[;extra]"
                String[] parts = BeautifulRecyclerViewActivity.dataListValues.get(k).split(";");

                parts[0] = parts[0].trim();
                parts[1] = parts[1].trim();

                // Without a third field the row gets a single space, so "Color;Red" becomes "Red;
                // " while " Color ; Red ; Matte " becomes "Red;Matte".
                String extra = " ";

                try {
                    extra = parts[2].trim();
                } catch (Exception e) {
                }

                if (categName.equals(parts[0])) {
                    City city = new City(parts[1] + ";" + extra, categName);
                    list.add(city);

                }
            }
        }

        return list;

    }
}
