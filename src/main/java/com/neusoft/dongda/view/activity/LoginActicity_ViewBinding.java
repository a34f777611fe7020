/*
 * Assigns LoginActicity's annotated fields from the layout. The constructor looks up each id and
 * fails if a view is missing or has the wrong type. unbind nulls the fields and may run only once.
 */
package com.neusoft.dongda.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.neusoft.dongda.R;
import com.neusoft.dongda.view.activity.base.ToolbarBaseActivity_ViewBinding;

/**
 * 描述：用户登陆
 */
public class LoginActicity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private LoginActicity target;

    @UiThread
    public LoginActicity_ViewBinding(LoginActicity target) {
        // With no source view given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActicity_ViewBinding(LoginActicity target, View source) {
        // The toolbar base fields are bound before this screen's own views.
        super(target, source);

        this.target = target;

        target.mUsernameET = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'mUsernameET'", EditText.class);
        target.mPasswordET = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordET'", EditText.class);
        target.mLoginBTN = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'mLoginBTN'", TextView.class);
        target.vc_image=Utils.findRequiredViewAsType(source, R.id.vc_image, "field 'vc_image'", ImageView.class);
        target.vc_code=Utils.findRequiredViewAsType(source, R.id.code_et, "field 'vc_code'", EditText.class);
    }

    @Override
    public void unbind() {
        LoginActicity target = this.target;
        // A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUsernameET = null;
        target.mPasswordET = null;
        target.mLoginBTN = null;
       target.vc_image=null;
       target.vc_code=null;

        // The base bindings are released after this class's fields.
        super.unbind();
    }
}
