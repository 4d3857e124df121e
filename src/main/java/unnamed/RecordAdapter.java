/*
 * Turns each FileEntry in the list into a file-browser row showing an icon, the name, a modified
 * date and a checkbox. Row views are reused through a holder kept in the view tag. Ticking a
 * checkbox updates the entry, then the shared selection in SelectionUtils, then calls the
 * callback, so setCallback must run before any box is toggled. DisplaySettings decides which kinds
 * of entry show a checkbox and whether a ticked entry is added as a file or as a directory.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.angads25.filepicker.widget.MaterialCheckbox;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class RecordAdapter extends BaseAdapter {

    /**
     * The list is kept by reference, so getCount and getItem always read the caller's current
     * list.
     */
    private ArrayList<FileEntry> items;
    private Context context;
    private AdapterCallback callback;
    private DisplaySettings settings;

    public RecordAdapter(ArrayList<FileEntry> items, Context context, DisplaySettings settings) {
        this.items = items;
        this.context = context;
        this.settings = settings;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder;
        // A new row is inflated and its child views cached in a holder stored in the tag; a
        // recycled row reuses that holder, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.recordLayout, parent, false);
            holder = new RecordViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }
        final FileEntry entry = items.get(position);
        // Selected entries slide in and all others fade in; this runs on every bind, recycled rows
        // included.
        if (SelectionUtils.isSelected(entry.getPath())) {
            Animation animation = AnimationUtils.loadAnimation(context, AnimationIds.slideInAnimation);
            convertView.setAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(context, AnimationIds.fadeInAnimation);
            convertView.setAnimation(animation);
        }
        if (entry.isDirectory()) {
            holder.iconView.setImageResource(DrawableIds.folderIcon);
            // From API 23 the colour lookup passes the theme; older versions use the overload
            // without a theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.iconView.setColorFilter(context.getResources()
                        .getColor(ColorIds.accentColor, context.getTheme()));
            } else {
                holder.iconView.setColorFilter(context.getResources()
                        .getColor(ColorIds.accentColor));
            }
            // viewMode 0 hides folder checkboxes, and viewMode 1 hides file checkboxes (see the
            // file branch), so with 0 only files can be ticked, with 1 only folders, and with any
            // other value both.
            if (settings.viewMode == 0) {
                holder.checkBox.setVisibility(View.INVISIBLE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
            }
        } else {
            holder.iconView.setImageResource(DrawableIds.fileIcon);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.iconView.setColorFilter(context.getResources()
                        .getColor(ColorIds.defaultColor, context.getTheme()));
            } else {
                holder.iconView.setColorFilter(context.getResources()
                        .getColor(ColorIds.defaultColor));
            }
            if (settings.viewMode == 1) {
                holder.checkBox.setVisibility(View.INVISIBLE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
            }
        }
        holder.iconView.setContentDescription(entry.getName());
        holder.titleView.setText(entry.getName());
        // Both formatters use the default locale and are rebuilt on every bind; the date text is
        // the label, then the date as dd/MM/yyyy, a comma, and the 12-hour time with an AM/PM
        // marker.
        SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        SimpleDateFormat time = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
        Date fileDate = new Date(entry.getDate());
        // The first row is treated as the parent-directory entry when its name starts with the
        // root-dir string; it shows a fixed label instead of a date.
        if (position == 0 && entry.getName().startsWith(context.getString(StringIds.rootDirName))) {
            holder.dateView.setText(StringIds.parentLabel);
        } else {
            holder.dateView.setText(context.getString(StringIds.dateLabel) +
                    date.format(fileDate) + ", " + time.format(fileDate));
        }
        // Checked state is set only when the box is visible, so a hidden box keeps the state it
        // had on the recycled view.
        if (holder.checkBox.getVisibility() == View.VISIBLE) {
            // The parent-directory row's box is hidden here, but it still gets its checked state
            // from the lines below.
            if (position == 0 && entry.getName().startsWith(context.getString(StringIds.rootDirName))) {
                holder.checkBox.setVisibility(View.INVISIBLE);
            }
            if (SelectionUtils.isSelected(entry.getPath())) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }
        // The listener is replaced on every bind so that it captures this row's entry and not the
        // one the recycled view showed before.
        holder.checkBox.setOnCheckedChangedListener(new CheckChangeHandler() {
            @Override
            public void onCheckedChanged(MaterialCheckbox checkBox, boolean isChecked) {
                entry.setSelected(isChecked);
                if (entry.isSelected()) {
                    // selectMode 1 stores a ticked entry through addFile, and any other value
                    // stores it through addDirectory; unticking removes by path whatever the
                    // entry's type.
                    if (settings.selectMode == 1) {
                        SelectionUtils.addFile(entry);
                    } else {
                        SelectionUtils.addDirectory(entry);
                    }
                } else {
                    SelectionUtils.removeFile(entry.getPath());
                }
                // The callback runs after the selection is updated, so it sees the new state.
                callback.onSelectionChanged();
            }
        });
        return convertView;
    }

    @Override
    public FileEntry getItem(int i) {
        return items.get(i);
    }

    public void setCallback(AdapterCallback callback) {
        this.callback = callback;
    }

    @Override
    public long getItemId(int i) {
        // The id is only the position, so ids shift whenever the list changes.
        return i;
    }

    /**
     * Caches the four child views of one row so that rebinding does not look them up again.
     */
    private class RecordViewHolder {

        TextView titleView;
        TextView dateView;
        ImageView iconView;
        MaterialCheckbox checkBox;

        RecordViewHolder(View itemlayout) {
            titleView = itemlayout.findViewById(ViewIds.titleId);
            dateView = itemlayout.findViewById(ViewIds.dateId);
            iconView = itemlayout.findViewById(ViewIds.iconId);
            checkBox = itemlayout.findViewById(ViewIds.checkBoxId);
        }
    }
}
