/*
 * Binds AiVerificationActivity's three view fields to views in its layout by id and clears them
 * again on unbind. The one-argument constructor searches the activity's whole window. unbind may
 * be called only once.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.syvovio.miwitracker.R;
import com.wynsbin.vciv.VerificationCodeInputView;

public class AiVerificationActivity_ViewBinding implements Unbinder {
    private AiVerificationActivity target;


    public AiVerificationActivity_ViewBinding(AiVerificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AiVerificationActivity_ViewBinding(AiVerificationActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not of the requested type, with the field
        // name in the message.
        target.verificationCodeInputView = Utils.findRequiredViewAsType(source, R.id.ReportVerificatonCode, "field 'verificationCodeInputView'", VerificationCodeInputView.class);
        target.tip_photo = Utils.findRequiredViewAsType(source,R.id.tip_phone,"field 'tip_photo'", TextView.class);
        target.retry_btn = Utils.findRequiredViewAsType(source,R.id.retry_btn,"field 'retry_btn'", SuperButton.class);

    }

    @Override
    public void unbind() {
        AiVerificationActivity target = this.target;
        // A second unbind throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.verificationCodeInputView = null;
        target.tip_photo = null;
        target.retry_btn = null;
    }
}
