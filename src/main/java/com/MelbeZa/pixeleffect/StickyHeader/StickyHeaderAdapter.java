/*
 * Flattens a list of sections into one RecyclerView list, where each section is a header row
 * followed by its item rows. Subclasses give the section sizes and create and bind the two holder
 * kinds. getItemCount sums the rows, and locate turns an adapter position into a section and an
 * index inside it. getItemViewType and onBindViewHolder use that result to pick the header or the
 * item path.
 */
package com.MelbeZa.pixeleffect.StickyHeader;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView adapter made of sections, each a header row followed by its items.
 * Subclasses supply the sections; this class maps adapter positions to them.
 */
public abstract class StickyHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract void bindHeader(HeaderViewHolder holder, int section);

    public abstract void bindItem(ItemViewHolder holder, int section, int position);

    public abstract HeaderViewHolder createHeader(ViewGroup parent, int viewType);

    public abstract ItemViewHolder createItem(ViewGroup parent, int viewType);

    public abstract int getSectionCount();

    public abstract int getItemCountInSection(int section);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            // A section with no items still adds its header row, so sizes 2 and 0 give 3 rows.
            count += 1 + getItemCountInSection(s);
        }
        return count;
    }

    public boolean isHeader(int adapterPosition) {
        return locate(adapterPosition)[1] < 0;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // createHeader and createItem must return these holder types, since onBindViewHolder casts
        // to them using the same header test.
        return viewType == TYPE_HEADER ? createHeader(parent, viewType) : createItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] loc = locate(position);
        if (loc[1] < 0) {
            bindHeader((HeaderViewHolder) holder, loc[0]);
        } else {
            bindItem((ItemViewHolder) holder, loc[0], loc[1]);
        }
    }

    // Returns {section, position in section}, position -1 meaning the section header.
    private int[] locate(int adapterPosition) {
        // Walks the sections from the top on each call. With sizes 2 and 3, positions 0 to 2 map
        // to {0,-1}, {0,0}, {0,1} and positions 3 to 6 map to {1,-1}, {1,0}, {1,1}, {1,2}.
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int size = 1 + getItemCountInSection(s);
            if (adapterPosition < start + size) {
                return new int[]{s, adapterPosition - start - 1};
            }
            start += size;
        }
        // Only positions at or past the total row count reach this line.
        throw new IndexOutOfBoundsException("position " + adapterPosition);
    }
}
