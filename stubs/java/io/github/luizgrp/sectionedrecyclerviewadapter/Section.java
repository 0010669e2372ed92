package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/*
 * Stand-in for SectionedRecyclerViewAdapter's Section
 * (io.github.luizgrp.sectionedrecyclerviewadapter, not served): a run of rows in a
 * SectionedRecyclerViewAdapter, an optional header followed by getContentItemsTotal() items.
 */
public abstract class Section {
    final SectionParameters parameters;

    protected Section(SectionParameters parameters) {
        this.parameters = parameters;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /**
     * @param position the item's position within this section's items
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);

    final boolean hasHeader() {
        return parameters.headerResourceId != 0;
    }

    /** Header row (if any) plus items. */
    final int getSectionItemsTotal() {
        return (hasHeader() ? 1 : 0) + getContentItemsTotal();
    }
}
