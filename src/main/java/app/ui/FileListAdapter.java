/*
 * List adapter that shows each FileItem as a row with its name and an icon chosen by probing the
 * path on disk: folder for a directory, image icon for a regular file.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.gallery.model.FileItem;
import com.MelbeZa.pixeleffect.R;

import java.io.File;
import java.util.ArrayList;

public class FileListAdapter extends BaseAdapter {

    TextView nameView;
    static ImageView iconView;

    ArrayList<FileItem> files;
    LayoutInflater inflater;
    Context context;

    public FileListAdapter(Context context, ArrayList<FileItem> files) {
        this.context = context;
        this.files = files;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused; nameView and the
        // static iconView are overwritten each time, so they only point at the last bound row.
        View view = inflater.inflate(R.layout.custom_file, null);

        nameView = view.findViewById(R.id.fname);
        iconView = view.findViewById(R.id.imgview);

        File file = new File(files.get(position).getPath());

        nameView.setText(files.get(position).getName());

        // A path that is neither a directory nor a file, such as a missing one, keeps the layout's
        // own image.
        if (file.isDirectory()) {
            iconView.setImageResource(R.drawable.ic_folder);
        } else if (file.isFile()) {

            iconView.setImageResource(R.drawable.ic_image_icon);

        }

        return view;
    }
}
