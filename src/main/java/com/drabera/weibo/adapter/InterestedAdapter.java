/*
 * List adapter that shows DetailBean users in ranked rows and reuses a CommentActionHolder as its
 * view cache. The holder's replyButton shows the rank and its forwardButton is the attention
 * button. Name, description and avatar come from title, source and author, and date drives the
 * attention state. Each bind attaches a new InterestedClickListener to the attention button and a
 * ForwardClickListener to the image.
 */
package com.drabera.weibo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.hna.config.UserSession;
import com.drabera.weibo.activities.R;
import com.drabera.weibo.javabean.DetailBean;
import com.drabera.weibo.helper.ImageLoader;
import com.drabera.weibo.helper.WeiboUtils;

import java.util.ArrayList;

/**
 * 类说明 :可能感兴趣的 适配器
 */
public final class InterestedAdapter extends BaseAdapter
{
	Activity activity;
	private LayoutInflater inflater;
	private ArrayList interestedUsers;

	public InterestedAdapter(Activity activity, ArrayList users)
	{
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		interestedUsers = users;
	}

	public int getCount()
	{
		return interestedUsers.size();
	}

	public Object getItem(int position)
	{
		return getInterestedUser(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View result = convertView;
		// Fetched outside the try, so an out-of-range position is not caught.
		DetailBean user = getInterestedUser(position);
		try
		{
			CommentActionHolder holder;
			if (convertView == null)
			{
				result = inflater.inflate(R.layout.item_square_interested, null);
				holder = new CommentActionHolder();
				holder.image = (ImageView) result.findViewById(R.id.user_image);
				holder.content = (TextView) result
						.findViewById(R.id.user_description);
				holder.name = (TextView) result.findViewById(R.id.user_name);
				holder.replyButton = (Button) result
						.findViewById(R.id.user_ranking);
				holder.forwardButton = (Button) result
						.findViewById(R.id.btn_attent);
				result.setTag(holder);
			}
			else
			{
				holder = (CommentActionHolder) result.getTag();
			}
			
			// 关注状态
			holder.forwardButton.setVisibility(View.VISIBLE);
			if (user.id.equals(UserSession.getInstance().accountNo))
			{
				holder.forwardButton.setVisibility(View.INVISIBLE);
			}
			// 关注状态
			WeiboUtils.setAttentionButtonState(holder.forwardButton,user.date);
			holder.forwardButton.setOnClickListener(new InterestedClickListener(
					this, holder, user)); 
			// 排名
			if (position <= 2)
			{
				// Ranks 1 to 3 (positions 0 to 2) use the top-three background.
				holder.replyButton
						.setBackgroundResource(R.drawable.btn_ranking_top3);
			}
			else
			{
				holder.replyButton.setBackgroundResource(R.drawable.btn_ranking);
			}
			// The rank is 1-based, so position 0 shows "1".
			holder.replyButton.setText((position + 1) + "");
			holder.image.setOnClickListener(new ForwardClickListener(this, user));
			holder.name.setText(user.title);
			
			holder.content.setText(user.source);
			// 设置用户图标
			ImageLoader.loadUserAvatar(activity, holder.image, user.author);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		} catch (OutOfMemoryError e)
		{
			e.printStackTrace();
		}

		return result;
	}

	private DetailBean getInterestedUser(int position)
	{
		return (DetailBean) interestedUsers.get(position);
	}
}
