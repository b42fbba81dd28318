package com.evdetor.tracker.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdetor.tracker.adapters.DevicesConfig.DevicesItem;
import com.evdetor.tracker.databinding.RowDeviceCheckboxBinding;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One checkbox per device, labelled with its name. The ids given to the constructor start
 * checked (null for none); each change by the user goes to OnDeviceCheckBoxClick.
 */
public class DevicesCheckBoxAdapter extends RecyclerView.Adapter<DevicesCheckBoxAdapter.Holder> {

    private List<DevicesItem> devicesItems;
    /**
     * Checked device ids, kept here so a recycled row shows its own state.
     */
    private Set<Integer> checkedIds = new HashSet<>();
    private OnDeviceCheckBoxClick onDeviceCheckBoxClick;

    public DevicesCheckBoxAdapter(Integer[] checkedDevices, List<DevicesItem> devicesItems) {
        this.devicesItems = devicesItems;
        if (checkedDevices != null) {
            for (Integer id : checkedDevices) checkedIds.add(id);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new Holder(RowDeviceCheckboxBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DevicesItem item = devicesItems.get(position);
        // The listener is removed first so that restoring the state is not reported as a tap.
        holder.binding.checkboxDevice.setOnCheckedChangeListener(null);
        holder.binding.checkboxDevice.setText(item.getName());
        holder.binding.checkboxDevice.setChecked(checkedIds.contains(item.getId()));
        holder.binding.checkboxDevice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) checkedIds.add(item.getId());
            else checkedIds.remove(item.getId());
            onDeviceCheckBoxClick.onCheckChanged(item, isChecked);
        });
    }

    @Override
    public int getItemCount() {
        return devicesItems.size();
    }

    public void setOnDeviceCheckBoxClick(OnDeviceCheckBoxClick onDeviceCheckBoxClick) {
        this.onDeviceCheckBoxClick = onDeviceCheckBoxClick;
    }

    public class Holder extends RecyclerView.ViewHolder {

        RowDeviceCheckboxBinding binding;

        public Holder(@NonNull RowDeviceCheckboxBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
