/*
 * Renders CommentBean entries into item_file_commentm_content rows, reusing recycled rows through
 * a CommentViewHolder kept as the view's tag. Each bind sets the name, rich-text content, time and
 * avatar. It also attaches a CommentClickListener that opens the commenter's home page through the
 * shared context field. The showTitle flag, fixed at construction, decides for the whole list
 * whether the title line appears.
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
import com.drabera.weibo.javabean.CommentBean;

import java.util.ArrayList;

/**
 * Adapter for comment list of weibo
 */
public final class CommentAdapter2 extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList comments;
	/**
	 * Package-visible for CommentClickListener. Binding casts it to Activity, so a non-Activity
	 * context makes the cast throw; the exception is caught and the row is left partly bound.
	 */
	Context context;
	private boolean showTitle;

	
	public CommentAdapter2(Context context, ArrayList comments, boolean showTitle) {
		inflater = LayoutInflater.from(context);
		this.context=context;
		this.comments = comments;
		this.showTitle = showTitle;
	}

	/**
	 * Called before the try block in getView, so a non-CommentBean element throws out of getView.
	 */
	private CommentBean getCommentAt(int i) {
		return (CommentBean)comments.get(i);
	}

	@Override
	public final int getCount() {
		return comments.size();
	}

	@Override
	public final Object getItem(int i) {
		return getCommentAt(i);
	}

	/**
	 * The position is used as the ID.
	 */
	@Override
	public final long getItemId(int i) {
		return (long)i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		CommentBean comment = getCommentAt(i);
		try{
			CommentViewHolder holder;
			if (view != null){
				holder = (CommentViewHolder)view.getTag();
			} else {
				view = inflater.inflate(R.layout.item_file_commentm_content,
						null);
				
				holder = new CommentViewHolder();
				holder.title = (TextView) view.findViewById(R.id.txt_file_title);
				holder.avatar = (ImageView) view.findViewById(R.id.user_image);
				holder.name = (TextView) view.findViewById(R.id.user_name);
				holder.content = (TextView) view.findViewById(R.id.txt_comment_content);
				holder.time = (TextView) view.findViewById(R.id.txt_comment_time);
				holder.sourceContent = (TextView) view
						.findViewById(R.id.source_weibo_content);
				view.setTag(holder);
			}
			
			holder.name.setText(comment.userName);
			WeiboUtils.setRichText((Activity) context, holder.content,
					comment.content);
			holder.time.setText(comment.publishTime);
			ImageLoader.loadUserAvatar((Activity)context, holder.avatar, comment.faceUrl);
			holder.avatar.setOnClickListener(new CommentClickListener(this, comment));
			
			// Both branches set visibility, because a recycled row may still carry the other
			// state.
			if(showTitle){
				holder.title.setVisibility(View.VISIBLE);
				// For example, a fileClass of "Notice" and a title of "Plan" give "Notice：Plan",
				// joined by a full-width colon.
				holder.title.setText(comment.fileClass + "：" + comment.title);
				
			}else{
				holder.title.setVisibility(View.GONE);
			}
			
		} catch (Exception e) {
			// The row is returned even after a failure, with whatever fields were already bound.
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			CacheCleaner.clean();
		}
		return view;
	}

}
