/*
 * Shows colleagues from a list of Colleague items, one row each with name, organization and mobile
 * number. Rows are inflated once and their text views cached in a TongrenViewHolder on the view's
 * tag; recycled rows are only rebound.
 */
package com.drabera.weibo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabera.weibo.activities.R;
import com.drabera.weibo.helper.CacheCleaner;
import com.drabera.weibo.javabean.Colleague;

import java.util.ArrayList;

/**
 * @description the contact container adapter
 */
public final class TongrenAdapter extends BaseAdapter {

    /**
     * Raw list; elements must be Colleague, or getPerson throws ClassCastException.
     */
    private ArrayList people;

    private LayoutInflater inflater;

    public TongrenAdapter(Activity context, ArrayList personList) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.people = personList;
    }

    private Colleague getPerson(int position) {
        return (Colleague) people.get(position);
    }

    public final int getCount() {
        return people.size();
    }

    public final Object getItem(int position) {
        return getPerson(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        TongrenViewHolder viewholder;
        // Starts as null rather than convertView, so if inflation throws, the catch runs and
        // getView returns null.
        View rowView = null;
        // Read before the try, so an out-of-range position propagates to the caller.
        final Colleague person = getPerson(position);
        try {
            // 载入布局
            if (convertView == null) {
                rowView = inflater.inflate(R.layout.item_tongren, null);
                viewholder = new TongrenViewHolder();
                // 获取布局控件
                viewholder.name = ((TextView) rowView.findViewById(R.id.user_name));
                viewholder.organization = ((TextView) rowView.findViewById(R.id.user_org));
                viewholder.mobile = ((TextView) rowView.findViewById(R.id.user_mobile));
                rowView.setTag(viewholder);
            } else {
                // Only this recycled branch adopts convertView; the holder in its tag supplies the
                // three text views.
                rowView = convertView;
                viewholder = (TongrenViewHolder) rowView.getTag();
            }
            // 设置布局数据
            viewholder.name.setText((person.userName));
            viewholder.organization.setText(person.orgName);
            viewholder.mobile.setText(person.mobile);
        } catch (Exception exception) {
            exception.printStackTrace();
        } catch (OutOfMemoryError outofmemoryerror) {
            outofmemoryerror.printStackTrace();
            CacheCleaner.clean();
        }
        return rowView;

    }
}
