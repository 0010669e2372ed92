/*
 * build() copies the builder's layout ids into final fields read when the adapter inflates rows.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

/*
 * Stand-in for SectionedRecyclerViewAdapter's SectionParameters
 * (io.github.luizgrp.sectionedrecyclerviewadapter, not served): the layouts of a section's items
 * and of its header (0 = no header).
 */
public class SectionParameters {
    final int itemResourceId;
    final int headerResourceId;

    private SectionParameters(Builder builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int itemResourceId;
        private int headerResourceId;

        public Builder itemResourceId(int itemResourceId) {
            this.itemResourceId = itemResourceId;
            return this;
        }

        public Builder headerResourceId(int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
