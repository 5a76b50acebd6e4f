/*
 * Turns the Model list into rows for CategoriesActivity, reusing inflated views through a
 * ViewHolder kept in each view's tag. Each returned row carries its category _id as view id and
 * its name as content description. The activity's click handler reads both to open the page.
 */
package dev.cyvinia.zdorovye;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ListAdapter extends ArrayAdapter<Model> {

	private final Activity context;
	private final List<Model> list;

    static class ViewHolder {
		protected TextView caption;
	}

	public ListAdapter(Activity context, List<Model> list) {
		super(context, R.layout.activity_main, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

        // A row is inflated only when no recycled view is offered; otherwise the holder already
        // stored in the recycled view's tag is reused.
        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
			view = inflater.inflate(R.layout.list_item, null);
            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.caption = (TextView) view.findViewById(R.id.listItemCaption);
			view.setTag(viewHolder);
            viewHolder.caption.setTag(list.get(position));
		} else {
			view = convertView;
			((ViewHolder) view.getTag()).caption.setTag(list.get(position));
		}
		
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.caption.setText(list.get(position).getName());

		// The caption's id is the list position, while the row's id below is the database _id. For
		// the first row the caption id is 0 and the row id is that category's _id.
		holder.caption.setId(position);
        holder.caption.setTypeface(MenuActivity.tf);

        view.setId(list.get(position).getSid());
		view.setContentDescription(list.get(position).getName());

		return view;
	}
}
