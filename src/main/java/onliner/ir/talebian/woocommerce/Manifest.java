/*
 * Holds a permission name constant, C2D_MESSAGE, as a string.
 */
package onliner.ir.talebian.woocommerce;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "app.mohandesinnews.ir.permission.C2D_MESSAGE";
    }
}
