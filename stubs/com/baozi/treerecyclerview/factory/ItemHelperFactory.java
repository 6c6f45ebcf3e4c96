// Stand-in for the treerecyclerview library (com.baozi.treerecyclerview.factory.ItemHelperFactory): creates tree items from @TreeDataType data.
package com.baozi.treerecyclerview.factory;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

public class ItemHelperFactory {

    public static List<TreeItem> createItems(List<?> list) {
        return createItems(list, null);
    }

    /**
     * One item per element whose class carries @TreeDataType (others are skipped): data set first, which
     * builds a group's subtree, then the parent. A null list gives null.
     */
    @SuppressWarnings("unchecked")
    public static List<TreeItem> createItems(List<?> list, TreeItemGroup parent) {
        if (list == null) {
            return null;
        }
        List<TreeItem> items = new ArrayList<>();
        for (Object data : list) {
            TreeDataType type = data == null ? null : data.getClass().getAnnotation(TreeDataType.class);
            if (type == null) {
                continue;
            }
            TreeItem item;
            try {
                item = (TreeItem) type.iClass().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + type.iClass(), e);
            }
            item.setData(data);
            item.setParentItem(parent);
            items.add(item);
        }
        return items;
    }
}
