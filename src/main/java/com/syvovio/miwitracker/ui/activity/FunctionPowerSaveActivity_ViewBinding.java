/*
 * Looks up each view of the activity's power-mode screen by id inside a root view and stores it in
 * the matching field of the activity, then sets those fields back to null on unbind. The
 * constructor does all lookups at once, so the activity's layout must already be set. Each lookup
 * is required, so a missing id or a view of another type makes the constructor fail. The binding
 * holds the activity only from construction until the single allowed unbind call.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovio.miwitracker.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class FunctionPowerSaveActivity_ViewBinding implements Unbinder {
    private FunctionPowerSaveActivity target;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * activity window.
     */
    @UiThread
    public FunctionPowerSaveActivity_ViewBinding(FunctionPowerSaveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FunctionPowerSaveActivity_ViewBinding(FunctionPowerSaveActivity target, View source) {
        this.target = target;

        target.btn_function_power_save_back = Utils.findRequiredViewAsType(source, R.id.btn_function_power_save_back, "field 'btn_function_power_save_back'", ImageView.class);
        target.btn_submit_power_save = Utils.findRequiredViewAsType(source, R.id.btn_submit_power_save, "field 'btn_submit_power_save'", Button.class);
        target.rlayout_power_mode = Utils.findRequiredViewAsType(source, R.id.rlayout_power_mode, "field 'rlayout_power_mode'", RelativeLayout.class);
        target.rlayout_normol_mode = Utils.findRequiredViewAsType(source, R.id.rlayout_normol_mode, "field 'rlayout_normol_mode'", RelativeLayout.class);
        target.rlayout_track_mode = Utils.findRequiredViewAsType(source, R.id.rlayout_track_mode, "field 'rlayout_track_mode'", RelativeLayout.class);
        target.check_power_mode = Utils.findRequiredViewAsType(source, R.id.check_power_mode, "field 'check_power_mode'", CheckBox.class);
        target.check_normol_mode = Utils.findRequiredViewAsType(source, R.id.check_normol_mode, "field 'check_normol_mode'", CheckBox.class);
        target.check_track_mode = Utils.findRequiredViewAsType(source, R.id.check_track_mode, "field 'check_track_mode'", CheckBox.class);
        target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progress_activity, "field 'progressActivity'", ProgressActivity.class);
    }

    /**
     * Clears the stored target first, so a second call finds null and throws instead of resetting
     * the fields again. The activity's view fields are then all set to null so it no longer holds
     * the views.
     */
    @Override
    @CallSuper
    public void unbind() {
        FunctionPowerSaveActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_function_power_save_back = null;
        target.btn_submit_power_save = null;
        target.rlayout_power_mode = null;
        target.rlayout_normol_mode = null;
        target.rlayout_track_mode = null;
        target.check_power_mode = null;
        target.check_normol_mode = null;
        target.check_track_mode = null;
        target.progressActivity = null;
    }
}
