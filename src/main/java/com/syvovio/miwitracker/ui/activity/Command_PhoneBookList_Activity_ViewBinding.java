package com.syvovio.miwitracker.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovio.miwitracker.R;

/**
 * The type Command phone book list activity view binding.
 */
public class Command_PhoneBookList_Activity_ViewBinding implements Unbinder {
    private Command_PhoneBookList_Activity target;

    /**
     * Instantiates a new Command phone book list activity view binding.
     *
     * @param target the target
     */
    public Command_PhoneBookList_Activity_ViewBinding(Command_PhoneBookList_Activity target) {
        // Binds against the window's decor view, so both views must already be in the activity's
        // content when this runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Instantiates a new Command phone book list activity view binding.
     *
     * @param target the target
     * @param source the source
     */
    public Command_PhoneBookList_Activity_ViewBinding(Command_PhoneBookList_Activity target, View source) {
        this.target = target;

        // Throws if the view is missing or has another type, so the layout must contain
        // rv_phone_book and btn_add_member.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_phone_book, "field 'recyclerView'", RecyclerView.class);
        target.addMemberBtn = Utils.findRequiredViewAsType(source, R.id.btn_add_member, "field 'addMemberBtn'", Button.class);
    }

    @Override
    public void unbind() {
        Command_PhoneBookList_Activity target = this.target;
        // A second unbind call fails here rather than silently clearing a target that has already
        // been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.addMemberBtn = null;
    }
}
