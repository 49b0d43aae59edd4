/*
 * Shows a RecyclerView list of effect thumbnails built from two parallel arrays. images supplies
 * each row's drawable, and its length sets the item count. effectIds supplies the id handed to the
 * click listener for the same row.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import global.collagemaker3d.R;

public class EffectListAdapter extends RecyclerView.Adapter {


    private final int[] images;
    private final int[] effectIds;
    private EffectClickListener clickListener;

    public Context context;
    public EffectListAdapter(Context context, final int[] images, final int[] effectIds) {
        this.context = context;
        this.images = images;
        this.effectIds = effectIds;
    }

    /**
     * Reached through onCreateViewHolder. The row is inflated without attaching it, so
     * RecyclerView can add it itself.
     */
    public EffectViewHolder createHolder(final ViewGroup parent, final int viewType) {
        return new EffectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_list_item, parent, false));
    }

    public void setClickListener(final EffectClickListener listener) {
        clickListener = listener;
    }

    public void bindHolder(final EffectViewHolder holder, final int position) {
        holder.effectImage.setImageResource(images[position]);
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((EffectViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public interface EffectClickListener {

        void onEffectClick(int position, int resourceId);
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder {

        public ImageView effectImage;

        public EffectViewHolder(final View itemView) {
            super(itemView);

            effectImage = itemView.findViewById(R.id.imageView1);

            // setClickListener must be called before any row is tapped. The reported position is
            // one-based while the id index is zero-based: tapping the third row calls
            // onEffectClick(3, effectIds[2]). For that reason effectIds needs at least as many
            // entries as images.
            effectImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    clickListener.onEffectClick(getLayoutPosition() + 1, effectIds[getLayoutPosition()]);
                }
            });
        }
    }
}
