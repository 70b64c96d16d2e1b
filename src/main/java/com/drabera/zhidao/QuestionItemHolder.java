package com.drabera.zhidao;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one question row, kept in the row's tag by QuestionListAdapter.
 */
final class QuestionItemHolder { // item viewholder for the list adapter
    ImageView avatar;
    TextView userName;
    TextView time;
    TextView content;
    TextView answerCount;
}
