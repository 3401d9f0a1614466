/*
 * Binds the seven cart-product row views of a ShopCartProListAdapter.ViewHolder by id and clears
 * them on unbind. The constructor stores the target and fills the fields. unbind reads the same
 * target to refuse a second call before setting every field back to null.
 */
package com.evranor.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evranor.app.R;
import com.evranor.app.view.NumOperationView;

public class ShopCartProListAdapter$ViewHolder_ViewBinding<T extends ShopCartProListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopCartProListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails binding when the id is missing from the row layout or the view has a
    // different class; the quoted name is used in that message.
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.iv_product = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    // The integer and fraction parts of the price are separate TextViews, filled apart by the
    // adapter.
    target.tv_sale_price_yuan = Utils.findRequiredViewAsType(source, R.id.tv_sale_price_yuan, "field 'tv_sale_price_yuan'", TextView.class);
    target.tv_sale_price_fen = Utils.findRequiredViewAsType(source, R.id.tv_sale_price_fen, "field 'tv_sale_price_fen'", TextView.class);
    // num_view must be the quantity control NumOperationView, so the adapter can set and listen to
    // its count.
    target.num_view = Utils.findRequiredViewAsType(source, R.id.num_view, "field 'num_view'", NumOperationView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means this binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_select = null;
    target.iv_product = null;
    target.tv_title = null;
    target.tv_desc = null;
    target.tv_sale_price_yuan = null;
    target.tv_sale_price_fen = null;
    target.num_view = null;

    // After this, a repeated unbind throws at the check above.
    this.target = null;
  }
}
