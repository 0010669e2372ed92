/*
 * Shows each label as a checkbox row. The check reflects the label's isSelect flag, and each user
 * toggle is written back to that flag. The toggle is then reported to TagStatusChange with 1 for
 * checked and 0 for unchecked, and NoteLabelFragment implements that callback to edit its chosen
 * list. A tap anywhere on the row is turned into a checkbox click, so it takes the same path. The
 * list is shown by reference from resetList, and the caller must call notifyDataSetChanged itself.
 */
package cn.selnolin.cloud.label;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.note.TagStatusChange;

import java.util.ArrayList;
import java.util.List;

public class NoteLabelListAdapter extends RecyclerView.Adapter<NoteLabelListAdapter.ViewHolder> {

    private List<LabelInfo> mList = new ArrayList<>();
    private List<Long> mCheckStates = new ArrayList<>();//选中的标签id
    /**
     * Is false only while onBindViewHolder sets the checked state. A recycled holder still carries
     * its previous listener during that call, and the flag keeps that listener from reporting a
     * change the user did not make.
     */
    private boolean mIsAllowOnCheckChange = true;//屏蔽标签选择时自带的回调事件
    private final TagStatusChange tagStatusChange;

    public NoteLabelListAdapter(TagStatusChange tagStatusChange) {
        this.tagStatusChange = tagStatusChange;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label_list, parent, false);
        return new ViewHolder(view);
    }

    public void resetList(List<LabelInfo> list) {
        mList = list;
    }

    public void setSelectedLabels(List<Long> list) {
        mCheckStates = list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        mIsAllowOnCheckChange = false;
        holder.mCheckBox.setChecked(mList.get(position).isSelect);
        holder.mCheckBox.setTag(mList.get(position).id);
        holder.mTextView.setText(mList.get(position).tagName);
        mIsAllowOnCheckChange = true;
        // This is set after setChecked, so binding the state never triggers this listener.
        holder.mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!mIsAllowOnCheckChange) {
                return;
            }
            long id = (long) buttonView.getTag();
            mList.get(position).isSelect = isChecked;
            if (isChecked) {//选中
                tagStatusChange.changeTageStatus(mList.get(position), 1);
            } else {
                tagStatusChange.changeTageStatus(mList.get(position), 0);//不选中
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox mCheckBox;
        TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mCheckBox = itemView.findViewById(R.id.checkBox);
            mTextView = itemView.findViewById(R.id.tv_label_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // performClick toggles the checkbox, which fires the listener set in
                    // onBindViewHolder.
                    mCheckBox.performClick();//主动点击mCheckBox,以触发OnCheckedChangeListener
                }
            });

        }
    }
}
