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
	LayoutInflater lInflator;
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
		lInflator = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		ViewHolder holder;
		if (arg1 == null) {
			holder = new ViewHolder();
			arg1 = lInflator.inflate(R.layout.splash_adview_listitem, null);
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}

		holder.icon = (ImageView) arg1.findViewById(R.id.appicon);
		holder.nameText = (TextView) arg1.findViewById(R.id.appname);

		holder.nameText.setText(items.get(position).getName());
		Picasso.with(context).load(items.get(position).getIconUrl()).into(holder.icon);

		return arg1;
	}
}
