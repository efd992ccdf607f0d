/*
 * Plain holder for one chart entry's label, step, trip count and income.
 */
package onliner.ir.talebian.woocommerce;

public class ChartItem {
    public String lable;
    public int step;
    public double tripCount;
    public double income;
}
