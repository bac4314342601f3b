// Stand-in for com.zhpan.bannerview.BaseViewHolder (library not served by any registry): a banner page's view holder.
package com.zhpan.bannerview;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) { super(itemView); }
}
