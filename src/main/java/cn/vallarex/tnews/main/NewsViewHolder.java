/*
 * Displays one NewsItem in a list row and opens DetailActivity when the row is tapped. bind fills
 * the title, time and image views and keeps the item and its content. onClick sends the kept item
 * as the "item_data" extra, with "from" set to "main". Header holders skip the view lookups and
 * the click listener, so bind and onClick are only for non-header holders.
 */
package cn.vallarex.tnews.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.datatype.BmobFile;
import cn.vallarex.tnews.DetailActivity;
import cn.vallarex.tnews.R;
import cn.vallarex.tnews.bmob.NewsItem;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.squareup.picasso.Picasso;

public class NewsViewHolder extends UltimateRecyclerviewViewHolder implements View.OnClickListener {
    private NewsItem item;
    private String content;

    private TextView titleView;
    private TextView timeView;
    private ImageView imageView;

    public NewsViewHolder(View itemView, boolean isHeader) {
        super(itemView);
        if (!isHeader) {
            titleView = (TextView) itemView.findViewById(R.id.news_title);
            timeView = (TextView) itemView.findViewById(R.id.news_time);
            imageView = (ImageView) itemView.findViewById(R.id.news_image);
            itemView.setOnClickListener(this);
        }
    }

    public void bind(NewsItem item) {
        titleView.setText(item.getTitle());
        timeView.setText(item.getPublishTime());
        content = item.getContent();

        final Context context = itemView.getRootView().getContext();
        BmobFile file = item.getImageFile();
        // With no image file the URL is null, and Picasso then makes no request and shows the
        // placeholder.
        String imageUrl = file == null ? null : file.getFileUrl(context);
        // MainActivityFragment.class is the tag ScrollListener passes to pauseTag and resumeTag.
        Picasso.with(context).load(imageUrl).placeholder(R.drawable.default_load).fit().centerCrop().tag(MainActivityFragment.class)
                .into(imageView);

        // onClick sends this field. Holders are recycled, so each bind replaces it with the item
        // the row now shows.
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(v.getContext(), DetailActivity.class);
        intent.putExtra("item_data", item);
        intent.putExtra("from", "main");
        v.getContext().startActivity(intent);
    }
}
