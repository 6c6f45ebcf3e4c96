// Stand-in for the treerecyclerview library (com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter): shows a tree of items, expanded groups flattened.
package com.baozi.treerecyclerview.adpater;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.BaseRecyclerAdapter;
import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.manager.ItemManager;

import java.util.List;

public class TreeRecyclerAdapter extends BaseRecyclerAdapter<TreeItem> {

    private final ItemManager<TreeItem> itemManager = new ItemManager<TreeItem>(this) {
        /** Shows each top-level item followed by the rows of its expanded subtree. */
        @Override
        @SuppressWarnings("unchecked")
        public void replaceAllItem(List<TreeItem> items) {
            List<TreeItem> data = getData();
            data.clear();
            for (TreeItem item : items) {
                data.add(item);
                if (item instanceof TreeItemGroup && ((TreeItemGroup) item).isExpand()) {
                    data.addAll(((TreeItemGroup) item).getExpandChild());
                }
            }
            notifyDataSetChanged();
        }
    };

    public ItemManager<TreeItem> getItemManager() {
        return itemManager;
    }

    @Override
    public int getItemViewType(int position) {
        return getData(position).getLayoutId();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // A set listener replaces the item's own onClick.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder, position);
                } else {
                    getData(position).onClick(holder);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TreeItem item = getData(position);
        if (item.getItemManager() == null) {
            item.setItemManager(itemManager);
        }
        item.onBindViewHolder(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position != RecyclerView.NO_POSITION && position < getItemCount()) {
                    getData(position).getItemOffsets(outRect, (RecyclerView.LayoutParams) view.getLayoutParams(), position);
                }
            }
        });
    }
}
