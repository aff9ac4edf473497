/*
 * Sticky-header grid adapter for files grouped into sections: each section is one inner list, its
 * header shows a relative date from the first file's modification time, and its items are square
 * Glide thumbnails. Selection is kept per section as a SparseBooleanArray keyed by in-section
 * position, and the toggle, clear, list and count methods all read or rebuild that one list.
 * Selected visuals (dimmed image, check mark) appear only while CONSTANT.trialExpired is true.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelbeZa.pixeleffect.R;
import com.MelbeZa.pixeleffect.StickyHeader.StickyHeaderAdapter;
import com.MelbeZa.pixeleffect.utilities.CONSTANT;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AlbumAdapter extends StickyHeaderAdapter {
    Context context;
    int spanCount;
    ArrayList<ArrayList<File>> groups;
    /**
     * Parallel to groups: entry i holds the selected in-section positions of groups.get(i), so
     * both lists must stay the same length; a key exists only while selected.
     */
    ArrayList<SparseBooleanArray> selections;

    public AlbumAdapter(Context context, ArrayList<ArrayList<File>> groups, int mSpanCount) {
        this.context = context;
        this.groups = groups;
        this.selections = new ArrayList<>();
        this.spanCount = mSpanCount;


        for (int i = 0; i < groups.size(); i++) {
            selections.add(new SparseBooleanArray());
        }
    }

    /**
     * Scans the section's keys linearly; presence alone means selected, because toggleSelection
     * deletes keys rather than storing false.
     */
    final boolean isSelected(int section, int position_) {

        for (int i = 0; i < selections.get(section).size(); i++) {
            if (position_ == selections.get(section).keyAt(i))
                return true;
        }
        return false;
    }


    /**
     * Parses both strings with the same day-level pattern and returns whole days from date1 to
     * date2 by integer division, e.g. two days apart gives 172,800,000 / 86,400,000 = 2. A later
     * date1 clamps to 0, and an unparseable string leaves 0.
     */
    public long daysBetween(String date1, String date2) {
        SimpleDateFormat myFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());
        Date firstDate;
        long diff, diffDays = 0;
        try {
            firstDate = myFormat.parse(date1);
            Date secondDate = myFormat.parse(date2);
            diff = secondDate.getTime() - firstDate.getTime();
            diffDays = diff / (1000 * 60 * 60 * 24);
            if (diffDays < 0) {
                diffDays = 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return diffDays;
    }

    /**
     * position_ is the index within the section and keys the selection; position is the
     * adapter-wide index used only to refresh that cell.
     */
    public void toggleSelection(int section, int position_, int position) {
        if (selections.get(section).get(position_, false)) {
            selections.get(section).delete(position_);
        } else {
            selections.get(section).put(position_, true);
        }
        notifyItemChanged(position);
    }

    @Override
    public void bindHeader(HeaderViewHolder holder, int section) {
        DateHeaderViewHolder vh = (DateHeaderViewHolder) holder;
        // The header date comes from the section's first file only, so every section must hold at
        // least one file.
        Long lastModifiedTime = groups.get(section).get(0).lastModified();
        Date date = new Date(lastModifiedTime);
        SimpleDateFormat sdfmt1 = new SimpleDateFormat("EEE, d MMM yyyy");
        SimpleDateFormat sdfmt2 = new SimpleDateFormat("EEE, d MMM");
        SimpleDateFormat sdfmt3 = new SimpleDateFormat("yyyy");

        String fileDate = sdfmt1.format(date);
        String sortDate = sdfmt2.format(date);
        String fileforDateyear = sdfmt3.format(date);


        //new date
        Calendar c2 = Calendar.getInstance();
        String currentYear = new SimpleDateFormat("yyyy").format(c2.getTime());
        String currentDate = getTodayLabel();

        // currentDate uses the pattern daysBetween parses, so both sides compare at calendar-day
        // level; a file dated in the future clamps to 0 and shows Today.
        long daysAgo = daysBetween(fileDate, currentDate);

        // 0 gives Today, 1 Yesterday, an older day of this year shows weekday, day and month
        // without the year, and an earlier year keeps the full date.
        if (daysAgo == 0) {
            vh.label.setText("Today");

        } else if (daysAgo == 1) {
            vh.label.setText("Yesterday");

        } else if (currentYear.equals(fileforDateyear)) {
            vh.label.setText(sortDate);
        } else {
            vh.label.setText(fileDate);
        }
    }

    @Override
    public void bindItem(ItemViewHolder holder, final int section, final int position) {

        ImageViewHolder vh = (ImageViewHolder) holder;
            // Every visual flag is set on each bind because holders are recycled and would
            // otherwise keep another cell's state.
            vh.itemView.setActivated(selections.get(section).get(position, false));
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap();
        request.load(groups.get(section).get(position).getPath());
        request.into(vh.thumbnail);
        // setImageAlpha needs API 16 (JELLY_BEAN), so older devices show the check mark without
        // dimming.
        if (CONSTANT.trialExpired) {
            if (selections.get(section).get(position, false)) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    vh.thumbnail.setImageAlpha(150);
                }
                vh.checkMark.setVisibility(View.VISIBLE);
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    vh.thumbnail.setImageAlpha(255);
                }
                vh.checkMark.setVisibility(View.INVISIBLE);
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                vh.thumbnail.setImageAlpha(255);
            }
            vh.checkMark.setVisibility(View.INVISIBLE);
        }
        vh.thumbnail.setOnClickListener(new ImageClickListener(this, section, position, vh));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Requires the adapter to be built with an Activity context; screen metrics are read from
        // its default display on every bind.
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Cells are squares one column wide, e.g. a 1080 px screen with spanCount 3 gives 360 ×
        // 360 px cards.
        int width_screen = displayMetrics.widthPixels / spanCount;
        vh.card.getLayoutParams().width = width_screen;
        vh.card.getLayoutParams().height = width_screen;

    }

    @Override
    public HeaderViewHolder createHeader(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_header, parent, false);
        return new DateHeaderViewHolder(view);
    }


    @Override
    public int getSectionCount() {
        return this.groups.size();
    }

    @Override
    public ItemViewHolder createItem(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.myalbum_adepter, parent, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // One pixel of padding on each side leaves a 2 px gap between neighbouring thumbnails.
        view.setPadding(1, 1, 1, 1);
        return new ImageViewHolder(view);
    }

    @Override
    public int getItemCountInSection(int section) {
        return this.groups.get(section).size();
    }

    /**
     * Collects section by section; keyAt walks each SparseBooleanArray in ascending key order, so
     * the result follows display order.
     */
    public ArrayList<File> getSelectedFiles() {
        ArrayList<File> selectedFiles = new ArrayList<>();
        for (int i = 0; i < selections.size(); i++) {
            for (int j = 0; j < selections.get(i).size(); j++) {
                selectedFiles.add(groups.get(i).get(selections.get(i).keyAt(j)));
            }
        }
        return selectedFiles;
    }

    public void clearSelection() {
        // Builds one fresh empty array per current group, which also re-aligns selections with
        // groups, then redraws everything.
        selections = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            selections.add(new SparseBooleanArray());
        }
        notifyDataSetChanged();
    }

    /**
     * Formats now with the default locale and the pattern daysBetween parses, so the two
     * round-trip.
     */
    public String getTodayLabel() {

        //new date
        Calendar c2 = Calendar.getInstance();
        SimpleDateFormat df1 = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());
        String date2 = df1.format(c2.getTime());
        return date2;
    }

    public int getSelectedCount() {
        int counter = 0;
        for (int i = 0; i < selections.size(); i++) {
            for (int j = 0; j < selections.get(i).size(); j++) {
                counter++;
            }
        }
        return counter;
    }

    public static class DateHeaderViewHolder extends HeaderViewHolder {
        TextView label;

        DateHeaderViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.label);
        }
    }

    public static class ImageViewHolder extends ItemViewHolder {

        CardView card;
        ImageView thumbnail, checkMark;

        ImageViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.iv_adapter_hlper);
            checkMark = itemView.findViewById(R.id.sel_true_image);
            card = itemView.findViewById(R.id.cv_imge);
        }
    }

}
