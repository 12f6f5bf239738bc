/*
 * Binds the eight views of the MinedFragment layout into its package-visible fields, and clears
 * them again. bind looks up each view by id in source, casts it to the field's type and stores it
 * on target. It then returns an InnerUnbinder that holds target. Calling unbind on that object
 * sets the same eight fields back to null, and this works only once.
 */
package cn16163.waqu.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn16163.waqu.R;
import cn16163.waqu.utils.CircleImageView;

public class MinedFragment$$ViewBinder<T extends MinedFragment>
  implements ViewBinder<T>
{
  /**
   * findRequiredView fails at once for any id the layout lacks, so no field is left silently null.
   * The quoted field name is the text used in that failure. The unbinder is created first and
   * returned after all eight assignments.
   */
  public Unbinder bind(Finder finder, T target, Object source)
  {
    Unbinder unbinder = createUnbinder(target);

    View view = (View)finder.findRequiredView(source, R.id.iv_heading, "field 'iv_heading'");

    target.iv_heading = ((CircleImageView)finder.castView(view, R.id.iv_heading, "field 'iv_heading'"));

    view = (View)finder.findRequiredView(source, R.id.tv_enterpriseName, "field 'tv_enterpriseName'");

    target.tv_enterpriseName = ((TextView)finder.castView(view, R.id.tv_enterpriseName, "field 'tv_enterpriseName'"));

    view = (View)finder.findRequiredView(source, R.id.tv_update, "field 'tv_update'");

    target.tv_update = ((TextView)finder.castView(view, R.id.tv_update, "field 'tv_update'"));

    view = (View)finder.findRequiredView(source, R.id.ll_update, "field 'll_update'");

    target.ll_update = ((LinearLayout)finder.castView(view, R.id.ll_update, "field 'll_update'"));

    view = (View)finder.findRequiredView(source, R.id.tv_about_mine, "field 'tv_about_mine'");

    target.tv_about_mine = ((TextView)finder.castView(view, R.id.tv_about_mine, "field 'tv_about_mine'"));

    view = (View)finder.findRequiredView(source, R.id.ll_about_mine, "field 'll_about_mine'");

    target.ll_about_mine = ((LinearLayout)finder.castView(view, R.id.ll_about_mine, "field 'll_about_mine'"));

    view = (View)finder.findRequiredView(source, R.id.tv_clear_cache, "field 'tv_clear_cache'");

    target.tv_clear_cache = ((TextView)finder.castView(view, R.id.tv_clear_cache, "field 'tv_clear_cache'"));

    view = (View)finder.findRequiredView(source, R.id.ll_clear_cache, "field 'll_clear_cache'");

    target.ll_clear_cache = ((LinearLayout)finder.castView(view, R.id.ll_clear_cache, "field 'll_clear_cache'"));

    return unbinder;
  }

  /**
   * A subclass binder can override this to return its own InnerUnbinder subtype.
   */
  protected MinedFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target)
  {
    return new MinedFragment$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MinedFragment>
    implements Unbinder
  {
    private T target;

    protected InnerUnbinder(T target)
    {
      this.target = target;
    }

    /**
     * target is reset to null after the first clearing, so a second call throws instead of
     * clearing fields again.
     */
    public final void unbind()
    {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Must null exactly the fields bind assigns, so that the fragment keeps no view references
     * after unbinding.
     */
    protected void unbind(T target)
    {
      target.iv_heading = null;
      target.tv_enterpriseName = null;
      target.tv_update = null;
      target.ll_update = null;
      target.tv_about_mine = null;
      target.ll_about_mine = null;
      target.tv_clear_cache = null;
      target.ll_clear_cache = null;
    }
  }
}
