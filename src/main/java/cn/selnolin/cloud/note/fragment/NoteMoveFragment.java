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
 * Bottom sheet with a list and an add button. No screen opens it, so add has nothing to do.
 */
public class NoteMoveFragment extends BottomSheetDialogFragment {

    RecyclerView mRvLabelList;
    TextView mTvAdd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_move_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    void onClick(View view) {
    }
}
