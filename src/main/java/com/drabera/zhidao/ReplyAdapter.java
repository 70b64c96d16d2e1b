/*
 * Lists the replies to the question shown by QuestionDetailActivity and renders each one's author,
 * time, content, praise count, avatar and adopt control. loadPage ignores its offset and fetches
 * all comments for activity.questionId, so refresh and load-more both get the whole list; it also
 * sets the activity's initialized flag when any reply's notice is read. getView combines that flag
 * with the activity's isOwner to decide whether the adopt control is clickable, shown as adopted
 * or hidden.
 */
package com.drabera.zhidao;

import android.text.Html;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.lib.image.ImageFetcher;
import com.drabera.lib.ptr.PullToRefreshListView;
import com.drabera.weibo.activities.R;
import com.drabera.zhidao.model.ArticleBundle;
import com.drabera.zhidao.service.ZhidaoService;

import java.util.Iterator;
import java.util.List;

final class ReplyAdapter extends PagedListAdapter {

    final QuestionDetailActivity activity;

    private ImageFetcher imageFetcher;

    ReplyAdapter(QuestionDetailActivity activity, PullToRefreshListView listView) {
        // The false argument skips setting an empty view on the list.
        super(listView, false);
        this.activity = activity;
        imageFetcher = ZhidaoUtils.createThumbnailLoader(activity);
        imageFetcher.setLoadingImage(R.drawable.default_user_image);
    }

    @Override
    protected final List loadPage(int offset) {
        List comments = ZhidaoService.create(activity).getComments(activity.questionId);
        Iterator it = comments.iterator();
        while (it.hasNext()) {
            ArticleBundle replyBundle = (ArticleBundle) it.next();
            // The scan stops at the first read notice; it runs in the task's background step,
            // before the rows are bound.
            if (replyBundle.getNotice().isRead()) {
                activity.initialized = true;
                break;
            }
        }
        return comments;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AltItemViewHolder viewHolder;

        // Rows are recycled: a row is inflated and its child views cached in a holder tag only
        // when no convertView is supplied.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.zd_item_question_reply, null);
            viewHolder = new AltItemViewHolder();

            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.zd_user_img);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.zd_user_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.zd_question_time);
            viewHolder.content = (TextView) convertView.findViewById(R.id.zd_reply_content);
            viewHolder.answerCount = (TextView) convertView.findViewById(R.id.zd_reply_adopt);
            viewHolder.badge = (TextView) convertView.findViewById(R.id.zd_reply_praise);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AltItemViewHolder) convertView.getTag();
        }

        ArticleBundle reply = (ArticleBundle) getItem(position);

        // The reply body is parsed as HTML from the notice's image URL field.
        viewHolder.content.setText(Html.fromHtml(
                reply.getNotice().getImageUrl()));

        // QuestionAnswerListRequest keeps the author name in avatarUrl and the avatar URL in intro.
        viewHolder.userName.setText(reply.getNotice().getOwner().getAvatarUrl());
        viewHolder.time
                .setText(DateUtils.getRelativeTimeSpanString(reply.getNotice().getCreatedAt()
                        .getTime()));

        // Every bind first resets the adopt control's color, visibility, text and listener,
        // because a recycled row can still carry the state of a reply shown earlier.
        viewHolder.answerCount.setTextColor(activity.getResources().getColor(
                R.color.zd_secondary_text_color));
        viewHolder.answerCount.setVisibility(View.VISIBLE);
        viewHolder.answerCount.setText(R.string.zd_adopt);
        viewHolder.answerCount.setOnClickListener(null);

        // Three cases: before the flag is set, only the owner sees a clickable adopt control; once
        // set, a reply whose notice is read shows the adopted text and color; every other reply
        // hides the control.
        if (!activity.initialized) {
            if (activity.isOwner) {
                viewHolder.answerCount
                        .setOnClickListener(new AdoptClickListener(this, reply));
            } else {
                viewHolder.answerCount.setVisibility(View.GONE);
            }
        } else if (reply.getNotice().isRead()) {
            viewHolder.answerCount.setText(R.string.zd_reply_adopt);
            viewHolder.answerCount.setTextColor(activity.getResources().getColor(
                    R.color.zd_question_resoved_text_color));
        } else {
            viewHolder.answerCount.setVisibility(View.GONE);
        }

        viewHolder.badge.setText(String.valueOf(reply.getNotice().getBadgeCount()));
        // A fresh listener on each bind makes the click act on this position's reply, not on one a
        // recycled row showed before.
        viewHolder.badge.setOnClickListener(new PraiseClickListener(this, reply));

        imageFetcher.loadImage(reply.getNotice().getOwner().getIntro(),
                viewHolder.avatar);

        return convertView;
    }
}
