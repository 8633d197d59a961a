/*
 * Binds an AddDeviceRelationActivity's sixteen relation image and text fields to views looked up
 * by id under a source view, and wires nine relation option views so that each click calls the
 * activity's onViewClicked with the clicked view. The constructor must run after the activity's
 * content is in place, because every lookup is required and throws if an id is missing or the view
 * has the wrong type. unbind undoes all of this once: it clears the activity's fields, detaches
 * each click listener and drops the views it held, and a second call throws.
 */
package com.syvovio.miwitracker.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovio.miwitracker.R;

public class AddDeviceRelationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared, which unbind checks before
   * doing anything.
   */
  private AddDeviceRelationActivity target;

  /**
   * Each of the nine view fields keeps one clickable option view only so that unbind can later
   * remove its listener; the activity never sees these fields.
   */
  private View view7f09055a;

  private View view7f090560;

  private View view7f090561;

  private View view7f09055f;

  private View view7f09055d;

  private View view7f090558;

  private View view7f09055c;

  private View view7f09055e;

  private View view7f09055b;

  @UiThread
  public AddDeviceRelationActivity_ViewBinding(AddDeviceRelationActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole window; this
    // needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeviceRelationActivity_ViewBinding(final AddDeviceRelationActivity target,
      View source) {
    this.target = target;

    // A single local reused for every click target; each found view is copied into its own field
    // before the next lookup overwrites it.
    View view;
    // Throws if the id is absent or the view is not an ImageView; the quoted text only names the
    // field in that error message.
    target.relationiv1 = Utils.findRequiredViewAsType(source, R.id.relationiv1, "field 'relationiv1'", ImageView.class);
    target.relationtv1 = Utils.findRequiredViewAsType(source, R.id.relationtv1, "field 'relationtv1'", TextView.class);
    target.relationiv2 = Utils.findRequiredViewAsType(source, R.id.relationiv2, "field 'relationiv2'", ImageView.class);
    target.relationtv2 = Utils.findRequiredViewAsType(source, R.id.relationtv2, "field 'relationtv2'", TextView.class);
    target.relationiv3 = Utils.findRequiredViewAsType(source, R.id.relationiv3, "field 'relationiv3'", ImageView.class);
    target.relationtv3 = Utils.findRequiredViewAsType(source, R.id.relationtv3, "field 'relationtv3'", TextView.class);
    target.relationiv4 = Utils.findRequiredViewAsType(source, R.id.relationiv4, "field 'relationiv4'", ImageView.class);
    target.relationtv4 = Utils.findRequiredViewAsType(source, R.id.relationtv4, "field 'relationtv4'", TextView.class);
    target.relationiv5 = Utils.findRequiredViewAsType(source, R.id.relationiv5, "field 'relationiv5'", ImageView.class);
    target.relationtv5 = Utils.findRequiredViewAsType(source, R.id.relationtv5, "field 'relationtv5'", TextView.class);
    target.relationiv6 = Utils.findRequiredViewAsType(source, R.id.relationiv6, "field 'relationiv6'", ImageView.class);
    target.relationtv6 = Utils.findRequiredViewAsType(source, R.id.relationtv6, "field 'relationtv6'", TextView.class);
    target.relationiv7 = Utils.findRequiredViewAsType(source, R.id.relationiv7, "field 'relationiv7'", ImageView.class);
    target.relationtv7 = Utils.findRequiredViewAsType(source, R.id.relationtv7, "field 'relationtv7'", TextView.class);
    target.relationiv8 = Utils.findRequiredViewAsType(source, R.id.relationiv8, "field 'relationiv8'", ImageView.class);
    target.relationtv8 = Utils.findRequiredViewAsType(source, R.id.relationtv8, "field 'relationtv8'", TextView.class);
    // Each option uses the same pattern; DebouncingOnClickListener drops clicks that arrive before
    // the previous one is released, so a fast double tap reaches onViewClicked once.
    view = Utils.findRequiredView(source, R.id.relation_dad_tv, "method 'onViewClicked'");
    view7f09055a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine options share one handler, so the activity has to tell them apart by the id of
        // v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_mom_tv, "method 'onViewClicked'");
    view7f090560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_sister_tv, "method 'onViewClicked'");
    view7f090561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_grandpa_tv, "method 'onViewClicked'");
    view7f09055f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_grandma_tv, "method 'onViewClicked'");
    view7f09055d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_brother_tv, "method 'onViewClicked'");
    view7f090558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_grandfather_tv, "method 'onViewClicked'");
    view7f09055c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_grandmother_tv, "method 'onViewClicked'");
    view7f09055e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_default_tv, "method 'onViewClicked'");
    view7f09055b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceRelationActivity target = this.target;
    // A repeat unbind fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that reads these fields gets null and must not run once the
    // binding is cleared.
    target.relationiv1 = null;
    target.relationtv1 = null;
    target.relationiv2 = null;
    target.relationtv2 = null;
    target.relationiv3 = null;
    target.relationtv3 = null;
    target.relationiv4 = null;
    target.relationtv4 = null;
    target.relationiv5 = null;
    target.relationtv5 = null;
    target.relationiv6 = null;
    target.relationtv6 = null;
    target.relationiv7 = null;
    target.relationtv7 = null;
    target.relationiv8 = null;
    target.relationtv8 = null;

    // The listener is removed before the view reference is dropped, because the anonymous listener
    // holds the activity and would keep it reachable through the view.
    view7f09055a.setOnClickListener(null);
    view7f09055a = null;
    view7f090560.setOnClickListener(null);
    view7f090560 = null;
    view7f090561.setOnClickListener(null);
    view7f090561 = null;
    view7f09055f.setOnClickListener(null);
    view7f09055f = null;
    view7f09055d.setOnClickListener(null);
    view7f09055d = null;
    view7f090558.setOnClickListener(null);
    view7f090558 = null;
    view7f09055c.setOnClickListener(null);
    view7f09055c = null;
    view7f09055e.setOnClickListener(null);
    view7f09055e = null;
    view7f09055b.setOnClickListener(null);
    view7f09055b = null;
  }
}
