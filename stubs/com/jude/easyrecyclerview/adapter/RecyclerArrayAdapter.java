// Stand-in for the EasyRecyclerView library (com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter): list adapter with a load-more / no-more footer.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final int FOOTER_TYPE = -1;
    private static final int FOOTER_HIDDEN = 0;
    private static final int FOOTER_MORE = 1;
    private static final int FOOTER_NO_MORE = 2;

    private final List<T> objects = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnLoadMoreListener loadMoreListener;
    private int moreRes;
    private int noMoreRes;
    private int footerState = FOOTER_HIDDEN;
    /** Set when onLoadMore has been called; cleared when data is added or cleared. */
    private boolean loadingMore;

    /**
     * The context is ignored, while the library's adapter keeps it and returns it from getContext.
     */
    public RecyclerArrayAdapter(Context context) {
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** Footer shown while more can load; showing it asks the listener for the next page, once per page. */
    public void setMore(int layoutRes, OnLoadMoreListener listener) {
        moreRes = layoutRes;
        loadMoreListener = listener;
    }

    /** Footer shown after stopMore, or when an empty page is added. */
    public void setNoMore(int layoutRes) {
        noMoreRes = layoutRes;
    }

    public void stopMore() {
        footerState = FOOTER_NO_MORE;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public List<T> getAllData() {
        return new ArrayList<>(objects);
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            objects.addAll(collection);
        }
        if (loadMoreListener != null) {
            footerState = collection == null || collection.isEmpty() ? FOOTER_NO_MORE : FOOTER_MORE;
            loadingMore = false;
        }
        notifyDataSetChanged();
    }

    public void clear() {
        objects.clear();
        footerState = FOOTER_HIDDEN;
        loadingMore = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts at most one extra row, the footer; the library also counts headers and footers
        // added through addHeader and addFooter, which this stub lacks.
        return objects.size() + (footerState == FOOTER_HIDDEN ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Every data row gets type 0, since this stub lacks the library's overridable getViewType,
        // so OnCreateViewHolder always receives 0.
        return position == objects.size() ? FOOTER_TYPE : 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOTER_TYPE) {
            FrameLayout footer = new FrameLayout(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder<Object>(footer) {
            };
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (getItemViewType(position) != FOOTER_TYPE) {
            holder.setData(objects.get(position));
            return;
        }
        FrameLayout footer = (FrameLayout) holder.itemView;
        footer.removeAllViews();
        int res = footerState == FOOTER_MORE ? moreRes : noMoreRes;
        if (res != 0) {
            LayoutInflater.from(footer.getContext()).inflate(res, footer, true);
        }
        if (footerState == FOOTER_MORE && !loadingMore) {
            loadingMore = true;
            // Posted: the listener may change the data, which is not allowed during layout.
            footer.post(new Runnable() {
                @Override
                public void run() {
                    if (footerState == FOOTER_MORE && loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }
}
