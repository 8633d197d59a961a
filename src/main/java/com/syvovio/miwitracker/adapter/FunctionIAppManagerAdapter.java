/*
 * Shows a RecyclerView list of app entries, each with a name, an icon and a checkbox. Checking or
 * unchecking a box reports the row and state to the registered AppManagerAdapterListener and also
 * writes the state into the matching FunctionAppMgModel, so the list passed in doubles as the
 * record of the selection. Holders are marked non-recyclable, so the RecyclerView does not hand a
 * holder back for another position.
 */
package com.syvovio.miwitracker.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.FunctionAppMgModel;

import java.util.List;

public class FunctionIAppManagerAdapter extends RecyclerView.Adapter<FunctionIAppManagerAdapter.AppManagerViewHolder> {

    private Context mContext = null;

    private AppManagerAdapterListener listener;

    private LayoutInflater layoutInflater;
    private List<FunctionAppMgModel> AppManagerBeanList;

    private final String TAG = "FunctionIAppManagerActivityTAG";

    public FunctionIAppManagerAdapter(Context context, List<FunctionAppMgModel> list) {
        this.AppManagerBeanList = list;
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
        // Because the constructor reads the size, the list passed in must not be null, even though
        // getItemCount tolerates null.
        Log.v(TAG, "AppManagerBeanList.size()---" + AppManagerBeanList.size());
    }

    class AppManagerViewHolder extends RecyclerView.ViewHolder {

        private TextView text_title;
        private ImageView img;
        private CheckBox check_select;

        public AppManagerViewHolder(View view) {
            super(view);
            text_title = (TextView) view.findViewById(R.id.app_manager_item_title);
            img = (ImageView) view.findViewById(R.id.app_manager_item_img);
            check_select = (CheckBox) view.findViewById(R.id.app_manager_item_checkbox);

        }
    }

    @Override
    public AppManagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_function_app_manager_view, parent, false);
        AppManagerViewHolder holder = new AppManagerViewHolder(layout);
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both count as zero rows.
        return (AppManagerBeanList != null && !AppManagerBeanList.isEmpty()) ? AppManagerBeanList.size() : 0;
    }

    @Override
    public void onBindViewHolder(final AppManagerViewHolder holder, final int position) {

        final FunctionAppMgModel appManagerBean = AppManagerBeanList.get(position);
        holder.text_title.setText(appManagerBean.getItem_name());
        holder.img.setImageResource(appManagerBean.getItem_icon());

        // Removing the old listener first keeps setChecked during binding from reporting a change
        // to the listener or to the model.
        holder.check_select.setOnCheckedChangeListener(null);
        if (appManagerBean.isItem_checkecker()) {
            holder.check_select.setChecked(true);
            Log.v(TAG, "isItem_checkecker---" + position);
        }
        Log.v(TAG, "onBindViewHolder---" + position);
        holder.check_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // pos is the holder's current layout position, while the model update below uses
                // position captured at bind time; both name the same row as long as the list has
                // not shifted since binding.
                final int pos = holder.getLayoutPosition();
                Log.v(TAG, "setOnCheckedChangeListener---pos---" + pos);
                Log.v(TAG, "setOnCheckedChangeListener---position---" +  position);
                // The listener is called without a null check, so setonAppManagerAdapterListener
                // must be called before the user toggles any box.
                listener.call_back(pos,  isChecked);
                //当前的数据源设置选中状态
                AppManagerBeanList.get(position).setItem_checkecker(isChecked);
            }
        });

    }

    public interface AppManagerAdapterListener {

        void call_back(int pos,  boolean isChecked);


    }

    public void setonAppManagerAdapterListener(AppManagerAdapterListener listener) {
        this.listener = listener;
    }


}
