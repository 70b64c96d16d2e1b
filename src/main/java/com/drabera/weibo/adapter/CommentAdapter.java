/*
 * Feeds a list view with comment rows from a list of ActionBean items. getView inflates a row
 * layout once and caches its views in an ItemHolder stored as the row's tag. On every call it
 * rebinds the user name, rich-text content, time, avatar and source post text for the position,
 * casting the context to Activity for the helpers.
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
import com.drabera.weibo.javabean.ActionBean;

import java.util.ArrayList;

/**
 * @description 评论列表适配器类
 */
public final class CommentAdapter extends BaseAdapter {

    Context context;

    private LayoutInflater inflater;

    /**
     * Raw list; each element must be an ActionBean, or getComment throws ClassCastException.
     */
    private ArrayList comments;

    public CommentAdapter(Context context, ArrayList comments) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.comments = comments;
    }

    private ActionBean getComment(int position) {
        return (ActionBean) comments.get(position);
    }

    public final int getCount() {
        return comments.size();
    }

    public final Object getItem(int position) {
        return getComment(position);
    }

    /**
     * The position itself serves as the id, so an item's id changes when items before it are added
     * or removed.
     */
    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // Fetched before the try, so a bad index or element type escapes getView instead of being
        // caught.
        ActionBean cBean = getComment(position);
        View rowView = convertView;
        ItemHolder holder;
        try {
            // 载入布局
            if (rowView == null) {
                rowView = inflater.inflate(R.layout.item_commentm_content, null);
                holder = new ItemHolder();
                // 获取布局控件
                holder.avatar = ((ImageView) rowView.findViewById(R.id.user_image));
                holder.title = ((TextView) rowView.findViewById(R.id.user_name));
                holder.subtitle = ((TextView) rowView.findViewById(R.id.txt_comment_content));
                holder.body = ((TextView) rowView.findViewById(R.id.txt_comment_time));
                holder.footer = ((TextView) rowView.findViewById(R.id.source_weibo_content));
                rowView.setTag(holder);
            } else {
                // A recycled row reuses the holder stored in its tag, which skips the findViewById
                // lookups.
                holder = (ItemHolder) rowView.getTag();
            }
            holder.title.setText(cBean.userName);
            WeiboUtils.setRichText((Activity) context, holder.subtitle, cBean.content);
            holder.body.setText(cBean.publishedTime);

            ImageLoader.loadUserAvatar((Activity) context, holder.avatar, (cBean.faceUrl));
            WeiboUtils.setRichText((Activity) context, holder.footer, cBean.blogContent);
            // A fresh listener is bound on each call, so a recycled row's avatar points at the
            // current item.
            holder.avatar.setOnClickListener(new ActionClickListener(this, cBean));
        } catch (Exception exception) {
            exception.printStackTrace();
        } catch (OutOfMemoryError outofmemoryerror) {
            outofmemoryerror.printStackTrace();
            CacheCleaner.clean();
        }
        return rowView;
    }

}
