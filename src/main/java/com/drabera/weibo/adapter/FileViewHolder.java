package com.drabera.weibo.adapter;

import android.widget.TextView;

/**
 * 类说明 :文件目录适配器holder
 */
final class FileViewHolder {
	/** 目录名 */
	TextView nameView;
	/** 最新条数 */
	TextView newestView;
}
