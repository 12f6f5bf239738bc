/*
 * Binds the forgot-password layout's views to the activity's fields by id, and hands back an
 * unbinder that later clears those same fields. Each field is filled in two steps: the finder
 * looks the view up in source by id, then casts it to the field's type, with the field name passed
 * along for error messages. Because the lookups are the "required" kind, a missing id makes
 * binding fail rather than leaving a field null. The unbinder holds the target until unbind is
 * called, and can be used only once.
 */
package cn16163.waqu.mvp.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn16163.waqu.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup and keeps the target reference, so it can null
    // exactly these fields later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ibtn_back, "field 'ibtn_back'");
    target.ibtn_back = (ImageButton) finder.castView(view, R.id.ibtn_back, "field 'ibtn_back'");
    view = finder.findRequiredView(source, R.id.et_forget_phone_number, "field 'et_forget_phone_number'");
    target.et_forget_phone_number = (EditText) finder.castView(view, R.id.et_forget_phone_number, "field 'et_forget_phone_number'");
    view = finder.findRequiredView(source, R.id.et_forget_verification_code, "field 'et_forget_verification_code'");
    target.et_forget_verification_code = (EditText) finder.castView(view, R.id.et_forget_verification_code, "field 'et_forget_verification_code'");
    view = finder.findRequiredView(source, R.id.btn_forget_getcode, "field 'btn_forget_getcode'");
    target.btn_forget_getcode = (TextView) finder.castView(view, R.id.btn_forget_getcode, "field 'btn_forget_getcode'");
    view = finder.findRequiredView(source, R.id.et_forget_password, "field 'et_forget_password'");
    target.et_forget_password = (EditText) finder.castView(view, R.id.et_forget_password, "field 'et_forget_password'");
    view = finder.findRequiredView(source, R.id.btn_modify_complete, "field 'btn_modify_complete'");
    target.btn_modify_complete = (Button) finder.castView(view, R.id.btn_modify_complete, "field 'btn_modify_complete'");
    return unbinder;
  }

  /**
   * Overridable hook: a subclass binder can return its own InnerUnbinder subtype here instead of
   * the default one.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ForgetPasswordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * This can be called only once: the first call nulls target, so a second call throws
     * IllegalStateException instead of clearing fields again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the six fields that bind assigned, so any field added to bind needs a matching line
     * here.
     */
    protected void unbind(T target) {
      target.ibtn_back = null;
      target.et_forget_phone_number = null;
      target.et_forget_verification_code = null;
      target.btn_forget_getcode = null;
      target.et_forget_password = null;
      target.btn_modify_complete = null;
    }
  }
}
