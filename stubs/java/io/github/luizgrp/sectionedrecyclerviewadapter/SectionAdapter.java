package io.github.luizgrp.sectionedrecyclerviewadapter;

/*
 * Stand-in for SectionedRecyclerViewAdapter's SectionAdapter
 * (io.github.luizgrp.sectionedrecyclerviewadapter, not served): tells the whole adapter about
 * changes given in positions within one section.
 */
public class SectionAdapter {
    private final SectionedRecyclerViewAdapter adapter;
    private final Section section;

    SectionAdapter(SectionedRecyclerViewAdapter adapter, Section section) {
        this.adapter = adapter;
        this.section = section;
    }

    public void notifyHeaderChanged() {
        adapter.notifyItemChanged(adapter.getSectionPosition(section));
    }

    /**
     * @param positionStart position within the section's items
     */
    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        adapter.notifyItemRangeRemoved(firstItemPosition() + positionStart, itemCount);
    }

    public void notifyAllItemsInserted() {
        adapter.notifyItemRangeInserted(firstItemPosition(), section.getContentItemsTotal());
    }

    private int firstItemPosition() {
        return adapter.getSectionPosition(section) + (section.hasHeader() ? 1 : 0);
    }
}
