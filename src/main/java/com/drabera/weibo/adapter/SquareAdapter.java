/*
 * Binds icon-and-label cells from two parallel lists: the labels supply the item count and the
 * getItem value, and the icons supply a drawable resource id for each position. Each cell's views
 * are looked up once and cached in a SquareViewHolder on the view's tag.
 */
package com.drabera.weibo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.weibo.activities.R;
import com.drabera.weibo.helper.CacheCleaner;

import java.util.ArrayList;

/**
 * @description 图标列表适配器
 */
public final class SquareAdapter extends BaseAdapter {

    /**
     * Both lists belong to this SquareAdapter instance and are set by its constructor.
     */
    private ArrayList iconList = null;
    /**
     * labelList decides getCount, so iconList must hold at least as many entries, each an Integer
     * drawable resource id.
     */
    private ArrayList labelList = null;

    private LayoutInflater inflater;

    /**
     * Mind the argument order: nameList becomes the labels and imageList the icons.
     */
    public SquareAdapter(Activity activity, ArrayList nameList, ArrayList imageList) {
        this.inflater = LayoutInflater.from(activity);
        this.labelList = nameList;
        this.iconList = imageList;
    }

    /**
     * This reads the label list of this adapter.
     */
    private String getLabel(int position) {
        return (String) labelList.get(position);
    }

    public final int getCount() {
        return labelList.size();
    }

    public final Object getItem(int position) {
        return getLabel(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {

        // Read outside the try, so an invalid position throws out of getView.
        String label = getLabel(position);
        View rowView = convertView;
        SquareViewHolder squareViewHolder;
        try {
            // 载入布局
            if (rowView == null) {
                rowView = inflater.inflate(R.layout.item_square, null);
                squareViewHolder = new SquareViewHolder();
                // 获取布局控件
                squareViewHolder.icon = (ImageView) rowView.findViewById(R.id.imageview);
                squareViewHolder.label = (TextView) rowView.findViewById(R.id.textview);
                rowView.setTag(squareViewHolder);
            } else {
                squareViewHolder = (SquareViewHolder) rowView.getTag();
            }
            // 设置布局数据
            squareViewHolder.icon.setBackgroundResource((Integer) iconList.get(position));
            squareViewHolder.label.setText(label);
        } catch (Exception exception) {
            exception.printStackTrace();
        } catch (OutOfMemoryError outofmemoryerror) {
            outofmemoryerror.printStackTrace();
            CacheCleaner.clean();
        }
        return rowView;
    }
}
