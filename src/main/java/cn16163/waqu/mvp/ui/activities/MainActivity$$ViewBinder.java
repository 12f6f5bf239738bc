/*
 * Connects the views of MainActivity's layout to its fields and clears them again. bind looks up
 * each required id in source, casts the view to the field's type and stores it on the target. It
 * then returns an InnerUnbinder that holds the same target, and calling unbind on that object
 * nulls every field bind set. bind must run before any code reads those fields.
 */
package cn16163.waqu.mvp.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn16163.waqu.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when source holds no view with this
    // id. A layout lacking any of these nine ids therefore stops binding partway.
    view = finder.findRequiredView(source, R.id.fl_content, "field 'fl_content'");
    target.fl_content = finder.castView(view, R.id.fl_content, "field 'fl_content'");
    view = finder.findRequiredView(source, R.id.my_page_message_divider, "field 'my_page_message_divider'");
    // The divider field is declared as a plain View, so the found view is stored without a
    // castView step.
    target.my_page_message_divider = view;
    view = finder.findRequiredView(source, R.id.ivIconHome, "field 'ivIconHome'");
    target.ivIconHome = finder.castView(view, R.id.ivIconHome, "field 'ivIconHome'");
    view = finder.findRequiredView(source, R.id.tvTextHome, "field 'tvTextHome'");
    target.tvTextHome = finder.castView(view, R.id.tvTextHome, "field 'tvTextHome'");
    view = finder.findRequiredView(source, R.id.tvBadgeHome, "field 'tvBadgeHome'");
    target.tvBadgeHome = finder.castView(view, R.id.tvBadgeHome, "field 'tvBadgeHome'");
    view = finder.findRequiredView(source, R.id.rl_home, "field 'rl_home'");
    target.rl_home = finder.castView(view, R.id.rl_home, "field 'rl_home'");
    view = finder.findRequiredView(source, R.id.ivIconMe, "field 'ivIconMe'");
    target.ivIconMe = finder.castView(view, R.id.ivIconMe, "field 'ivIconMe'");
    view = finder.findRequiredView(source, R.id.tvTextMe, "field 'tvTextMe'");
    target.tvTextMe = finder.castView(view, R.id.tvTextMe, "field 'tvTextMe'");
    view = finder.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.llBottom, "field 'llBottom'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag. A second unbind call finds it null and throws instead of
      // clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same nine fields that bind filled, releasing the views held by the activity.
     */
    protected void unbind(T target) {
      target.fl_content = null;
      target.my_page_message_divider = null;
      target.ivIconHome = null;
      target.tvTextHome = null;
      target.tvBadgeHome = null;
      target.rl_home = null;
      target.ivIconMe = null;
      target.tvTextMe = null;
      target.llBottom = null;
    }
  }
}
