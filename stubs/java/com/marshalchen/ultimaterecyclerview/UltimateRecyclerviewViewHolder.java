/** Stand-in for UltimateRecyclerView's view holder: a ViewHolder whose field a is its item view. */
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class UltimateRecyclerviewViewHolder extends RecyclerView.ViewHolder {

    public View a;

    public UltimateRecyclerviewViewHolder(View itemView) {
        super(itemView);
        a = itemView;
    }
}
