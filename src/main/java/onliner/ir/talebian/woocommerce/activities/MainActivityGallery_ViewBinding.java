/*
 * A ButterKnife Unbinder for MainActivityGallery. The constructor finds the scroll gallery view
 * under a root view and writes it into the activity's field. unbind clears both that field and the
 * binder's own reference.
 */
package onliner.ir.talebian.woocommerce.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import onliner.ir.talebian.woocommerce.R;

public class MainActivityGallery_ViewBinding implements Unbinder {
  private MainActivityGallery target;

  @UiThread
  public MainActivityGallery_ViewBinding(MainActivityGallery target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivityGallery_ViewBinding(MainActivityGallery target, View source) {
    this.target = target;

    // The lookup throws if the view is missing or of another type, and the error names the field.
    target.scrollGalleryView = Utils.findRequiredViewAsType(source, R.id.scroll_gallery_view, "field 'scrollGalleryView'", ScrollGalleryView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivityGallery target = this.target;
    // The reference is nulled before the field is cleared, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollGalleryView = null;
  }
}
