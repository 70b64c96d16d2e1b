/*
 * Binds WeiboBean posts into item_weibo rows. For each row, Validation.hasTrueFlag chooses between
 * two layouts. The repost layout hides the post's own image and shows the source container with
 * the reposted text and image. The original layout hides the source container and shows the post's
 * own image. List images load from the mid-size URL given by WeiboUtils.toMidImageUrl, while the
 * big-image click handler receives the unconverted URL. Rows are recycled through a
 * WeiboViewHolder tag, so every branch sets visibility explicitly.
 */
package com.drabera.weibo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.hna.network.StringUtils;
import com.drabera.weibo.activities.R;
import com.drabera.weibo.helper.CacheCleaner;
import com.drabera.weibo.helper.ImageLoader;
import com.drabera.weibo.helper.Validation;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.WeiboBean;
import com.drabera.weibo.subview.TouchImageView;

import java.util.ArrayList;

/**
 * Adapter for weibo list
 */
public final class WeiboListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Package-visible for WeiboClickListener. Every rich-text, image and click call casts it to
	 * Activity, and a failed cast is caught in getView, leaving the row partly bound.
	 */
	Context context;

	private ArrayList weibos;
	public static boolean enabledFlag = false;

	public WeiboListAdapter(Context context, ArrayList weibos) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.weibos = weibos;
	}

	/**
	 * Called before the try in getView, so a non-WeiboBean element throws out of getView.
	 */
	private WeiboBean getWeiboAt(int i) {
		return (WeiboBean) weibos.get(i);
	}

	@Override
	public final int getCount() {
		return weibos.size();
	}

	@Override
	public final Object getItem(int i) {
		return getWeiboAt(i);
	}

	/**
	 * The position is used as the ID.
	 */
	@Override
	public final long getItemId(int i) {
		return i;
	}

	/**
	 * Gets view holding given weibo.
	 */
	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		WeiboBean weibo = getWeiboAt(i);
		try {
			// A true result selects the repost layout below, and a false result selects the
			// original layout.
			boolean hasSourceWeibo = Validation.hasTrueFlag(weibo);
			WeiboViewHolder holder;
			if (view != null) {
				holder = (WeiboViewHolder) view.getTag();
			} else {
				view = inflater.inflate(R.layout.item_weibo, null);

				holder = new WeiboViewHolder();
				holder.sourceContainer = (LinearLayout) view
						.findViewById(R.id.view_source_weibo_body);
				holder.avatar = (ImageView) view.findViewById(R.id.user_image);
				holder.weiboImage = (TouchImageView) view
						.findViewById(R.id.weibo_image);
				holder.userName = (TextView) view.findViewById(R.id.user_name);
				holder.content = (TextView) view
						.findViewById(R.id.user_weibo_content);
				holder.repostText = (TextView) view
						.findViewById(R.id.transmit_text);
				holder.commentText = (TextView) view
						.findViewById(R.id.comment_text);
				holder.timeText = (TextView) view.findViewById(R.id.weibo_time);
				holder.deviceText = (TextView) view
						.findViewById(R.id.weibo_device);
				holder.sourceContent = (TextView) view
						.findViewById(R.id.source_weibo_content);
				holder.sourceImage = (TouchImageView) view
						.findViewById(R.id.source_weibo_image);
				view.setTag(holder);
			}

			// Contents
			if (hasSourceWeibo) { // 转发的微博
				// Hidden explicitly, because a recycled original-post row may have shown it.
				holder.weiboImage.setVisibility(View.GONE);
				holder.sourceContainer.setVisibility(View.VISIBLE);

				WeiboUtils.setRichText((Activity) context, holder.content,
						weibo.content);

				// A blank sourceBlogId means no source post can be shown: showAuthorDeleted fills
				// the source text, and the source image is hidden.
				if (Validation.isBlank(weibo.sourceBlogId)) {
					WeiboUtils.showAuthorDeleted(holder.sourceContent);
					holder.sourceImage.setVisibility(View.GONE);
				} else {
					WeiboUtils.setRichText((Activity) context,
							holder.sourceContent, weibo.sourceBlogContent);
					// A source image shows only for a non-empty URL; otherwise it is hidden, so a
					// recycled row drops the previous image.
					if (!StringUtils.isEmpty(weibo.sourceBlogImageUrl)) {
						holder.sourceImage.setVisibility(View.VISIBLE);
						// The mid-size URL feeds the list thumbnail, while setBigImageClick below
						// gets the original sourceBlogImageUrl.
						String imageUrl = WeiboUtils.toMidImageUrl(weibo.sourceBlogImageUrl);
						ImageLoader.loadWeiboImage((Activity) context,
								holder.sourceImage.getImageView(), imageUrl);

						WeiboUtils.setBigImageClick(
								(Activity) context, holder.sourceImage,
								weibo.sourceBlogImageUrl);
					} else {
						holder.sourceImage.setVisibility(View.GONE);
					}
				}
			} else { // 原创微博
				holder.sourceContainer.setVisibility(View.GONE);

				// Same rule as the source image: a non-empty imageListUrl shows the image, and an
				// empty one hides it.
				if (!StringUtils.isEmpty(weibo.imageListUrl)) {
					holder.weiboImage.setVisibility(View.VISIBLE);
					String imageUrl = WeiboUtils.toMidImageUrl(weibo.imageListUrl);
					ImageLoader.loadWeiboImage(((Activity) context),
							holder.weiboImage.getImageView(), imageUrl);

					WeiboUtils.setBigImageClick(
							(Activity) context, holder.weiboImage, weibo.imageListUrl);
				} else {
					holder.weiboImage.setVisibility(View.GONE);
				}

				WeiboUtils.setRichText((Activity) context, holder.content,
						weibo.content);
			}
			// These fields are bound the same way for both layouts.
			holder.avatar.setOnClickListener(new WeiboClickListener(this, weibo));
			holder.userName.setText(weibo.userName);
			holder.repostText.setText(weibo.forwardNum);
			holder.commentText.setText(weibo.comNum);
			holder.timeText.setText(weibo.publishTime);
			holder.deviceText.setText(weibo.clientName);
			ImageLoader.loadUserAvatar((Activity) context, holder.avatar,
					weibo.faceUrl);
		} catch (Exception e) {
			// The row is still returned after an error, with only the fields bound so far.
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			CacheCleaner.clean();
		}
		return view;
	}

}
