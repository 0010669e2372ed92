package cn.selnolin.cloud.note.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.selnolin.cloud.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet with a list and an add button; a tap on add goes to the listener set.
 */
public class NoteMoveFragment extends BottomSheetDialogFragment {

    RecyclerView mRvLabelList;
    TextView mTvAdd;

    private View.OnClickListener onAddClickListener;

    public void setOnAddClickListener(View.OnClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_move_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    void onClick(View view) {
        if (onAddClickListener != null) {
            onAddClickListener.onClick(view);
        }
    }
}
