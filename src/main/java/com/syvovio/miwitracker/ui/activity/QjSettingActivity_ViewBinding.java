/*
 * Looks up QjSettingActivity's two SuperTextView rows, ai_setting_remove and ai_setting_quit, into
 * removeText and quitText, and sets both back to null on unbind.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.syvovio.miwitracker.R;

public class QjSettingActivity_ViewBinding implements Unbinder {
    private QjSettingActivity target;

    @UiThread
    public QjSettingActivity_ViewBinding(QjSettingActivity target) {
        // Searches the whole decor view, so the layout must already be set on the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QjSettingActivity_ViewBinding(QjSettingActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view is not a SuperTextView, so after
        // binding neither field is left null.
        target.removeText = Utils.findRequiredViewAsType(source, R.id.ai_setting_remove, "field 'removeText'", SuperTextView.class);
        target.quitText = Utils.findRequiredViewAsType(source, R.id.ai_setting_quit, "field 'quitText'", SuperTextView.class);
    }

    @Override
    public void unbind() {
        QjSettingActivity target = this.target;
        // Clearing target on the first call makes any repeat unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the row references lets the views be released along with the activity.
        target.removeText = null;
        target.quitText = null;
    }
}
