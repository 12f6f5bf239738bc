/*
 * Binds the sixteen annotated view fields of the make-money activity to views found in a source,
 * and clears them again on request. bind resolves each id in turn through the Finder, casts the
 * view to the field's declared type and stores it on the target, then returns an InnerUnbinder
 * that holds the target. A later unbind sets every one of those fields back to null and drops the
 * target, so the bindings can be cleared only once.
 */
package cn16163.waqu.mvp.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn16163.waqu.R;

import com.db.ta.sdk.TMBrTmView;

/**
 * Each field lookup below is "required": the string argument names the field and goes into the
 * error raised when the id is absent or the view has the wrong type.
 */
public class MakeMoneyActivity$$ViewBinder<T extends MakeMoneyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but it is only returned once every field below
    // has been assigned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field takes two steps: findRequiredView locates the view by id in source, then castView
    // converts it to the field's type, for example TMBrTmView for mTMBrViewTuia or LinearLayout
    // for llCentHengfu.
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'mTvRule'");
    target.mTvRule = finder.castView(view, R.id.tv_rule, "field 'mTvRule'");
    view = finder.findRequiredView(source, R.id.iv_ky, "field 'mIvKy'");
    target.mIvKy = finder.castView(view, R.id.iv_ky, "field 'mIvKy'");
    view = finder.findRequiredView(source, R.id.TMBrView_tuia, "field 'mTMBrViewTuia'");
    target.mTMBrViewTuia = finder.castView(view, R.id.TMBrView_tuia, "field 'mTMBrViewTuia'");
    view = finder.findRequiredView(source, R.id.iv_cpa1, "field 'mIvCpa1'");
    target.mIvCpa1 = finder.castView(view, R.id.iv_cpa1, "field 'mIvCpa1'");
    view = finder.findRequiredView(source, R.id.iv_cpa2, "field 'mIvCpa2'");
    target.mIvCpa2 = finder.castView(view, R.id.iv_cpa2, "field 'mIvCpa2'");
    view = finder.findRequiredView(source, R.id.iv_58tc, "field 'mIv58tc'");
    target.mIv58tc = finder.castView(view, R.id.iv_58tc, "field 'mIv58tc'");
    view = finder.findRequiredView(source, R.id.iv_ad_type_13, "field 'mIvAdType13'");
    target.mIvAdType13 = finder.castView(view, R.id.iv_ad_type_13, "field 'mIvAdType13'");
    view = finder.findRequiredView(source, R.id.iv_ad_type_14, "field 'mIvAdType14'");
    target.mIvAdType14 = finder.castView(view, R.id.iv_ad_type_14, "field 'mIvAdType14'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_cent_hengfu, "field 'llCentHengfu'");
    target.llCentHengfu = finder.castView(view, R.id.ll_cent_hengfu, "field 'llCentHengfu'");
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
    view = finder.findRequiredView(source, R.id.gg_time, "field 'ggtime'");
    target.ggtime = finder.castView(view, R.id.gg_time, "field 'ggtime'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder that also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Owns a reference to the bound target until unbind is called, and it is the only object that
   * clears the fields again.
   */
  protected static class InnerUnbinder<T extends MakeMoneyActivity> implements Unbinder {
    /**
     * A null value marks that the bindings are already cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws, so callers must unbind exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same sixteen fields that bind assigned, so the target holds no views after
     * unbinding.
     */
    protected void unbind(T target) {
      target.mTvRule = null;
      target.mIvKy = null;
      target.mTMBrViewTuia = null;
      target.mIvCpa1 = null;
      target.mIvCpa2 = null;
      target.mIv58tc = null;
      target.mIvAdType13 = null;
      target.mIvAdType14 = null;
      target.tvTitle = null;
      target.llCentHengfu = null;
      target.ivIconeGg = null;
      target.tvTeileGg = null;
      target.ivCentGg = null;
      target.gvCentGg = null;
      target.inMygg = null;
      target.ggtime = null;
    }
  }
}
