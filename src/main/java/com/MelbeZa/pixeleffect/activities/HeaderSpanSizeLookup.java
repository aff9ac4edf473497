package com.MelbeZa.pixeleffect.activities;

import android.support.v7.widget.GridLayoutManager;

// A day's header spans the whole row of the album grid.
class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final MyAlbumList_Activity activity;

    HeaderSpanSizeLookup(MyAlbumList_Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.albumAdapter.isHeader(position) ? MyAlbumList_Activity.SPAN_COUNT : 1;
    }
}
