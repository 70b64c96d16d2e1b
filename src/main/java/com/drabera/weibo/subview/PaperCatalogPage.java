/*
 * Fills the expandable panel with paper catalogs and hands a tapped entry to the host activity.
 * loadData binds a FileStructureAdapter to the catalogs list, and refresh sends
 * BL_GetPaperCatalogs for the session user. CatalogCallback then refills catalogs and notifies
 * that adapter, so loadData must run before the reply arrives. Either kind of tap first clicks the
 * trigger button and then calls applyArguments with the entry's type, name, an empty string and
 * code.
 */
package com.drabera.weibo.subview;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import java.util.ArrayList;

import com.common.hna.config.UserSession;
import com.common.hna.customview.File_BaseActivity;
import com.common.hna.net.EnvelopeRequestTask;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.net.XmlResponse;
import com.drabera.weibo.adapter.FileStructureAdapter;
import com.drabera.weibo.api2.ArticleListRequest;
import com.drabera.weibo.javabean.OrganBean;

public final class PaperCatalogPage extends FileIndexPage
{

	public PaperCatalogPage(File_BaseActivity activity, Button button)
	{
		super(activity, button);
		catalogs = new ArrayList();
	}

	@Override
	public final void loadData()
	{
		adapter = new FileStructureAdapter(context, catalogs);
		listView.setAdapter(adapter);
	}

	@Override
	public final void refresh()
	{
		NetRequest xmlRequest = SoapRequestFactory.buildRequest((Activity)context, "BL_GetPaperCatalogs", new String[]
		{
			"UserID"
		}, new String[]
		{
			UserSession.getInstance().accountNo
		});
		ArticleListRequest taskRequest = new ArticleListRequest(xmlRequest, (Activity)context);
		EnvelopeRequestTask mRequestTask = new EnvelopeRequestTask((Activity)context, new CatalogCallback(this));
		mRequestTask.execute(new XmlResponse[]
		{
			taskRequest
		});
	}

	@Override
	public final boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id)
	{
		triggerButton.performClick();
		// Child beans are kept in the children list of the group bean at groupPosition.
		OrganBean bean = (OrganBean)((OrganBean)catalogs.get(groupPosition)).children.get(childPosition);
		activity.applyArguments(bean.type, bean.name, "", bean.code);
		return false;
	}

	@Override
	public final void onClick(View v)
	{
	}

	@Override
	public final boolean onGroupClick(ExpandableListView expandablelistview, View v, int groupPosition, long id)
	{
		triggerButton.performClick();
		OrganBean bean = (OrganBean)catalogs.get(groupPosition);
		activity.applyArguments(bean.type, bean.name, "", bean.code);
		return true;
	}

	FileStructureAdapter adapter;
	ArrayList catalogs;
}
