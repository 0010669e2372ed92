/*
 * Shows each LabelSelectInfo of the caller's list as one item_label_selected_list row, with
 * tv_label_name set to its name. The item count is the list's size at the time RecyclerView asks.
 */
package cn.selnolin.cloud.label;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.databinding.ItemLabelSelectedListBinding;

import java.util.List;

/**
 * Shows the names of the labels chosen for a page. It keeps the caller's list, so the caller
 * changes the list and notifies.
 */
public class NoteLabelSelectAdapter extends RecyclerView.Adapter<NoteLabelSelectAdapter.ViewHolder> {

    /**
     * The reference is kept and not copied, so changes the caller makes show only after the caller
     * notifies the adapter.
     */
    private final List<LabelSelectInfo> list;

    public NoteLabelSelectAdapter(List<LabelSelectInfo> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so its layout params apply.
        return new ViewHolder(ItemLabelSelectedListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binding.tvLabelName.setText(list.get(position).getLabName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemLabelSelectedListBinding binding;

        ViewHolder(ItemLabelSelectedListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
