/*
 * Hosts a two-layer list screen for one of three modules chosen by the "moduleflag" extra: an
 * index panel built in onInitView and a content panel that applyArguments creates once and
 * afterwards resets and reloads. Both panels' root views are handed to the custom horizontal
 * scroll view, and the bottom button slides between them through SlideToggleListener.
 * applyArguments keeps organ id, search key, extra field and tab mode in fields, so later calls
 * with fewer arguments reuse the earlier values. The ruler layout forwards touches to the sliding
 * button, which works with the page number text and the content panel, and a push message in the
 * intent opens one article after a delay.
 */
package com.drabera.weibo.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.hna.customview.File_BaseActivity;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.StringUtils;
import com.common.hna.network.ViewUtil;
import com.drabera.weibo.api.ApiConstants;
import com.drabera.weibo.javabean.ArticleBean;
import com.drabera.weibo.push.PushMsg;
import com.drabera.weibo.subview.ButtonSizer;
import com.drabera.weibo.subview.FileIndexPage;
import com.drabera.weibo.subview.FileViewPagerBase;
import com.drabera.weibo.subview.MyHorizontalScrollView;
import com.drabera.weibo.subview.NoticeGroupPanel;
import com.drabera.weibo.subview.NoticePaperPanel;
import com.drabera.weibo.subview.PaperCatalogPage;
import com.drabera.weibo.subview.PaperInfoViewPager;
import com.drabera.weibo.subview.SlideToggleListener;
import com.drabera.weibo.subview.SlidingButton;
import com.drabera.weibo.subview.TodayGroupPanel;
import com.drabera.weibo.subview.TodayPaperSubview;

public class File_IndexListActivity extends File_BaseActivity implements View.OnClickListener, View.OnTouchListener {
	private FrameLayout rulerLayout;//尺子布局
	private LinearLayout rulerBackground;//尺子背景图
	private EditText searchEdit;//搜索框
	private Button firstPageButton;//首页按钮
	private Button lastPageButton;//尾页按钮
	private TextView currentNumText;//当前页码数字
	private ImageView searchIcon;//搜索图标
	private Button homeButton;//返回首页按钮
	private LinearLayout backHomeLayout;//返回首页布局
	private Button reloadButton;//刷新按钮
	private SlidingButton slidingButton;//尺子滑动按钮
	private FileViewPagerBase contentController;//内容View对象
	private FileIndexPage indexController;//目录View对象
	private MyHorizontalScrollView scrollView;//自定义ScrollView
	private View contentArea;//隐藏的主体内容View
	private View footerView;//底部View
	private Button bottomBackButton;//底部返回按钮
	private LinearLayout bottomBackLayout;//底部返回按钮布局
	private String moduleFlag;//文件、通告、今日资讯的标志位
	private String title;//标题
	private String tabMode="0";//0-文件或者通告，1-我的留言
	private String organId,searchKey,extraArg;//文件机构id，搜索关键字，二级目录扩展字段
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// onInitView must run before loadIntentData; an exception from either is printed and the
		// screen stays as far as it was built.
		try{
			onInitView();
			loadIntentData();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	/**
	 * 设置尺子是否可见
	 * @param isVisible 是否可见
	 */
	private void setRulerVisible(boolean isVisible){
		// Visibility is keyed off rulerBackground alone: the four views are switched only when the
		// background is in the opposite state, so a call matching the current state, or a
		// background set to GONE, changes nothing.
		if(isVisible){
			if(rulerBackground.getVisibility()==View.INVISIBLE){
				rulerBackground.setVisibility(View.VISIBLE);
				firstPageButton.setVisibility(View.VISIBLE);
				lastPageButton.setVisibility(View.VISIBLE);
				slidingButton.setVisibility(View.VISIBLE);
			}
		}else{
			if(rulerBackground.getVisibility()==View.VISIBLE){
				rulerBackground.setVisibility(View.INVISIBLE);
				firstPageButton.setVisibility(View.INVISIBLE);
				lastPageButton.setVisibility(View.INVISIBLE);
				slidingButton.setVisibility(View.INVISIBLE);
			}
		}
	}
	/**
	 * 接收跳转传过来的对象,加载打开对应的文章
	 * @return 是否获得了推送对象
	 */
	private boolean loadIntentData(){
		boolean isSuccess=false;
		try {
			// 初始化界面数据,获得PushBean对象，且对象有效
			PushMsg pushMsg= (PushMsg)this.getIntent().getSerializableExtra("OBJECT_PUSHBEAN");
			if (pushMsg != null) {
				// 获得推送消息的pushBean对象
				ArticleBean bean = new ArticleBean();
				// jsonObjectId
				String objectIds = pushMsg.getFileId();
				String lastId = objectIds;
				// 处理jsonObjectId字段，取最后一个id
				if (objectIds.contains(",")){
					String[] ids = objectIds.split(",");
					lastId = ids[ids.length-1];
				} 
				bean.paperId = StringUtils.isEmpty(lastId) ? "" : lastId;
				
				// 推送只带正文，没有标题：先用正文作标题，详情加载后再换成文件标题
				bean.title = pushMsg.getPushContent();

				// The Handler belongs to the thread running onCreate, so OpenPaperRunnable runs
				// there half a second later, after both panels exist.
				new Handler().postDelayed(new OpenPaperRunnable(this, bean), 500);
				isSuccess=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}
	@Override
	public final void onInitView() {
		addContentLayout(R.layout.ui_file_index_list);
		searchEdit=(EditText)findViewById(R.id.searchEditText);
		searchEdit.setTextSize(13);
		rulerBackground=(LinearLayout)findViewById(R.id.bg_ruler);
		firstPageButton=(Button)findViewById(R.id.btn_firstpage);
		lastPageButton=(Button)findViewById(R.id.btn_lastpage);
		firstPageButton.setOnClickListener(this);
		lastPageButton.setOnClickListener(this);
		searchIcon=(ImageView)findViewById(R.id.img_search);
		searchIcon.setOnClickListener(this);
		currentNumText=(TextView)findViewById(R.id.text_current_num);
		rulerLayout=(FrameLayout)findViewById(R.id.layout_ruler);
		rulerLayout.setOnTouchListener(this);
		slidingButton=(SlidingButton)findViewById(R.id.mainview_answer_1_button);
		scrollView=(MyHorizontalScrollView)findViewById(R.id.myScrollView);
		homeButton=getLeftButton1();
		homeButton.setBackgroundResource(R.drawable.btn_backhome_selector);
		homeButton.setOnClickListener(this);
		leftContainer2.setVisibility(View.GONE);
		reloadButton=getRightButton();
		reloadButton.setOnClickListener(this);
		backHomeLayout=leftContainer1;
		backHomeLayout.setOnClickListener(this);
		bottomBackButton=(Button)findViewById(R.id.button_bottom_back);
		bottomBackButton.setBackgroundResource(R.drawable.btn_slide_menu_selector);
		bottomBackLayout=(LinearLayout)findViewById(R.id.linearlayout_bottom_back);
		bottomBackLayout.setOnClickListener(this);
		// The flag must be "0", "1" or "2"; a null flag, or any other value, which leaves
		// indexController null, makes the calls below throw, and onCreate catches that.
		moduleFlag=getIntent().getStringExtra("moduleflag");
		if(moduleFlag.equals("0")){//文件
			indexController=new PaperCatalogPage(this,bottomBackButton);
			title="文件";
			setTitleText(title);
		}else if(moduleFlag.equals("1")){//通告
			indexController=new NoticeGroupPanel(this,bottomBackButton);
			title="通告";
			setTitleText(title);
		}else if(moduleFlag.equals("2")){//今日资讯
			indexController=new TodayGroupPanel(this,bottomBackButton);
			title="今日资讯";
			setTitleText(title);
		}
		indexController.setArguments(this);
		indexController.createView();
		indexController.loadData();
		indexController.refresh();
		contentArea=indexController.rootView;
		// This call creates contentController with organ "Organ" and search key "1", so it must
		// come before footerView is read. The empty title argument restores the module title and
		// leaves tabMode at "0".
		applyArguments("Organ","1","","");
		footerView=contentController.rootView;
		bottomBackButton.setOnClickListener(new SlideToggleListener(scrollView, contentArea));
		View firstLayer=contentArea;
		View secondLayer=footerView;
		View[] layers={firstLayer,secondLayer};
		// Layers go to the scroll view in order, index panel first and content panel second, with
		// ButtonSizer wrapping the bottom button.
		scrollView.attachLayoutListener(layers,new ButtonSizer(bottomBackButton));
	}

	@Override
	public final void onRequestResult(XmlResponse xmlResponse) {
		super.onRequestResult(xmlResponse);
	}

	@Override
	public final void onInitData() {
	}
	@Override
	public final void applyArguments(Object...params){
		// Arguments are read by position and any not passed keep their previous values:
		// reloadButton calls this with none, so the stored organ, key and extra field are reused
		// and only the content is reset and reloaded.
		for(int i=0;i<params.length;i++){
			if(i==0){
				organId=(String) params[i];
			}else if(i==1){
				searchKey=(String) params[i];
			}else if(i==2){
				extraArg=(String) params[i];
			}else if(i==3){//编辑标题扩展字段
				String t=(String) params[i];
				// A non-empty fourth argument becomes the title and sets tabMode: "我的留言" gives "1"
				// and hides the ruler, anything else gives "0" and shows it. An empty one restores
				// the module title and leaves tabMode unchanged.
				if(!StringUtils.isEmpty(t)){
					setTitleText(t);
					if(t.equals("我的留言")){//我的留言，需要隐藏尺子
						tabMode="1";
						setRulerVisible(false);
					}else{
						tabMode="0";
						setRulerVisible(true);
					}
				}else{
					setTitleText(title);
				}
			}
		}
		// The content panel is built once, with the tabMode current at that moment; later calls
		// reset it and pass the new tabMode through setParams instead.
		if(contentController!=null){
			contentController.reset();
		}else{
			if(moduleFlag.equals("0")){//文件
				contentController=new PaperInfoViewPager(this,"Paper",Integer.parseInt(tabMode));
			}else if(moduleFlag.equals("1")){//通告
				contentController=new NoticePaperPanel(this,"Notice",Integer.parseInt(tabMode));
			}else if(moduleFlag.equals("2")){//今日资讯
				contentController=new TodayPaperSubview(this,"TodayHna",Integer.parseInt(tabMode));
			}
		}
		contentController.setParams(ApiConstants.commentTypeCode,organId,searchKey,extraArg,slidingButton,tabMode);
		contentController.init();
		contentController.loadData();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	public void onClick(View v) {
		if(v==backHomeLayout){
			// Both the layout and homeButton end in onBackPressed, and bottomBackLayout likewise
			// delegates to the SlideToggleListener on bottomBackButton.
			homeButton.performClick();
		}else if(v==homeButton){
			onBackPressed();
		}else if(v==bottomBackLayout){
			bottomBackButton.performClick();
		}else if(v==reloadButton){
			applyArguments();
		}else if(v==searchIcon){
			String key=searchEdit.getText().toString().trim();
			// A blank or whitespace-only key does nothing; the keyboard is toggled only when a
			// search is run.
			if(!StringUtils.isEmpty(key)){
				ViewUtil.toggleSoftKeyboard(File_IndexListActivity.this, searchEdit, true);
				// A search resets the organ to "Organ", clears searchKey, passes the key as extraArg
				// (the panels read their keyword from that place), and restores the module title.
				applyArguments("Organ","",key,"");
			}
		}else if(v==firstPageButton){
			if(contentController!=null){
				// First page passes 1 and last page passes loadedCount to goToPreviousPage; both
				// do nothing until contentController exists.
				contentController.goToPreviousPage(1);
			}
		}else if(v==lastPageButton){
			if(contentController!=null){
				contentController.goToPreviousPage(contentController.loadedCount);
			}
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch on the ruler goes to the sliding button together with the page number text
		// and the content panel; returning false leaves the event to the layout's own handling.
		slidingButton.handleTouch(event, currentNumText, contentController);
		return false;
	}
}
