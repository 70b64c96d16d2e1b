/*
 * Home screen fragment with a pager of question-and-answer items plus the ask, next-question,
 * question-type and search controls. The qaItems list is the shared state: LoadMoreTask appends to
 * it, QaPagerAdapter reads its size and entries, and PageChangeListener starts another load when
 * the last page is selected. The first load starts in onCreate, before any view exists, which is
 * why LoadMoreTask checks viewPager for null.
 */
package com.drabera.zhidao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drabera.weibo.activities.R;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
    /**
     * Raw list of items fetched so far; its size is also the offset passed to the next fetch.
     */
    final ArrayList qaItems = new ArrayList();

    ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LoadMoreTask(this).execute(new Void[0]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        getActivity().setTitle(R.string.zd_app_name);

        View rootView = inflater.inflate(R.layout.zd_fragment_home, null);
        View askStub = rootView.findViewById(R.id.zd_ask_stub);
        askStub.getViewTreeObserver().addOnGlobalLayoutListener(
                new AskButtonLayoutListener(this, askStub));

        viewPager = (ViewPager) rootView.findViewById(R.id.zd_viewpager);
        viewPager.setAdapter(new QaPagerAdapter(this, getChildFragmentManager()));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        rootView.findViewById(R.id.zd_next_question)
                .setOnClickListener(new NextQuestionClickListener(this));

        View.OnClickListener typeClickListener = new QuestionTypeClickListener(this);
        int[] questionTypes = {
                R.id.zd_question_type_new, R.id.zd_question_type_adopt,
                R.id.zd_question_type_reward, R.id.zd_question_type_hot
        };
        // One listener serves all four type buttons; it passes the clicked view's id on, which
        // tells them apart.
        for (int typeId : questionTypes) {
            rootView.findViewById(typeId).setOnClickListener(typeClickListener);
        }

        EditText searchView = (EditText) rootView.findViewById(R.id.searchEditText);
        rootView.findViewById(R.id.img_search).setOnClickListener(new SearchClickListener2(this, searchView));
        return rootView;
    }
}
