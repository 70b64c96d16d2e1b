/*
 * Lists questions of one type, with a title that opens a sort menu and a search box above the
 * list. The type starts as new and is read from the "EXTRA_type" argument when the view is
 * created. SortMenuItemClickListener later changes it and also writes it back to the arguments.
 * The adapter is built in onCreateView and cleared in onDestroyView, and the rows load images
 * through imageLoader, which is created once in onCreate.
 */
package com.drabera.zhidao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drabera.lib.image.ImageFetcher;
import com.drabera.lib.ptr.PullToRefreshListView;
import com.drabera.weibo.activities.R;

/**
 * 问题列表页面
 */
public class QuestionListFragment extends Fragment {

	private PullToRefreshListView listView;
	QuestionListAdapter adapter;
	/**
	 * Holds an R.id.zd_question_type_* id; QuestionListAdapter.loadPage switches on it.
	 */
	int questionType = R.id.zd_question_type_new;
	ImageFetcher imageLoader;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (adapter != null) {
			adapter.refresh(300L);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		imageLoader = ZhidaoUtils.createThumbnailLoader(getActivity());
		imageLoader.setLoadingImage(R.drawable.default_user_image);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		Bundle args = getArguments();
		// With no arguments or no key, the current value is kept, which starts as new.
		if (args != null && args.containsKey("EXTRA_type")) {
			questionType = args.getInt("EXTRA_type");
		}

		// The host must be a ZhidaoActivity; any other activity throws ClassCastException here.
		ZhidaoActivity activity = (ZhidaoActivity) getActivity();
		String title;

		switch (questionType) {
			case R.id.zd_question_type_hot:
				title = getString(R.string.zd_question_top);
				break;
			case R.id.zd_question_type_adopt:
				title = getString(R.string.zd_question_adopt);
				break;
			case R.id.zd_question_type_reward:
				title = getString(R.string.zd_question_reward);
				break;
			default:
				title = getString(R.string.zd_question_new);
				break;
		}

		// Passing a listener makes the title clickable and gives it the expander background, so
		// tapping the title opens the sort menu.
		activity.setTitleWithAction(title, new SortMenuClickListener(this));

		View root = inflater.inflate(R.layout.zd_fragment_questions, null);
		listView = (PullToRefreshListView) root.findViewById(R.id.zd_ptr_list);
		listView.a(com.drabera.lib.ptr.e.BOTH);
		adapter = new QuestionListAdapter(this, listView);
		listView.a(new QuestionItemClickListener(this));

		//为搜索框添加事件监听
		EditText editText = (EditText) root.findViewById(R.id.searchEditText);
		root.findViewById(R.id.img_search).setOnClickListener(new SearchClickListener(this, editText));
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		adapter.clearItems();
	}
}
