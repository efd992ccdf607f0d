/*
 * Butter Knife binding for BeautifulRecyclerViewActivity. The constructor finds the RecyclerView
 * and the title view under the given root and stores them in the activity's fields, and unbind
 * clears them. The one-argument form uses the window's decor view as the root.
 */
package onliner.ir.talebian.woocommerce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import onliner.ir.talebian.woocommerce.fonts.TextViewSansBold;

public class BeautifulRecyclerViewActivity_ViewBinding implements Unbinder {
  private BeautifulRecyclerViewActivity target;

  @UiThread
  public BeautifulRecyclerViewActivity_ViewBinding(BeautifulRecyclerViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeautifulRecyclerViewActivity_ViewBinding(BeautifulRecyclerViewActivity target,
      View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.name_mahsool = Utils.findRequiredViewAsType(source, R.id.text_title_moshakhasat, "field 'name_mahsool'", TextViewSansBold.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeautifulRecyclerViewActivity target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.name_mahsool = null;
  }
}
