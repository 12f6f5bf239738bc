/*
 * Connects StartMakeMoneyActivity's annotated fields to the views in its layout and sends clicks
 * on the open and back views to onViewClicked, using ButterKnife's Finder. bind looks up each
 * required view by id, casts it into the target's field, and keeps the two clickable views in an
 * InnerUnbinder. Later, unbind drops their listeners and nulls every field. unbind can succeed
 * only once for each bind.
 */
package cn16163.waqu.mvp.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn16163.waqu.R;

public class StartMakeMoneyActivity$$ViewBinder<T extends StartMakeMoneyActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source, and the description string names
   * the field or method, so the error says which binding broke. The lookups run in order, and the
   * first missing view stops the rest.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tishi, "field 'tvTiShi'");
    target.tvTiShi = finder.castView(view, R.id.tv_tishi, "field 'tvTiShi'");
    // This view is both a field and a click target, so its description names both.
    view = finder.findRequiredView(source, R.id.tv_open_meny, "field 'tvOpenMeny' and method 'onViewClicked'");
    target.tvOpenMeny = finder.castView(view, R.id.tv_open_meny, "field 'tvOpenMeny'");
    // The view is held here because unbind nulls the activity field first and still needs the view
    // to clear its listener.
    unbinder.tvOpenMenyView = view;
    // ButterKnife's debouncing listener drops a repeat click that comes before it re-enables on
    // the next main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_ky, "field 'mIvKy'");
    target.mIvKy = finder.castView(view, R.id.iv_ky, "field 'mIvKy'");
    view = finder.findRequiredView(source, R.id.iv_icone_gg, "field 'ivIconeGg'");
    target.ivIconeGg = finder.castView(view, R.id.iv_icone_gg, "field 'ivIconeGg'");
    view = finder.findRequiredView(source, R.id.tv_teile_gg, "field 'tvTeileGg'");
    target.tvTeileGg = finder.castView(view, R.id.tv_teile_gg, "field 'tvTeileGg'");
    view = finder.findRequiredView(source, R.id.iv_cent_gg, "field 'ivCentGg'");
    target.ivCentGg = finder.castView(view, R.id.iv_cent_gg, "field 'ivCentGg'");
    view = finder.findRequiredView(source, R.id.gv_cent_gg, "field 'gvCentGg'");
    target.gvCentGg = finder.castView(view, R.id.gv_cent_gg, "field 'gvCentGg'");
    view = finder.findRequiredView(source, R.id.in_my_gg, "field 'inMygg'");
    target.inMygg = finder.castView(view, R.id.in_my_gg, "field 'inMygg'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // iv_back has a click handler but no field, so the unbinder's reference is the only way back
    // to it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends StartMakeMoneyActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View tvOpenMenyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears both click listeners and every bound field, so the views no longer call into the
     * activity.
     */
    protected void unbind(T target) {
      target.tvTiShi = null;
      tvOpenMenyView.setOnClickListener(null);
      target.tvOpenMeny = null;
      target.mIvKy = null;
      target.ivIconeGg = null;
      target.tvTeileGg = null;
      target.ivCentGg = null;
      target.gvCentGg = null;
      target.inMygg = null;
      target.tvTitle = null;
      ivBackView.setOnClickListener(null);
    }
  }
}
