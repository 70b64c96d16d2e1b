/*
 * Pager page showing one question-and-answer item. newInstance stores the item in the arguments
 * bundle under a fixed key, onCreate reads it back, and onCreateView fills the question and answer
 * texts from the item's email and phone fields through formatted string resources.
 */
package com.drabera.zhidao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabera.weibo.activities.R;
import com.drabera.zhidao.model.Contact;

public final class QaItemFragment extends Fragment {
    private Contact qaItem;

    public static QaItemFragment newInstance(final Contact qaItem) {
        QaItemFragment fragment = new QaItemFragment();
        // A null item leaves the arguments unset, and the page then shows the layout with its
        // texts untouched.
        if (qaItem != null) {
            // Keeping the item in arguments lets the framework recreate the fragment with the same
            // item after a configuration change or process restart.
            Bundle arguments = new Bundle();
            arguments.putSerializable("ARG_qa_item", qaItem);
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("ARG_qa_item")) {
            qaItem = (Contact) arguments.getSerializable("ARG_qa_item");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.zd_fragment_home_fragment_qa, null);
        TextView questionView = (TextView) rootView.findViewById(R.id.zd_question);
        TextView answerView = (TextView) rootView.findViewById(R.id.zd_answer);
        if (qaItem != null) {
            questionView.setText(getString(R.string.zd_question_content_1s, qaItem.getEmail()));
            answerView.setText(getString(R.string.zd_answer_content_1s, qaItem.getPhone()));
        }
        return rootView;
    }
}
