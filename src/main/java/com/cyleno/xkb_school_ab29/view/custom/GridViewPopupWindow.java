/*
 * Builds a popup that covers its parent and shows a GridView driven by a caller's adapter and
 * item-click listener. All setup happens in the constructor, so the caller only has to show the
 * popup. Clicks on the grid's items go to the caller's listener. A click on the surrounding layout
 * dismisses the popup.
 */
package com.cyleno.xkb_school_ab29.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cyleno.xkb_school_ab29.R;

public class GridViewPopupWindow extends PopupWindow {

    public GridViewPopupWindow(Context context, BaseAdapter mAdapter, AdapterView.OnItemClickListener mOnItemClickListener) {
        initPop(context,mAdapter,mOnItemClickListener);
    }

    private void initPop(Context context,BaseAdapter mAdapter, AdapterView.OnItemClickListener mOnItemClickListener){
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.gridview_popwindow, null);
        LinearLayout gridPopLayout = (LinearLayout) v.findViewById(R.id.gridPopLayout);
        // The isShowing check makes a click arriving while the popup is already closed do nothing.
        gridPopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        GridView functionGridView = (GridView) v.findViewById(R.id.functionGridView);
        functionGridView.setAdapter(mAdapter);
        functionGridView.setOnItemClickListener(mOnItemClickListener);
        setContentView(v);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable combined with focusable and outside-touchable lets outside touches
        // and the back key dismiss the popup. The transparent color keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.top_menu_animation);
        update();
    }

}
