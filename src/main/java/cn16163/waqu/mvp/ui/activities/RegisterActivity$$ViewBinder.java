/*
 * Connects RegisterActivity's registration form views to its fields and clears them again. bind
 * finds each required id in source, casts the view to the field type and stores it on the target.
 * It then returns an InnerUnbinder over the same target, and its unbind nulls all eight fields.
 * The activity's setListener reads these fields, so bind has to complete first.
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

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id or a view of the wrong type stops binding with an error naming the quoted
    // field.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.et_register_phonenum, "field 'et_register_phonenum'");
    target.et_register_phonenum = finder.castView(view, R.id.et_register_phonenum, "field 'et_register_phonenum'");
    view = finder.findRequiredView(source, R.id.et_register_code, "field 'et_register_code'");
    target.et_register_code = finder.castView(view, R.id.et_register_code, "field 'et_register_code'");
    view = finder.findRequiredView(source, R.id.tv_register_send_code, "field 'tv_register_send_code'");
    target.tv_register_send_code = finder.castView(view, R.id.tv_register_send_code, "field 'tv_register_send_code'");
    view = finder.findRequiredView(source, R.id.et_register_password, "field 'et_register_password'");
    target.et_register_password = finder.castView(view, R.id.et_register_password, "field 'et_register_password'");
    view = finder.findRequiredView(source, R.id.et_invite_code, "field 'et_invite_code'");
    target.et_invite_code = finder.castView(view, R.id.et_invite_code, "field 'et_invite_code'");
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'btn_complete'");
    target.btn_complete = finder.castView(view, R.id.btn_complete, "field 'btn_complete'");
    // The back button's id is ibtn_back while its field is ibtnBack; the description string names
    // the field, not the id.
    view = finder.findRequiredView(source, R.id.ibtn_back, "field 'ibtnBack'");
    target.ibtnBack = finder.castView(view, R.id.ibtn_back, "field 'ibtnBack'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already released, so a second unbind throws rather
      // than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the eight fields that bind set.
     */
    protected void unbind(T target) {
      target.tv_right = null;
      target.et_register_phonenum = null;
      target.et_register_code = null;
      target.tv_register_send_code = null;
      target.et_register_password = null;
      target.et_invite_code = null;
      target.btn_complete = null;
      target.ibtnBack = null;
    }
  }
}
