/*
 * Feeds a list of ProfileBean entries, one comment-style row each with avatar, name, rich-text
 * content and time. Views are found once per inflated row and kept in a TransmitViewHolder tag.
 * Each getView call rebinds them and attaches a TransmitClickListener to the avatar. The stored
 * Context must be an Activity, since both the helpers here and the listener cast it.
 */
package com.drabera.weibo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.weibo.activities.R;
import com.drabera.weibo.helper.CacheCleaner;
import com.drabera.weibo.helper.ImageLoader;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.ProfileBean;

import java.util.ArrayList;

/**
 * @description 列表数据适配器
 */
public final class TransmitAdapter extends BaseAdapter {

    /**
     * Package-visible so TransmitClickListener can read it when opening a home page.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * Raw list whose elements must be ProfileBean.
     */
    private ArrayList items;

    public TransmitAdapter(Context context, ArrayList ContentList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = ContentList;
    }

    private ProfileBean getItemAt(int index) {
        return (ProfileBean) items.get(index);
    }


    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return getItemAt(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // Read before the try, so an invalid position or element type escapes getView.
        final ProfileBean item = (ProfileBean) getItemAt(position);
        View rowView = convertView;
        TransmitViewHolder holder;
        try {
            // 载入布局
            if (rowView == null) {
                rowView = inflater.inflate(R.layout.item_transmit_content, null);
                holder = new TransmitViewHolder();
                // 获取布局控件
                holder.image = ((ImageView) rowView.findViewById(R.id.user_image));
                holder.name = ((TextView) rowView.findViewById(R.id.user_name));
                holder.content = ((TextView) rowView.findViewById(R.id.txt_comment_content));
                holder.time = ((TextView) rowView.findViewById(R.id.txt_comment_time));

                holder.commentImage = ((ImageView) rowView.findViewById(R.id.img_comment));
                rowView.setTag(holder);
            } else {
                holder = (TransmitViewHolder) rowView.getTag();
            }

            // Name, rich-text content, time and avatar of the comment or forward.
            holder.name.setText(item.userName);
            WeiboUtils.setRichText((Activity) context, holder.content, (item.content));
            holder.time.setText(item.publishedTime);

            ImageLoader.loadUserAvatar((Activity) context, holder.image, (item.faceUrl));
            // A new listener on each bind ties a recycled row's avatar to the current item rather
            // than to the one the row first showed.
            holder.image.setOnClickListener(new TransmitClickListener(this, item));

            // The comment image view is hidden on each completed bind, so a recycled row does not
            // keep it visible.
            holder.commentImage.setVisibility(View.GONE);

        } catch (Exception exception) {
            exception.printStackTrace();
        } catch (OutOfMemoryError outofmemoryerror) {
            // The row is still returned after an OutOfMemoryError, once CacheCleaner.clean() has
            // run.
            outofmemoryerror.printStackTrace();
            CacheCleaner.clean();
        }
        return rowView;
    }
}
