/*
 * Shows one row per album from a media cursor, with a cover image and a label, and tracks a single
 * selected row. The full bind reads an Album from the cursor row, fills the label and cover,
 * paints the background from currentSelectPos and installs a click handler. The click handler
 * changes currentSelectPos, repaints its own row and sends a "select" payload to the old row, so
 * the payload bind only repaints that row's background. Selection results go out through the
 * listener given to setOnItemSelectedListener.
 */
package com.elnonix.manga.libbase.matisse.adapter;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.elnonix.manga.libbase.R;
import com.elnonix.manga.libbase.matisse.entity.Album;

import java.io.File;
import java.util.List;

import c1.b_2;
import drawee.DraweeHelper;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumsAdapter extends RecyclerViewCursorAdapter<RecyclerView.ViewHolder> {

    /**
     * Position of the highlighted row; as an int field it starts at 0, so the first row is
     * highlighted until another is clicked.
     */
    private int currentSelectPos;

    /**
     * Stays null until a listener is set; clicks then still move the selection but report nothing.
     */
    private OnItemSelectedListener mOnItemSelectedListener;

    public AlbumsAdapter() {
        super(null);
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        Intrinsics.h(onItemSelectedListener, "onItemSelectedListener");
        mOnItemSelectedListener = onItemSelectedListener;
    }

    /**
     * The selected row gets the gray background and every other row white, so a recycled holder
     * must pass through here to lose an old highlight.
     */
    private void updateSelectStatus(AlbumViewHolder holder, final int position) {
        if (currentSelectPos == position) {
            holder.itemView.setBackgroundResource(R.color.gray_f6f6);
        } else {
            holder.itemView.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor, final int position) {
        Intrinsics.h(holder, "holder");
        Intrinsics.h(cursor, "cursor");
        if (holder instanceof AlbumViewHolder) {
            final Album album = Album.CREATOR.valueOf(cursor);
            // From Android Q the label is the display name alone; below Q it also carries the
            // album count through a format string, and the cover is first set from the album's
            // file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ((AlbumViewHolder) holder).name.setText(album.getDisplayName(holder.itemView.getContext()));
            } else {
                ((AlbumViewHolder) holder).name.setText(holder.itemView.getContext().getResources().getString(R.string.string_number_progress, album.getDisplayName(holder.itemView.getContext()), album.count));
                ((AlbumViewHolder) holder).cover.setImageURI(Uri.fromFile(new File(album.coverPath)));
            }
            final Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(cursor.getColumnIndex(BaseColumns._ID)));
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.b(uri);
            requestBuilder.h = true;
            requestBuilder.l = false;
            // Build a cover controller that reuses the view's current one
            AbstractDraweeControllerBuilder cb = DraweeHelper.newControllerBuilder();
            cb.i = ((AlbumViewHolder) holder).cover.getController();
            cb.e = requestBuilder.a();
            final b_2 controller = cb.a();
            ((AlbumViewHolder) holder).cover.setController(controller);

            updateSelectStatus((AlbumViewHolder) holder, position);

            // Position is captured at bind time. Example: with row 0 selected, clicking row 3 sets
            // currentSelectPos to 3, paints row 3 gray, asks row 0 to rebind with "select" so it
            // turns white, and reports the album with true; clicking row 3 again reports it with
            // false and changes nothing.
            holder.itemView.setOnClickListener(view -> {
                // Clicking the selected album reports it with false; clicking another
                // one moves the selection, refreshes the old row and reports true.
                int oldSelect = currentSelectPos;
                if (oldSelect == position) {
                    OnItemSelectedListener listener = mOnItemSelectedListener;
                    if (listener != null) {
                        listener.onItemSelected(album, false);
                    }
                } else {
                    currentSelectPos = position;
                    updateSelectStatus((AlbumViewHolder) holder, position);
                    notifyItemChanged(oldSelect, "select");
                    OnItemSelectedListener listener = mOnItemSelectedListener;
                    if (listener != null) {
                        listener.onItemSelected(album, true);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor, final int position, List<? extends Object> payloads) {
        Intrinsics.h(holder, "holder");
        Intrinsics.h(cursor, "cursor");
        Intrinsics.h(payloads, "payloads");

        // Only the first payload is checked; a "select" payload repaints just the background, and
        // any other payload or none falls back to the full bind.
        if (!payloads.isEmpty() && holder instanceof AlbumViewHolder && Intrinsics.d(payloads.get(0), "select")) {
            updateSelectStatus((AlbumViewHolder) holder, position);
        } else {
            this.onBindViewHolder(holder, cursor, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.h(parent, "parent");
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_list,
                parent, false);
        return new AlbumViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position, Cursor cursor) {
        Intrinsics.h(cursor, "cursor");
        return 0;
    }

    /**
     * Both views must exist in item_album_list with these types, or the casts fail when a row is
     * created.
     */
    public static final class AlbumViewHolder extends RecyclerView.ViewHolder {

        public final SimpleDraweeView cover;
        public final TextView name;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.album_cover);
            Intrinsics.g(findViewById, "itemView.findViewById(R.id.album_cover)");
            this.cover = (SimpleDraweeView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.album_name);
            Intrinsics.g(findViewById2, "itemView.findViewById(R.id.album_name)");
            this.name = (TextView) findViewById2;
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(Album album, boolean isChecked);
    }

}
