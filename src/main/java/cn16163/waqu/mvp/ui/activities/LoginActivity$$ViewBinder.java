/*
 * Fills the login screen's seven view fields from the layout by id and returns a one-shot unbinder
 * that later sets them to null. In bind, each field goes through a required lookup in source and
 * then a cast to its declared widget type; the field's name is carried along for error reporting.
 * A missing id stops binding instead of leaving a field null.
 */
package cn16163.waqu.mvp.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn16163.waqu.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before the lookups so that it already holds the target whose fields it must clear.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
    target.tv_cancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view = finder.findRequiredView(source, R.id.ibtn_back, "field 'ibtn_back'");
    target.ibtn_back = (ImageButton) finder.castView(view, R.id.ibtn_back, "field 'ibtn_back'");
    view = finder.findRequiredView(source, R.id.iv_login_header, "field 'iv_login_header'");
    target.iv_login_header = (ImageView) finder.castView(view, R.id.iv_login_header, "field 'iv_login_header'");
    view = finder.findRequiredView(source, R.id.et_login_username, "field 'et_login_username'");
    target.et_login_username = (EditText) finder.castView(view, R.id.et_login_username, "field 'et_login_username'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'et_login_password'");
    target.et_login_password = (EditText) finder.castView(view, R.id.et_login_password, "field 'et_login_password'");
    view = finder.findRequiredView(source, R.id.tv_login_forget_pwd, "field 'tv_login_forget_pwd'");
    target.tv_login_forget_pwd = (TextView) finder.castView(view, R.id.tv_login_forget_pwd, "field 'tv_login_forget_pwd'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = (Button) finder.castView(view, R.id.btn_login, "field 'btn_login'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply a different InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * After the first call target is null, so calling unbind again throws "Bindings already
     * cleared." instead of running twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same seven fields that bind set, and must stay in step with it.
     */
    protected void unbind(T target) {
      target.tv_cancel = null;
      target.ibtn_back = null;
      target.iv_login_header = null;
      target.et_login_username = null;
      target.et_login_password = null;
      target.tv_login_forget_pwd = null;
      target.btn_login = null;
    }
  }
}
