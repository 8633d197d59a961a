package com.bigkoo.pickerview;

/**
 * Small working replacement for MyOptionsPickerView of the com.bigkoo.pickerview fork (not
 * served by any registry). The app builds its pickers on view.BasePickerView and
 * view.MyWheelOptions and takes only this listener type from here.
 */
public class MyOptionsPickerView {

    /** Told the selected index of each of the three wheels when the choice is confirmed. */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }
}
