/*
 * Receives the catalog reply for PaperCatalogPage and rebuilds that page's catalogs list from it.
 * On a zero return code the server items replace the old contents, four fixed entries are
 * appended, and the page's adapter is notified. Any other code shows the server's error message as
 * a toast. Replies that are not ArticleListRequest instances are ignored, and the owner's adapter
 * must already exist when a successful reply arrives.
 */
package com.drabera.weibo.subview;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.api2.ArticleListRequest;
import com.drabera.weibo.javabean.OrganBean;

final class CatalogCallback
implements ResultCallback
{

	@Override
	public final void onResult(XmlResponse rquest)
	{
		if(rquest instanceof ArticleListRequest)
		{
			owner.loadingBar.setVisibility(8);
			ArticleListRequest request = (ArticleListRequest)rquest;
			if(request.retCode.equalsIgnoreCase("0"))
			{
				ArrayList result = request.items;
				owner.catalogs.clear();
				owner.catalogs.addAll(result);
				// Append the fixed catalog entries after the server's ones
				String names[] = {
					"\u672A\u8BFB", "\u5927\u5BB6\u6700\u5173\u5FC3\u7684", "\u6211\u7684\u7559\u8A00", "\u6536\u85CF\u5939"
				};
				String values[] = {
					"Unread", "Care", "Comment", "Favorite"
				};
				for(int i = 0; i < names.length; i++)
				{
					OrganBean bean = new OrganBean();
					// The English tag goes in type and the paired string from names goes in code,
					// so both arrays must keep the same length and order; PaperCatalogPage passes
					// type and code on when the entry is tapped.
					bean.type = values[i];
					bean.code = names[i];
					bean.parentCode = "0";
					bean.name = "";
					owner.catalogs.add(bean);
				}
				// The adapter wraps catalogs, so it is told the list was refilled.
				owner.adapter.notifyDataSetChanged();

			} else
			{
				ToastUtil.showToastOnUiThread((Activity)owner.context, request.errorMsg, Toast.LENGTH_SHORT, Gravity.CENTER);
			}
		}
	}

	final PaperCatalogPage owner;

	CatalogCallback(PaperCatalogPage paperCatalogPage)
	{
		owner = paperCatalogPage;
	}
}
