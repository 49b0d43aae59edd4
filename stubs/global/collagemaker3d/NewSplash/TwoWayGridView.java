// Stand-in for the two-way grid widget, a library that no registry serves: a grid (android:columnCount
// columns) that shows every view of its adapter, refreshes when the adapter's data changes and reports
// taps on them with their position.
package global.collagemaker3d.NewSplash;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import unnamed.TwoWayAdapterView;

public class TwoWayGridView extends TwoWayAdapterView<ListAdapter> {

    private ListAdapter adapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null)
            this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null)
            adapter.registerDataSetObserver(observer);
        fill();
    }

    private void fill() {
        removeAllViews();
        if (adapter == null)
            return;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // Views are never recycled: each fill asks the adapter for new ones, whereas the
            // library grid reuses views that scroll out of sight.
            final View item = adapter.getView(i, null, this);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    performItemClick(item, position, adapter.getItemId(position));
                }
            });
            addView(item);
        }
    }
}
