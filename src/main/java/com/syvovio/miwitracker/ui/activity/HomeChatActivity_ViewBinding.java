/*
 * Connects HomeChatActivity's fields to views in its layout and sends clicks on the delete button
 * and the left and right images to the activity's single onViewClicked, which gets the clicked
 * view. Required lookups make a missing id fail while the binding is built instead of leaving a
 * null field. unbind can run once: it drops the target reference, nulls all eight fields and
 * removes the three click listeners.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.view.AudioRecorderButton;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class HomeChatActivity_ViewBinding implements Unbinder {
    private HomeChatActivity target;

    /**
     * The three views given click listeners, held so unbind can remove those listeners.
     */
    private View view7f09032b;
    private View view7f09032c;
    private View view7f09032e;

    @UiThread
    public HomeChatActivity_ViewBinding(HomeChatActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeChatActivity_ViewBinding(final HomeChatActivity target, View source) {
        this.target = target;

        View view;
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.activity_home_chat, "field 'mRootLayout'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.homeChatRecorderButton = Utils.findRequiredViewAsType(source, R.id.home_chat_recorder_button, "field 'homeChatRecorderButton'", AudioRecorderButton.class);
        // Found once as a plain View, then cast to Button for the field and also kept for its
        // listener; the error text names both uses.
        view = Utils.findRequiredView(source, R.id.home_chat_delete_button, "field 'homeChatDeleteButton' and method 'onViewClicked'");
        target.homeChatDeleteButton = Utils.castView(view, R.id.home_chat_delete_button, "field 'homeChatDeleteButton'", Button.class);
        view7f09032b = view;
        // All three listeners call the same onViewClicked, so that method has to tell the views
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.homeChatTextEdt = Utils.findRequiredViewAsType(source, R.id.home_chat_text_edt, "field 'homeChatTextEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.home_chat_left_img, "field 'homeChatLeftImg' and method 'onViewClicked'");
        target.homeChatLeftImg = Utils.castView(view, R.id.home_chat_left_img, "field 'homeChatLeftImg'", ImageView.class);
        view7f09032c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_chat_right_img, "field 'homeChatRightImg' and method 'onViewClicked'");
        target.homeChatRightImg = Utils.castView(view, R.id.home_chat_right_img, "field 'homeChatRightImg'", ImageView.class);
        view7f09032e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Looked up last and given no listener.
        target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeChatActivity target = this.target;
        // target is nulled below, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.recyclerView = null;
        target.homeChatRecorderButton = null;
        target.homeChatDeleteButton = null;
        target.homeChatTextEdt = null;
        target.homeChatLeftImg = null;
        target.homeChatRightImg = null;
        target.springView = null;

        // The target's fields are already null at this point, so listeners are removed through the
        // views stored in this binding.
        view7f09032b.setOnClickListener(null);
        view7f09032b = null;
        view7f09032c.setOnClickListener(null);
        view7f09032c = null;
        view7f09032e.setOnClickListener(null);
        view7f09032e = null;
    }
}
