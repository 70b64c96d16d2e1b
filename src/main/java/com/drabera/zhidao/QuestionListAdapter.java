/*
 * Supplies pages of questions to the pull-to-refresh list of QuestionListFragment and renders each
 * question as a row. loadPage picks the service query from the fragment's current questionType, so
 * changing that field and reloading switches the list. getView binds an Article to a recycled row
 * through QuestionItemHolder.
 */
package com.drabera.zhidao;

import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.lib.ptr.PullToRefreshListView;
import com.drabera.weibo.activities.R;
import com.drabera.zhidao.model.Article;
import com.drabera.zhidao.service.ZhidaoService;

import java.util.List;

/**
 * 问题浏览的适配器
 */
final class QuestionListAdapter extends PagedListAdapter {

    final QuestionListFragment fragment;

    public QuestionListAdapter(QuestionListFragment fragment, PullToRefreshListView listView) {
        super(listView);
        this.fragment = fragment;
    }

    @Override
    protected final List loadPage(int startIndex) {
        // A new ZhidaoService is created for each page request, from the fragment's current
        // activity.
        ZhidaoService service = ZhidaoService.create(fragment.getActivity());
        List items;

        switch (fragment.questionType) {
            case R.id.zd_question_type_hot:
                items = service.getHotArticles(startIndex);
                break;
            case R.id.zd_question_type_reward:
                items = service.getRewardArticles(startIndex);
                break;
            case R.id.zd_question_type_adopt:
                items = service.getAdoptedArticles(startIndex);
                break;
            // zd_question_type_new, and any id not matched above such as an unknown menu item id,
            // loads new questions.
            default:
                items = service.getNewArticles(startIndex);
                break;
        }

        return items;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        QuestionItemHolder itemHolder;

        // A row is inflated and its child views are cached in a holder tag only once; recycled
        // rows reuse the tag and avoid repeated findViewById calls.
        if (view == null) {
            view = View.inflate(fragment.getActivity(), R.layout.zd_fragment_questions_item, null);
            itemHolder = new QuestionItemHolder();
            itemHolder.avatar = (ImageView) view.findViewById(R.id.zd_user_img);
            itemHolder.userName = (TextView) view.findViewById(R.id.zd_user_name);
            itemHolder.time = (TextView) view.findViewById(R.id.zd_question_time);
            itemHolder.content = (TextView) view.findViewById(R.id.zd_question_content);
            itemHolder.answerCount = (TextView) view.findViewById(R.id.zd_question_answer_count);
            view.setTag(itemHolder);
        } else {
            itemHolder = (QuestionItemHolder) view.getTag();
        }

        Article question = (Article) getItem(position);
        // The owner's getIntro() value is handed to the image loader as the avatar source; the
        // loader shows default_user_image while it loads.
        fragment.imageLoader.display(question.getOwner().getIntro(), itemHolder.avatar);
        itemHolder.content.setText(question.getImageUrl());
        itemHolder.userName.setText(fragment.getString(R.string.zd_ask_1s, question.getOwner().getAvatarUrl()));
        itemHolder.time.setText(DateUtils.getRelativeTimeSpanString(question.getCreatedAt().getTime()));
        // The answer count shown is the question's getViewCount().
        itemHolder.answerCount.setText(fragment.getString(R.string.zd_answer_count_1d, question.getViewCount()));

        return view;
    }
}
