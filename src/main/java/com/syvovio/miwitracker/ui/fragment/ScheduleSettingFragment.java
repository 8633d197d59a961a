package com.syvovio.miwitracker.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.ui.activity.ScheduleTimeActivity;

/**
 * Settings page of the class timetable, shown by ScheduleSettingActivity in its platform fragment
 * container: its row opens the class-time settings (ScheduleTimeActivity).
 */
public class ScheduleSettingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_setting, container, false);
        view.findViewById(R.id.schedule_time_stv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScheduleTimeActivity.start(getActivity());
            }
        });
        return view;
    }
}
