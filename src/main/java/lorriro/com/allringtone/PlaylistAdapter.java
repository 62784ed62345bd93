/*
 * Binds RingtoneItem rows into a RecyclerView and forwards row taps, long presses and the more
 * button to a HomeActivity.ItemClickListener together with the row position. Each row's look
 * follows the item's playing flag: a playing item shows a pause icon and an animated equalizer and
 * hides the more button, and other items show the reverse. The adapter keeps the caller's list
 * itself, so changes to that list show only after a matching notify call.
 */
package lorriro.com.allringtone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorriro.kabir_ringtone.R;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;

import app.ui.RingtoneItem;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ViewHolder> {
	/**
	 * Looks up the four row views once per inflated row, so binding avoids repeated findViewById
	 * calls.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView titleView;
		ImageView playIcon;
		ImageView moreButton;
		EqualizerView equalizerView;

		ViewHolder(View root) {
			super(root);
			this.titleView = root.findViewById(R.id.schedules);
			this.playIcon = root.findViewById(R.id.play);
			this.moreButton = root.findViewById(R.id.moreImg);
			this.equalizerView = root.findViewById(R.id.equalizer_view);
		}
	}

	private final ArrayList<RingtoneItem> items;
	private final HomeActivity.ItemClickListener listener;

	public PlaylistAdapter(ArrayList<RingtoneItem> items, HomeActivity.ItemClickListener listener) {
		this.items = items;
		this.listener = listener;
	}

	/**
	 * Reports itemView rather than the button, so the listener gets the row view, as it does for a
	 * tap.
	 */
	private void onMoreClick(ViewHolder holder, int pos, View v) {
		listener.onItemClick(holder.itemView, pos);
	}

	/**
	 * Returning true consumes the long press, so no click follows it.
	 */
	private boolean onItemLongClick(int pos, View view) {
		listener.onItemLongClick(view, pos);
		return true;
	}

	private void onItemClick(ViewHolder holder, int pos, View view) {
		listener.onItemPreview(holder.itemView, pos);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int pos) {
		RingtoneItem item = this.items.get(pos);
		holder.titleView.setText(item.getTitle());
		if (item.isPlaying()) {
			holder.playIcon.setImageResource(R.drawable.ic_pause);
			holder.moreButton.setVisibility(View.GONE);
			holder.equalizerView.setVisibility(View.VISIBLE);
			holder.equalizerView.animateBars();
		} else {
			holder.playIcon.setImageResource(R.drawable.ic_play);
			holder.moreButton.setVisibility(View.VISIBLE);
			holder.equalizerView.setVisibility(View.GONE);
			holder.equalizerView.stopBars();
		}
		holder.itemView.setOnClickListener(v -> this.onItemClick(holder, pos, v));
		holder.moreButton.setOnClickListener(v -> this.onMoreClick(holder, pos, v));
		holder.itemView.setOnLongClickListener(v -> this.onItemLongClick(pos, v));
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedulelistview, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
