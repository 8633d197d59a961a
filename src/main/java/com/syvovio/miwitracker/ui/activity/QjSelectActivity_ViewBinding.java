/*
 * Points QjSelectActivity's recyclerView field at the layout view with id
 * ai_watch_select_recycler, and sets that field back to null on unbind.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovio.miwitracker.R;

public class QjSelectActivity_ViewBinding implements Unbinder {
    private QjSelectActivity target;

    @UiThread
    public QjSelectActivity_ViewBinding(QjSelectActivity target) {
        // With no view given, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QjSelectActivity_ViewBinding(QjSelectActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not a RecyclerView, rather than leaving the
        // field null.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ai_watch_select_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        QjSelectActivity target = this.target;
        // A second unbind fails fast because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
