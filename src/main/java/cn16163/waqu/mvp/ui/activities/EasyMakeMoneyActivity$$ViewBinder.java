/*
 * Wires an EasyMakeMoneyActivity to its layout. bind looks up each required view in the source
 * through the Finder, casts it and stores it in the matching activity field. It also attaches
 * debouncing click listeners to four views, all forwarding to the activity's single onViewClicked
 * handler. The returned InnerUnbinder keeps the activity and those four clickable views, so unbind
 * can later null the fields and detach the listeners, once per bind.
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

public class EasyMakeMoneyActivity$$ViewBinder<T extends cn16163.waqu.mvp.ui.activities.EasyMakeMoneyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as it is
    // found; createUnbinder is the hook a subclass can override to supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the source and names the quoted field in its
    // message, so a layout missing any of these views breaks at bind time rather than later with a
    // null field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_icone_gg, "field 'ivIconeGg'");
    target.ivIconeGg = finder.castView(view, R.id.iv_icone_gg, "field 'ivIconeGg'");
    view = finder.findRequiredView(source, R.id.tv_teile_gg, "field 'tvTeileGg'");
    target.tvTeileGg = finder.castView(view, R.id.tv_teile_gg, "field 'tvTeileGg'");
    view = finder.findRequiredView(source, R.id.iv_cent_gg, "field 'ivCentGg'");
    target.ivCentGg = finder.castView(view, R.id.iv_cent_gg, "field 'ivCentGg'");
    view = finder.findRequiredView(source, R.id.gv_cent_gg, "field 'gvCentGg'");
    target.gvCentGg = finder.castView(view, R.id.gv_cent_gg, "field 'gvCentGg'");
    view = finder.findRequiredView(source, R.id.tv_look_num, "field 'tvLookNum'");
    target.tvLookNum = finder.castView(view, R.id.tv_look_num, "field 'tvLookNum'");
    view = finder.findRequiredView(source, R.id.tv_dian_num, "field 'tvDianNum'");
    target.tvDianNum = finder.castView(view, R.id.tv_dian_num, "field 'tvDianNum'");
    view = finder.findRequiredView(source, R.id.in_my_gg, "field 'inMygg'");
    target.inMygg = finder.castView(view, R.id.in_my_gg, "field 'inMygg'");
    // Clickable views are kept in the unbinder as well as given a listener, because unbind must
    // reach them again to clear it; the four handlers differ only in the view they are set on, and
    // onViewClicked tells them apart by id.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    unbinder.ivBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_zhuan_see, "method 'onViewClicked'");
    unbinder.rlZhuanSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_zhuan_see_see, "method 'onViewClicked'");
    unbinder.rlZhuanSeeSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_zhuan_cliner, "method 'onViewClicked'");
    unbinder.rlZhuanClinerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends cn16163.waqu.mvp.ui.activities.EasyMakeMoneyActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View rlZhuanSeeView;

    View rlZhuanSeeSeeView;

    View rlZhuanClinerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind may run only once: a second call finds target null and throws instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the activity be collected even if this unbinder is still held
      // somewhere.
      target = null;
    }

    protected void unbind(T target) {
      target.mTvTitle = null;
      target.ivIconeGg = null;
      target.tvTeileGg = null;
      target.ivCentGg = null;
      target.gvCentGg = null;
      target.tvLookNum = null;
      target.tvDianNum = null;
      target.inMygg = null;

      // These views were stored during bind, so they are non-null here whenever bind completed.
      ivBackView.setOnClickListener(null);
      rlZhuanSeeView.setOnClickListener(null);
      rlZhuanSeeSeeView.setOnClickListener(null);
      rlZhuanClinerView.setOnClickListener(null);
    }
  }
}
