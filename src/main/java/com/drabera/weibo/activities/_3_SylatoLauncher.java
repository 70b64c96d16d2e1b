/*
 * Shows a paged home screen of draggable two-column grids, eight launcher items per page, and
 * routes each tap by the item's title to an in-app module or an external app. onCreate inflates
 * the layout and runs onInitView for views and layout params. onResume then reloads the items in
 * onInitData, splits them into pages and builds one DragGrid per page in buildGrids. The per-page
 * lists in pageData are also published as DragState.items, so swaps made in onItemMoved change the
 * same lists that onItemClick reads. saveOrder writes them back to storage after moves, drag end
 * and back presses.
 */
package com.drabera.weibo.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.hna.baseactivity.BaseActivity;
import com.common.hna.net.EnvelopeRequestTask;
import com.common.hna.net.XmlResponse;
import com.common.hna.config.UserSession;
import com.common.hna.network.ActivityNavigator;
import com.common.hna.network.AppUtil;
import com.common.hna.network.StringUtils;
import com.drabera.gallery.GalleryActivity;
import com.drabera.weibo.javabean.ContentBean;
import com.drabera.weibo.push.PushMsg;
import com.drabera.weibo.push.PushRouter;
import com.drabera.weibo.api2.CheckVersionRequest;
import com.drabera.weibo.helper.GesturePasswordStore;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.zxing.CaptureActivity;
import com.drabera.zhidao.ZhidaoActivity;
import com.sylato.adapter.DragGridAdapter;
import com.sylato.custom.AppConfig;
import com.sylato.custom.DragGrid;
import com.sylato.custom.DragState;
import com.sylato.custom.OnDragFinishListener;
import com.sylato.custom.OnItemChangeListener;
import com.sylato.custom.OnItemMoveListener;
import com.sylato.custom.ScrollLayout;
import com.sylato.model.LauncherItem;
import com.sylato.util.LauncherStorage;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Zaker界面类，及程序启动后的初始界面
 */
public class _3_SylatoLauncher extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		OnItemMoveListener, OnDragFinishListener, OnItemChangeListener {

	private ScrollLayout scrollLayout; // 可翻页layout
	private LinearLayout.LayoutParams gridParams;

	private LinearLayout pageLayout; // 页面layout，包含DragGrid
	private DragGrid dragGrid; // 可拖动grid
	private DragGridAdapter gridAdapter; // 单个drag view的adapter
	/**
	 * One DragGrid per page, index-aligned with pageData; onResume replaces this list before
	 * buildGrids, because buildGrids reads back the grid it just added by page index.
	 */
	private ArrayList gridViews = new ArrayList(); // 放多个DragGrid的view
	private ArrayList gridAdapters = new ArrayList(); // 放多个adapter
	/**
	 * List of per-page item lists, filled by onInitData and shared by reference as
	 * DragState.items.
	 */
	private ArrayList pageData = null;
	private ArrayList items = null;
	private ImageButton btnExit; // 退出按钮
	private ImageButton btnSetting; // 设置按钮
	private ImageButton btnScan; // 扫码按钮

	private RelativeLayout background;

	/**
	 * emptyItem gets a null title and noneItem the title "none" in onInitView; onInitData pads the
	 * last page with noneItem, and onItemClick ignores items whose title is null.
	 */
	private LauncherItem emptyItem = new LauncherItem();
	private LauncherItem noneItem = new LauncherItem();

	// 有新版本时提示升级，更新级别为3时不提示
	static void showUpgradeDialog(_3_SylatoLauncher launcher, ContentBean version) {
		// version.getDate() acts as the update level: "3" shows nothing, "1" adds a "later"
		// button, and any other value gives a non-cancelable dialog whose only button is install.
		// Any exception while building or showing the dialog is printed and swallowed.
		if (version != null && WeiboUtils.getVersionName(launcher) != null && !"3".equals(version.getDate())) {
			try {
				AlertDialog.Builder dialog = new AlertDialog.Builder(launcher);
				dialog.setTitle(R.string.new_upgrade_available);
				dialog.setMessage(version.getAuthor());
				dialog.setCancelable(false);
				dialog.setPositiveButton(R.string.upgrade_install_now, new SylatoUpdateDialogListener(launcher, version));
				// 只在非强制更新时显示“以后再说”按钮
				if ("1".equals(version.getDate()))
					dialog.setNegativeButton(R.string.upgrade_install_later, null);
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Needs onInitData to have set pageData and DragState.pageCount, and onInitView to have set
	 * gridParams and scrollLayout. Each adapter wraps the page's own list object, so edits to
	 * pageData show up after notifyDataSetChanged. This activity is registered as the click, swap,
	 * drop and item-change listener of every grid.
	 */
	private void buildGrids() {
		for (int i = 0; i < DragState.pageCount; i++) {
			pageLayout = new LinearLayout(this);
			dragGrid = new DragGrid(this);
			gridAdapter = new DragGridAdapter(this, (ArrayList) pageData.get(i));
			dragGrid.setAdapter(gridAdapter); // 设置Adapter
			gridAdapter.setDeleteListener(dragGrid);
			dragGrid.setNumColumns(2); // 设置列数,行数是自动生成的
			// 如果列被固定了，是否希望其他列的长度把当前列撑开。也就是让所有列都有相等的长度。
			// NO_STRETCH相当于false,SPACING_STRETCH相当于true
			dragGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			dragGrid.setColumnWidth(getResources().getDimensionPixelSize(R.dimen.fangkuai_width));// 每个格子的宽
			dragGrid.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.fangkuai_horizontalspacing));
			dragGrid.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.fangkuai_verticalspacing));
			dragGrid.setOnItemClickListener(_3_SylatoLauncher.this); // dragGrid是GridView的子类
			// 格子的选中效果
			dragGrid.setSelector(R.drawable.selector_launch_null);
			dragGrid.setSwapListener(_3_SylatoLauncher.this);
			dragGrid.setDropListener(_3_SylatoLauncher.this);
			dragGrid.setItemListener(_3_SylatoLauncher.this);
			gridViews.add(dragGrid);
			gridAdapters.add(gridAdapter);
			pageLayout.addView(((DragGrid) gridViews.get(i)), gridParams);
			scrollLayout.addView(pageLayout);
		}
	}
	/**
	 * Concatenates the pages in order and persists them. Any noneItem padding that onInitData
	 * added is part of these lists and is saved along with the real items.
	 */
	private void saveOrder() {
		ArrayList<LauncherItem> out = new ArrayList<LauncherItem>();
		for (int i = 0; i < pageData.size(); i++) { // 将分页的图标重新生成
			out.addAll((Collection<? extends LauncherItem>) pageData.get(i));
		}
		LauncherStorage.saveItems(_3_SylatoLauncher.this, out);
	}
	@Override
	public final void onInitView() {
		pageText = (TextView) findViewById(R.id.textview_laucher_page);
		background = (RelativeLayout) findViewById(R.id.relativielayout_laucher_background);
		scrollLayout = (ScrollLayout) findViewById(R.id.scrolllayout_laucher_scrollview);
		btnExit = (ImageButton) findViewById(R.id.img_exit);
		btnExit.setOnClickListener(_3_SylatoLauncher.this);

		btnSetting = (ImageButton) findViewById(R.id.img_setting);
		btnSetting.setOnClickListener(_3_SylatoLauncher.this);

		btnScan = (ImageButton) findViewById(R.id.img_zxing);
		btnScan.setOnClickListener(_3_SylatoLauncher.this);
		// 得到屏幕的大小
		DragState.initScreenMetrics(_3_SylatoLauncher.this);

		gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		gridParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.draggrid_marginright);
		gridParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.draggrid_marginleft);
		// dragGrid is non-null only once buildGrids has run, so stale page views are cleared only
		// when this runs again.
		if (dragGrid != null) {
			scrollLayout.removeAllViews();
		}
		emptyItem.setTitle(null);
		noneItem.setTitle("none");

		background.setBackgroundResource(R.drawable.bg_laucher);
	}

	@Override
	public final void onItemMoved(int startPosition, int endPostion, int currentCount) {
		// Swaps the item at startPosition on page (pageIndex - currentCount) with the item at
		// endPostion on the current page, using insert-then-remove. On the source page [A,B,C]
		// with startPosition 1 and target item X, add gives [A,X,B,C] and remove(2) leaves
		// [A,X,C]. The saved B then goes to the target the same way. When currentCount is 0 both
		// lists are the same: on [A,B,C] with positions 0 and 2, the steps give [C,B,C] and then
		// [C,B,A].
		LauncherItem currentHomeItemInfo = ((ArrayList<LauncherItem>) pageData.get(DragState.pageIndex - currentCount))
				.get(startPosition);
		((ArrayList<LauncherItem>) pageData.get(DragState.pageIndex - currentCount)).add(startPosition,
				((ArrayList<LauncherItem>) pageData.get(DragState.pageIndex)).get(endPostion));
		((ArrayList<LauncherItem>) pageData.get(DragState.pageIndex - currentCount)).remove(startPosition + 1);

		((ArrayList<LauncherItem>) pageData.get(DragState.pageIndex)).add(endPostion, currentHomeItemInfo);
		((ArrayList<LauncherItem>) pageData.get(DragState.pageIndex)).remove(endPostion + 1);

		((DragGridAdapter) ((DragGrid) gridViews.get(DragState.pageIndex - currentCount)).getAdapter())
				.notifyDataSetChanged();
		((DragGridAdapter) ((DragGrid) gridViews.get(DragState.pageIndex)).getAdapter()).notifyDataSetChanged();
		saveOrder();
	}

	@Override
	public final void onRequestResult(XmlResponse res) {

	}

	@Override
	public final void onInitData() {
		items = LauncherStorage.loadItems(_3_SylatoLauncher.this);
		// Rounds up to whole pages of eight. For example, 10 items give ceil(1.25) = 2 pages: page
		// 0 takes indices 0 to 7 and page 1 takes 8 and 9.
		DragState.pageCount = (int) Math.ceil(items.size() / 8F);
		pageData = new ArrayList();
		for (int i = 0; i < DragState.pageCount; i++) {
			pageData.add(new ArrayList());
			for (int j = i * 8; j < ((i + 1) * 8 > items.size() ? items.size() : (i + 1) * 8); j++) {
				((ArrayList) pageData.get(i)).add(items.get(j));
			}
		}

		// The loop runs 8 - size times, but its first pass adds nothing, so the last page is
		// padded to seven entries. For example, 2 items get 5 noneItems; a full page of 8 gets
		// none.
		int index = ((ArrayList) pageData.get(DragState.pageCount - 1)).size();
		boolean isFirst = true;
		while (index < 8) {
			if (isFirst) {
				isFirst = false;
			} else {
				((ArrayList) pageData.get(DragState.pageCount - 1)).add(noneItem);
			}
			index++;
		}
		Log.i("ROM", "当前lstDate.size():" + items.size());
		items.size();
		// Same object as pageData, so onItemClick sees swaps without any copy.
		DragState.items = pageData;
	}

	@Override
	public void onItemChanged(final int count) {
		// Snaps to the page, animates the page label, then posts SylatoResetRunnable 800 ms later
		// on a Handler tied to the calling thread's looper.
		scrollLayout.snapToPage(count);
		LauncherStorage.animateCount(_3_SylatoLauncher.this, count, pageText);
		final Handler handler = new Handler();
		handler.postDelayed(new SylatoResetRunnable(_3_SylatoLauncher.this), 800);
	}
	
	@Override
	public void onDragFinished() {
		saveOrder();
	}
	TextView pageText;
	private long lastBackPressTime;

	@Override
	public void onBackPressed() {
		// While grids are highlighted, back only clears the highlight. Otherwise the order is
		// saved and the app exits only if back is pressed again within 2000 ms. For example,
		// presses at 0 and 1500 ms exit, but a second press at 2500 ms only shows the toast again
		// and restarts the window.
		if (DragState.highlighted) {
			LauncherStorage.refreshViews(false, false, gridViews);
			DragState.highlighted = false;
		} else {
			saveOrder();
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				AppUtil.exitApp(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnExit) {
			// The labels are passed to SylatoLauncherDialog, with this activity given as both
			// context and second argument.
			String[] strings = new String[] { "确定", "取消" };
			new SylatoLauncherDialog(this, this, "提示", "您确定要退出系统吗？", strings);
		} else if (v == btnSetting) {
			ActivityNavigator.startActivityWithAnim(_3_SylatoLauncher.this, new Intent(_3_SylatoLauncher.this,
					SystemSettingActivity.class), false);
		} else if (v == btnScan) {
			Intent intent = new Intent(this, CaptureActivity.class);
			startActivity(intent);
			// Zero resources disable the enter and exit animations for the scanner screen.
			overridePendingTransition(0, 0);
		}

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_laucher_home);
		// Must run before setPageListener, because scrollLayout is assigned in onInitView. The
		// grids themselves are built in onResume, which follows onCreate.
		onInitView();
		scrollLayout.setPageListener(new SylatoLauncherListener(this));

		// 注册推送服务
		WeiboUtils.registerPush(_3_SylatoLauncher.this);
		// 检查是否是通过点击通知栏启动，如果是则跳转相应的地方
		PushMsg pms = (PushMsg) getIntent().getSerializableExtra("OBJECT_PUSHBEAN");
		// A push message in the "OBJECT_PUSHBEAN" extra means the launch came from a notification,
		// so it is handed to PushRouter.
		if(pms!=null){
			PushRouter.routePushMsg(_3_SylatoLauncher.this, pms);
		}

		// Starts the version check in the background, and its result goes to
		// SylatoLauncherCallback.
		new EnvelopeRequestTask(this, new SylatoLauncherCallback(this)).execute(new XmlResponse[] { new CheckVersionRequest(this) });

	}

	/**
	 * 点击事件的处理
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is looked up in DragState.items at DragState.pageIndex rather than through the
		// parent's adapter, so this depends on pageIndex matching the page being shown.
		Log.i("ROM", "点击了" + position + "个,名为："
				+ ((LauncherItem) ((ArrayList) DragState.items.get(DragState.pageIndex)).get(position)).getTitle());
		String menuitemname = ((LauncherItem) ((ArrayList) DragState.items.get(DragState.pageIndex)).get(position))
				.getTitle();
		if (menuitemname == null) {
			return;
		}
		// Items titled "活动", "相册" or "影响力" are renamed in the shared list to menuTitles[7] or
		// menuTitles[6]. The new title is stored only when saveOrder next runs.
		if (menuitemname.equals("活动")) {
			menuitemname = AppConfig.menuTitles[7];
			((LauncherItem) ((ArrayList) DragState.items.get(DragState.pageIndex)).get(position)).setTitle(menuitemname);
		}
		if (menuitemname.equals("相册") || menuitemname.equals("影响力")) {
			menuitemname = AppConfig.menuTitles[6];
			((LauncherItem) ((ArrayList) DragState.items.get(DragState.pageIndex)).get(position)).setTitle(menuitemname);
		}
		// Titles at indices 0 to 2 open the same list screen and differ only in the "moduleflag"
		// extra, "0", "1" or "2".
		if (menuitemname.equals(AppConfig.menuTitles[0])) {
			Intent intent = new Intent(this, File_IndexListActivity.class);
			intent.putExtra("moduleflag", "0");
			ActivityNavigator.startActivityWithAnim(_3_SylatoLauncher.this, intent, false);
		} else if (menuitemname.equals(AppConfig.menuTitles[1])) {
			Intent intent = new Intent(this, File_IndexListActivity.class);
			intent.putExtra("moduleflag", "1");
			ActivityNavigator.startActivityWithAnim(_3_SylatoLauncher.this, intent, false);
		} else if (menuitemname.equals(AppConfig.menuTitles[2])) {
			Intent intent = new Intent(this, File_IndexListActivity.class);
			intent.putExtra("moduleflag", "2");
			ActivityNavigator.startActivityWithAnim(_3_SylatoLauncher.this, intent, false);
		} else if (menuitemname.equals(AppConfig.menuTitles[3])) {
			ActivityNavigator.startActivityWithAnim(_3_SylatoLauncher.this, new Intent(_3_SylatoLauncher.this,
					Tongren_ListActivity.class), false);
		} else if (menuitemname.equals(AppConfig.menuTitles[4])) {
			ActivityNavigator.startActivityWithAnim(_3_SylatoLauncher.this, new Intent(_3_SylatoLauncher.this,
					HnaWeibo_MainTabActivity.class), false);
		} else if (menuitemname.equals(AppConfig.menuTitles[5])) {
			// launchOtherApp takes an installer URL, a package name and an activity name.
			WeiboUtils.launchOtherApp(this, "http://apps.example/apps/Android/OADoc/OADoc.apk",
					"com.drabera.document", "OAActivity");
		} else if (menuitemname.equals(AppConfig.menuTitles[6])) {
			ActivityNavigator.startActivityWithAnim(_3_SylatoLauncher.this, new Intent(_3_SylatoLauncher.this, ZhidaoActivity.class), false);
		}
		else if (menuitemname.equals(AppConfig.menuTitles[9])) {

			WeiboUtils.launchOtherApp(_3_SylatoLauncher.this, "http://store.example/apps/way_android/way_android.apk","cn.xhlx.android.hna", "home.SpalshScreenActivity");
		}
		else if (menuitemname.equals(AppConfig.menuTitles[8])) {
			ActivityNavigator.startActivityWithAnim(_3_SylatoLauncher.this, new Intent(_3_SylatoLauncher.this,GalleryActivity.class), false);
		}
		else if (menuitemname.equals(AppConfig.menuTitles[7])) {

			WeiboUtils.launchOtherApp(_3_SylatoLauncher.this, "http://apps.example/apps/Android/Inspection/Inspection.apk","com.drabera.inspection.activity", "_2_LoginActivity");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The data and views are rebuilt from storage on every resume, and then the view jumps to
		// the saved DragState.pageIndex.
		onInitData();
		scrollLayout.removeAllViews();
		gridViews = new ArrayList();
		buildGrids();
		scrollLayout.snapToPage(DragState.pageIndex);
		String account = UserSession.getInstance().account;

		String gpwd = GesturePasswordStore.getGesturePassword(this, account);
		// An empty stored gesture password for the session account sends the user to gesture
		// setup.
		if (StringUtils.isEmpty(gpwd)) {
			Log.e(_3_SylatoLauncher.class.getSimpleName(), UserSession.getInstance().account + "手势密码为空");
			WeiboUtils.openGestureSetup(_3_SylatoLauncher.this);
		}
		
	}
}
