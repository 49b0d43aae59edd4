/*
 * Adapts a list of AppInfo entries to a grid. Each entry gets an inflated list-item view showing
 * the app's name and its icon, loaded by Picasso from the icon URL. Views are recycled through
 * convertView, with a ViewHolder kept in the view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import global.collagemaker3d.R;

import java.util.ArrayList;

public class AppGridAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList<AppInfo> items;
	Context context;

	class ViewHolder
	{
		TextView nameText;
		ImageView icon;

		private ViewHolder()
		{
		}
	}

	public AppGridAdapter(Context context,
						   ArrayList<AppInfo> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids follow list order rather than the entry.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.splash_adview_listitem, null);
			// The holder is stored as the tag so a recycled view can be matched to its holder on
			// the next call.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.icon = convertView.findViewById(R.id.appicon);
		holder.nameText = convertView.findViewById(R.id.appname);

		holder.nameText.setText(items.get(position).getName());
		// Picasso loads asynchronously. Targeting a recycled ImageView replaces any earlier
		// request still pending for it.
		Picasso.with(context).load(items.get(position).getIconUrl()).into(holder.icon);

		return convertView;
	}
}
