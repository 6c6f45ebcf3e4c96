/*
 * Connects LoginActivity's two delete icons to its fields and sends their clicks to onViewClicked
 * through debouncing listeners. unbind undoes both, clearing the fields and listeners.
 */
package com.cyleno.xkb_school_ab29.view.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyleno.xkb_school_ab29.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View ivDelAccountView;
    private View ivDelPwdView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // This constructor searches the activity window's decor view for the bound views.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and the quoted text names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.iv_del_account, "field 'ivDelAccount' and method 'onViewClicked'");
        target.ivDelAccount = Utils.castView(view, R.id.iv_del_account, "field 'ivDelAccount'", ImageView.class);
        ivDelAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_del_pwd, "field 'ivDelPwd' and method 'onViewClicked'");
        target.ivDelPwd = Utils.castView(view, R.id.iv_del_pwd, "field 'ivDelPwd'", ImageView.class);
        ivDelPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDelAccount = null;
        target.ivDelPwd = null;

        ivDelAccountView.setOnClickListener(null);
        ivDelAccountView = null;
        ivDelPwdView.setOnClickListener(null);
        ivDelPwdView = null;
    }
}
