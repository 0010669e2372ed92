/*
 * Shows a bottom sheet dialog with four collapsible sections in a RecyclerView, driven by a
 * SectionedRecyclerViewAdapter. The fragment passes itself as each section's click listener, so
 * header taps come back to onHeaderRootViewClicked. That method flips the section's expanded flag
 * and tells the section's adapter which rows appeared or vanished. onStart makes the sheet full
 * height and, after layout, sets the peek height to the content's measured height so the collapsed
 * sheet already shows everything. An add button, when the layout has one, opens an alert with an
 * extra name field.
 */
package cn.selnolin.cloud.note.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.R;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.Arrays;

public class BottomSheetFragment extends BottomSheetDialogFragment implements ExpandableContactsSection.ClickListener {

    /**
     * Set only in onViewCreated. onHeaderRootViewClicked uses it to find the per-section adapter,
     * so header clicks must not arrive before the view is created.
     */
    private SectionedRecyclerViewAdapter sectionedAdapter;

    public BottomSheetFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sections appear in the order they are added, and all four carry the same title and the
        // same two items.
        sectionedAdapter = new SectionedRecyclerViewAdapter();

        sectionedAdapter.addSection(new ExpandableContactsSection("小恐龙插画系列",
                Arrays.asList("产品思维", "交互思维"), this));
        sectionedAdapter.addSection(new ExpandableContactsSection("小恐龙插画系列",
                Arrays.asList("产品思维", "交互思维"), this));
        sectionedAdapter.addSection(new ExpandableContactsSection("小恐龙插画系列",
                Arrays.asList("产品思维", "交互思维"), this));
        sectionedAdapter.addSection(new ExpandableContactsSection("小恐龙插画系列",
                Arrays.asList("产品思维", "交互思维"), this));

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(sectionedAdapter);

        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // This lookup has no required check, so a layout without btn_add simply gets no add
        // listener.
        View addBtn = view.findViewById(R.id.btn_add);
        if (addBtn != null) {
            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds an alert-style dialog with a title, no message, a cancel label, no
                    // destructive buttons and one other button. The listener receives the tapped
                    // button's position.
                    AlertView alertView = new AlertView("新建笔记本", null, "取消"
                            , null, new String[]{"完成"}, getActivity(), AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {

                        }
                    });

                    // The form is inflated with no parent and attached through addExtView before
                    // show(), so the name field is drawn inside the alert.
                    ViewGroup extView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.alertext_form, null);
                    EditText etName = (EditText) extView.findViewById(R.id.etName);
                    etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {

                        }
                    });


                    alertView.addExtView(extView);
                    alertView.show();

                }
            });
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        //获取dialog
        View view = getView();
        // The dialog is null when the fragment is not shown as a dialog, so the height change is
        // skipped in that case.
        Dialog dialog = getDialog();
        if (dialog != null) {
            //设置弹窗高度，MATCH_PARENT可以设置为弹窗占满全屏，如果不设置WRAP_CONTENT则弹窗为内容高度
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            // Mutates the existing LayoutParams object in place to MATCH_PARENT, which stretches
            // the sheet container to full height.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // Posted so it runs after layout, when getMeasuredHeight gives the real content height
        // rather than a value from before measuring.
        view.post(new Runnable() {
            @Override
            public void run() {
                //弹窗是一个FrameLayout
                View parent = (View) view.getParent();
                // The sheet's parent sits inside a CoordinatorLayout, and its params hold the
                // BottomSheetBehavior that controls peeking.
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();

                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
                // With the peek height equal to the content height, the collapsed state shows the
                // whole content, so no drag is needed to see it.
                bottomSheetBehavior.setPeekHeight(view.getMeasuredHeight());
                parent.setBackgroundColor(Color.WHITE);
            }
        });
    }

    @Override
    public void onHeaderRootViewClicked(@NonNull ExpandableContactsSection section) {
        // 1. getAdapterForSection() gets the adapter for the Section
        // 2. items are added/removed in the Section provided to the adapter
        // 3. Adapter refreshes the view with the new items
        SectionAdapter sectionAdapter = sectionedAdapter.getAdapterForSection(section);

        // Both values are read before setExpanded, so the removal range matches the rows that were
        // on screen before the toggle.
        boolean previousState = section.isExpanded();
        int previousItemsTotal = section.getContentItemsTotal();

        section.setExpanded(!previousState);

        // 刷新标题，再按原展开状态移除或插入条目
        sectionAdapter.notifyHeaderChanged();

        // For example, if an expanded section reported 2 content items, collapsing it removes
        // positions 0 and 1. Expanding inserts whatever the section now reports.
        if (previousState) {
            sectionAdapter.notifyItemRangeRemoved(0, previousItemsTotal);
        } else {
            sectionAdapter.notifyAllItemsInserted();
        }
    }

    @Override
    public void onItemRootViewClicked(@NonNull ExpandableContactsSection section, int itemAdapterPosition) {
    }
}
