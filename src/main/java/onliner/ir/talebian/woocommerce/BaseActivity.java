/*
 * Base activity type with a static helper that starts an activity of a given class from any
 * context. Optional launch options are passed on through ActivityCompat.
 */
package onliner.ir.talebian.woocommerce;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    public static void startActivity(@NonNull Context ctx, Class<?> clz, @Nullable Bundle options) {
        ActivityCompat.startActivity(ctx, new Intent(ctx, clz), options);
    }

}
