/*
 * Connects a SimpleAdapter.ViewHolder's four view fields to views looked up by id inside a row
 * view, and releases them again in unbind. The constructor assigns each field through
 * Utils.findRequiredViewAsType, which reports the named field when a view is absent or of another
 * type.
 */
package onliner.ir.talebian.woocommerce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SimpleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SimpleAdapter.ViewHolder target;

  @UiThread
  public SimpleAdapter$ViewHolder_ViewBinding(SimpleAdapter.ViewHolder target, View source) {
    this.target = target;

    target.valueImage = Utils.findRequiredViewAsType(source, R.id.img_value_item, "field 'valueImage'", ImageView.class);
    target.valueItem = Utils.findRequiredViewAsType(source, R.id.tv_value_item, "field 'valueItem'", TextView.class);
    target.featureItem = Utils.findRequiredViewAsType(source, R.id.tv_feature_item, "field 'featureItem'", TextView.class);
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call finds null and throws rather than clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueImage = null;
    target.valueItem = null;
    target.featureItem = null;
    target.mLlBg = null;
  }
}
