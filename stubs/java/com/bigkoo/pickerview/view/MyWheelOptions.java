package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;

/**
 * Small working replacement for MyWheelOptions of the com.bigkoo.pickerview fork (not served by
 * any registry): drives the wheels {@code options1..options3} found inside the given view. Each
 * wheel shows its own list (the callers pass flat lists); a wheel without a list is hidden and
 * reports index 0.
 */
public class MyWheelOptions<T> {

    private final View view;
    private final WheelView[] wheels = new WheelView[3];

    public MyWheelOptions(View view) {
        this.view = view;
        wheels[0] = (WheelView) view.findViewById(R.id.options1);
        wheels[1] = (WheelView) view.findViewById(R.id.options2);
        wheels[2] = (WheelView) view.findViewById(R.id.options3);
    }

    public View getView() {
        return view;
    }

    public void setPicker(ArrayList<T> options1, ArrayList<T> options2, ArrayList<T> options3, boolean linkage) {
        ArrayList<?>[] lists = {options1, options2, options3};
        for (int i = 0; i < 3; i++) {
            if (wheels[i] == null) continue;
            wheels[i].setItems(lists[i]);
            wheels[i].setVisibility(lists[i] == null ? View.GONE : View.VISIBLE);
        }
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        int[] items = {option1, option2, option3};
        for (int i = 0; i < 3; i++) if (wheels[i] != null) wheels[i].setCurrentItem(items[i]);
    }

    public void setLabels(String label1, String label2, String label3) {
        String[] labels = {label1, label2, label3};
        for (int i = 0; i < 3; i++) if (wheels[i] != null) wheels[i].setLabel(labels[i]);
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        boolean[] cyclic = {cyclic1, cyclic2, cyclic3};
        for (int i = 0; i < 3; i++) if (wheels[i] != null) wheels[i].setCyclic(cyclic[i]);
    }

    /** The selected index of each of the three wheels. */
    public int[] getCurrentItems() {
        int[] items = new int[3];
        for (int i = 0; i < 3; i++) items[i] = wheels[i] == null ? 0 : wheels[i].getCurrentItem();
        return items;
    }
}
