/*
 * List adapter that shows SummaryBean users as a ranking: a 1-based rank, the name, the avatar and
 * an attention button. Views are cached in an InfluenceViewHolder stored in the row's tag. Each
 * bind attaches a new AttentionClickListener2 and AvatarClickListener2, and both read the
 * package-visible activity field.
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
import com.drabera.weibo.javabean.SummaryBean;
import com.drabera.weibo.helper.ImageLoader;
import com.drabera.weibo.util.NetHandler;
import com.drabera.weibo.helper.WeiboUtils;

import java.util.ArrayList;

/**
 * 类说明 :影响力排行适配器
 */
public final class InfluenceAdapter extends BaseAdapter
{
	Activity activity;
	private LayoutInflater inflater;
	private ArrayList users;

	public InfluenceAdapter(Activity activity, ArrayList users)
	{
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.users = users;
	}

	public int getCount()
	{
		return users.size();
	}

	public Object getItem(int position)
	{
		return getInfluenceUser(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View result = convertView;
		// This call sits outside the try, so a bad position or a non-SummaryBean element is not
		// caught here.
		SummaryBean user = getInfluenceUser(position);
		try
		{
			InfluenceViewHolder holder;
			if (convertView == null)
			{
				result = inflater.inflate(R.layout.item_square_influence, null);
				holder = new InfluenceViewHolder();
				holder.avatarView = (ImageView) result
						.findViewById(R.id.user_image);
				holder.nameView = (TextView) result
						.findViewById(R.id.user_name);
				holder.rankButton = (Button) result
						.findViewById(R.id.user_ranking);

				holder.attentButton = (Button) result
						.findViewById(R.id.btn_attent);
				result.setTag(holder);
			}
			else
			{
				holder = (InfluenceViewHolder) result.getTag();
			}
			
			// 关注状态
			holder.attentButton.setVisibility(View.VISIBLE);
			// The button is reset to VISIBLE first because a recycled row may have been hidden for
			// another user. It is then hidden only for the signed-in account's own row.
			if (user.id.equals(UserSession.getInstance().accountNo))
			{
				holder.attentButton.setVisibility(View.INVISIBLE);
			}
			// The button state is taken from the user's image field.
			WeiboUtils.setAttentionButtonState(holder.attentButton, user.image);
			holder.attentButton.setOnClickListener(new AttentionClickListener2(
					this, holder, user));
			// 排名
			if (position <= 2)
			{
				// Positions 0 to 2 get the top-three background. For example, position 2 shows "3"
				// with btn_ranking_top3, and position 3 shows "4" with btn_ranking.
				holder.rankButton
						.setBackgroundResource(R.drawable.btn_ranking_top3);
			}
			else
			{
				holder.rankButton
						.setBackgroundResource(R.drawable.btn_ranking);
			}
			
			holder.rankButton.setText((position + 1) + "");
			
			holder.avatarView.setOnClickListener(new AvatarClickListener2(
					this, user));
			
			holder.nameView.setText(user.title);
			// 设置用户图标
			ImageLoader.loadUserAvatar(activity, holder.avatarView, user.link);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		} catch (OutOfMemoryError e)
		{
			e.printStackTrace();
			NetHandler.releaseMemory();
		}

		return result;
	}

	private SummaryBean getInfluenceUser(int position)
	{
		return (SummaryBean) users.get(position);
	}
}
