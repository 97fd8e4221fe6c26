/*
 * Holds rows of a title, a count string and an event id, and shows each as a list_row view.
 * Callers append rows with add_row_data or place them with insert_row_data, and getView fills a
 * row's two text views from the item at that position.
 */
package com.Obvitro.school.www;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class count_list_adapter extends ArrayAdapter<count_list_adapter.list_row_data> {
    private final Context context;
    public count_list_adapter(Context context) {
        super(context, R.layout.list_row);
        this.context = context;
    }

    public void add_row_data(String title, String count, int event_id) {
        list_row_data l = new list_row_data(title, count, event_id);
        add(l);
    }


    /**
     * The row lands at idx and later rows shift down one, so idx 0 puts it first.
     */
    public void insert_row_data(int idx, String title, String count, int event_id) {
        list_row_data l = new list_row_data(title, count, event_id);
        insert(l, idx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot false, the parent list attaches the returned row itself.
        View rowView = inflater.inflate(R.layout.list_row, parent, false);
        TextView tvTitle = (TextView) rowView.findViewById(R.id.tvTitle);
        TextView tvCount = (TextView) rowView.findViewById(R.id.tvCount);

        tvTitle.setText(getItem(position).title);
        tvCount.setText(getItem(position).count);

        return rowView;
    }

    class list_row_data {
         public String title;
         public String count;
        /**
         * Not displayed; it stays with the row so callers can read it back through getItem.
         */
        public int event_id;

        public list_row_data(String t, String c, int _event_id) {
             // A null title or count throws NullPointerException here.
             title = new String(t);
             count = new String(c);
            event_id=_event_id;
        }
    }
};
