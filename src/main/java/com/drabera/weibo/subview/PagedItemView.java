/*
 * Inflates one page layout that holds six item slots and a page-number label, and maps those slots
 * to ItemViewHolders. Call order matters: the constructor inflates rootView, bindViews looks up
 * the views and fills holders in a fixed order, and subclasses then call setParams, bindData and
 * updatePageNum to fill the slots. The base class leaves those three hooks and onClick empty, so a
 * plain PagedItemView shows an empty layout.
 */
package com.drabera.weibo.subview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabera.weibo.activities.R;
import com.drabera.weibo.javabean.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PagedItemView implements OnClickListener {
    protected Context context;
    private LayoutInflater inflater;
    public View rootView;
    public LinearLayout layout1;
    public TextView text1;
    public TextView text1Group;
    public TextView text1Time;
    public TextView text1Browsed;
    public LinearLayout layout2Left;
    public TextView text2Left;
    public TextView text2LeftGroup;
    public TextView text2LeftTime;
    public TextView text2LeftBrowsed;
    public LinearLayout layout2Right;
    public TextView text2Right;
    public TextView text2RightGroup;
    public TextView text2RightTime;
    public TextView text2RightBrowsed;
    public LinearLayout layout3;
    public TextView text3;
    public TextView text3Group;
    public TextView text3Time;
    public TextView text3Browsed;
    public LinearLayout layout4Left;
    public TextView text4Left;
    public TextView text4LeftGroup;
    public TextView text4LeftTime;
    public TextView text4LeftBrowsed;
    public LinearLayout layout4Right;
    public TextView text4Right;
    public TextView text4RightGroup;
    public TextView text4RightTime;
    public TextView text4RightBrowsed;
    public TextView pageNum;
    /**
     * Filled only by bindViews in slot order: index 0 is layout1, 1 is layout2Left, 2 is
     * layout2Right, 3 is layout3, 4 is layout4Left and 5 is layout4Right. Calling bindViews twice
     * appends six more holders, so indexes 6 to 11 repeat the same views.
     */
    ArrayList holders = new ArrayList();
    /**
     * This stores the caller's list reference as given, not a copy, so later changes to that list
     * show up in the next bindData.
     */
    protected List dataList;
    /**
     * FileItemClickListener reads this and passes it to the detail screen for every item on the
     * page.
     */
    protected String fileClass;

    /**
     * Only inflation happens here; no view fields are set until bindViews runs.
     */
    public PagedItemView(Context context, List list, String fileClass) {
        this.context = context;
        this.dataList = list;
        this.fileClass = fileClass;
        this.inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so the caller must add rootView to a container
        // before it is shown.
        rootView = inflater.inflate(R.layout.ui_viewpager_childview, null);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The arguments are left for subclasses to read, since each subclass defines its own order.
     */
    public void setParams(Object... arr) {
    }

    /**
     * Subclasses write the page label here; it depends on pageNum, which is set at the end of
     * bindViews.
     */
    public void updatePageNum() {
    }

    /**
     * Each of the six blocks below does the same three steps: look up a container and its four
     * TextViews, wrap them in a holder, and append it. Order matters because a holder's index is
     * the index of the data item it shows. Every id must exist in ui_viewpager_childview, or
     * findViewById returns null and a later call on that view fails.
     */
    public void bindViews() {
        layout1 = (LinearLayout) rootView.findViewById(R.id.layout_1);
        text1 = (TextView) rootView.findViewById(R.id.text_1);
        text1Group = (TextView) rootView.findViewById(R.id.text_1_group);
        text1Time = (TextView) rootView.findViewById(R.id.text_1_time);
        text1Browsed = (TextView) rootView.findViewById(R.id.text_1_browsed);
        // The holder fields do not follow the view ids. timeView takes the group view and
        // contentView takes the time view. FilePagedView writes catalogName to timeView and
        // postTime to contentView, so what is shown matches the ids.
        ItemViewHolder holder1 = new ItemViewHolder();
        holder1.container = layout1;
        holder1.titleView = text1;
        holder1.timeView = text1Group;
        holder1.contentView = text1Time;
        holder1.countView = text1Browsed;
        holders.add(holder1);

        // The second and third slots share row 2, split into left and right.
        layout2Left = (LinearLayout) rootView.findViewById(R.id.layout_2_left);
        text2Left = (TextView) rootView.findViewById(R.id.text_2_left);
        text2LeftGroup = (TextView) rootView.findViewById(R.id.text_2_left_group);
        text2LeftTime = (TextView) rootView.findViewById(R.id.text_2_left_time);
        text2LeftBrowsed = (TextView) rootView.findViewById(R.id.text_2_left_browsed);
        ItemViewHolder holder2 = new ItemViewHolder();
        holder2.container = layout2Left;
        holder2.titleView = text2Left;
        holder2.timeView = text2LeftGroup;
        holder2.contentView = text2LeftTime;
        holder2.countView = text2LeftBrowsed;
        holders.add(holder2);

        layout2Right = (LinearLayout) rootView.findViewById(R.id.layout_2_right);
        text2Right = (TextView) rootView.findViewById(R.id.text_2_right);
        text2RightGroup = (TextView) rootView.findViewById(R.id.text_2_right_group);
        text2RightTime = (TextView) rootView.findViewById(R.id.text_2_right_time);
        text2RightBrowsed = (TextView) rootView.findViewById(R.id.text_2_right_browsed);
        ItemViewHolder holder3 = new ItemViewHolder();
        holder3.container = layout2Right;
        holder3.titleView = text2Right;
        holder3.timeView = text2RightGroup;
        holder3.contentView = text2RightTime;
        holder3.countView = text2RightBrowsed;
        holders.add(holder3);

        layout3 = (LinearLayout) rootView.findViewById(R.id.layout_3);
        text3 = (TextView) rootView.findViewById(R.id.text_3);
        text3Group = (TextView) rootView.findViewById(R.id.text_3_group);
        text3Time = (TextView) rootView.findViewById(R.id.text_3_time);
        text3Browsed = (TextView) rootView.findViewById(R.id.text_3_browsed);
        ItemViewHolder holder4 = new ItemViewHolder();
        holder4.container = layout3;
        holder4.titleView = text3;
        holder4.timeView = text3Group;
        holder4.contentView = text3Time;
        holder4.countView = text3Browsed;
        holders.add(holder4);

        // The fifth and sixth slots share row 4, left then right, and close the holders list at
        // six entries.
        layout4Left = (LinearLayout) rootView.findViewById(R.id.layout_4_left);
        text4Left = (TextView) rootView.findViewById(R.id.text_4_left);
        text4LeftGroup = (TextView) rootView.findViewById(R.id.text_4_left_group);
        text4LeftTime = (TextView) rootView.findViewById(R.id.text_4_left_time);
        text4LeftBrowsed = (TextView) rootView.findViewById(R.id.text_4_left_browsed);
        ItemViewHolder holder5 = new ItemViewHolder();
        holder5.container = layout4Left;
        holder5.titleView = text4Left;
        holder5.timeView = text4LeftGroup;
        holder5.contentView = text4LeftTime;
        holder5.countView = text4LeftBrowsed;
        holders.add(holder5);

        layout4Right = (LinearLayout) rootView.findViewById(R.id.layout_4_right);
        text4Right = (TextView) rootView.findViewById(R.id.text_4_right);
        text4RightGroup = (TextView) rootView.findViewById(R.id.text_4_right_group);
        text4RightTime = (TextView) rootView.findViewById(R.id.text_4_right_time);
        text4RightBrowsed = (TextView) rootView.findViewById(R.id.text_4_right_browsed);
        ItemViewHolder holder6 = new ItemViewHolder();
        holder6.container = layout4Right;
        holder6.titleView = text4Right;
        holder6.timeView = text4RightGroup;
        holder6.contentView = text4RightTime;
        holder6.countView = text4RightBrowsed;
        holders.add(holder6);

        // pageNum is set outside the holders, so page-label writers need bindViews to have run
        // first.
        pageNum = (TextView) rootView.findViewById(R.id.page_num);
    }

    /**
     * Subclasses fill the slots here once bindViews has built holders.
     */
    public void bindData() {
    }
}
