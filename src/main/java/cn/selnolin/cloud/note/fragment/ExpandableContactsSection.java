/*
 * Binds a fixed title and a list of strings into the header and row layouts of one section of the
 * library's sectioned RecyclerView adapter. A tap never folds the section by itself; header and
 * row taps only go to the ClickListener, which decides and calls setExpanded. The row count and
 * the header arrow both read the same expanded flag, so they agree once the adapter rebinds the
 * section.
 */
package cn.selnolin.cloud.note.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.List;

/**
 * A titled section of text rows that folds away; taps on its header and rows go to the listener.
 * It starts expanded.
 */
public class ExpandableContactsSection extends Section {

    /**
     * The section passes itself in each callback, so one listener can serve several sections and
     * tell them apart.
     */
    interface ClickListener {
        void onHeaderRootViewClicked(@NonNull ExpandableContactsSection section);

        void onItemRootViewClicked(@NonNull ExpandableContactsSection section, int itemAdapterPosition);
    }

    private final String title;
    private final List<String> list;
    private final ClickListener clickListener;
    private boolean expanded = true;

    /**
     * The list is kept by reference, not copied, so changes made to it later show up on the next
     * bind.
     */
    ExpandableContactsSection(String title, List<String> list, ClickListener clickListener) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.section_ex4_item)
                .headerResourceId(R.layout.section_ex4_header)
                .build());
        this.title = title;
        this.list = list;
        this.clickListener = clickListener;
    }

    boolean isExpanded() {
        return expanded;
    }

    /**
     * Only stores the flag; nothing here redraws, so whoever toggles it must also notify the
     * adapter before the row count and arrow change on screen.
     */
    void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * No rows while folded.
     */
    @Override
    public int getContentItemsTotal() {
        return expanded ? list.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.tvItem.setText(list.get(position));
        itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, so it
                // stays right after rows move; it is the row's position in the whole adapter,
                // headers and other sections included, not an index into list.
                clickListener.onItemRootViewClicked(ExpandableContactsSection.this, itemHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.tvTitle.setText(title);
        // The arrow points up while the rows are shown.
        headerHolder.imgArrow.setRotation(expanded ? 180 : 0);
        headerHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onHeaderRootViewClicked(ExpandableContactsSection.this);
            }
        });
    }
}
