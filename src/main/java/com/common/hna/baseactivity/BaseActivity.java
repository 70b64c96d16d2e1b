/*
 * Builds a page frame with a title bar. onCreate inflates the shared title bar layout and caches
 * its containers, buttons and title view, and subclasses then put their own layout into the
 * content area below it with addContentLayout or setContentLayout. It also saves the logged-in
 * user fields of the UserSession singleton into the instance state and writes them back when the
 * activity is recreated, so requests built afterwards still carry the account. A back press closes
 * the page through ActivityNavigator, and request results come back through the inherited dispatch
 * to onRequestResult.
 */
package com.common.hna.baseactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.hna.config.UserSession;
import com.common.hna.customview.LoadingDialog;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.ActivityNavigator;
import com.drabera.weibo.activities.R;
import com.drabera.weibo.application.MyApplication;
import com.drabera.weibo.javabean.UserInfoParcelable;

import java.lang.reflect.Method;

/**
 * 带标题栏的基础页面，子类内容布局加在标题栏下方
 */
public class BaseActivity extends AbstractActivity {
	/**
	 * 弹出对话框
	 * 
	 * **/

	public static LoadingDialog loadingDialog;
	
	/**
	 * 子类可以直接使用 MyApplication 的逻辑方法
	 */
	public MyApplication app; 
	
	/** 整个布局, 包括TitleBar和 Content */
	public LinearLayout rootContent;
	
	/** 内容布局， 子类布局在此添加 */
	private View contentView;
	/**
	 * Layout inside the title bar page that receives the subclass content. It is null until
	 * onCreate has run; in that case the content methods keep the view but attach nothing.
	 */
	private LinearLayout contentContainer;
	
	/** TitleBar左侧布局一 */
	public LinearLayout leftContainer1;

	/** TitleBar左侧布局二 */
	public LinearLayout leftContainer2;

	/** 标题文字控件 */
	public TextView titleView;

	/** 标题栏左侧第一个按钮 */
	protected Button leftButton1;

	/** 标题栏左侧第二个按钮 */
	protected Button leftButton2;
    
	/** 标题栏右侧按钮 */
	protected Button rightButton;

	public final Button getLeftButton1() {
		return leftButton1;
	}

	public final Button getLeftButton2() {
		return leftButton2;
	}

	public final Button getRightButton() {
		return rightButton;
	}

	/**
	 * 初始化视图，子类加载自己布局后，需要重写该方法
	 * 
	 */
	public void onInitView() {
	
	}

	/**
	 * 初始化数据，子类如果数据处理，需要重写该方法
	 * 
	 */
	public void onInitData() {
	
	}

	/**
	 * Works only after onCreate has looked up titleView; called earlier, titleView is still null.
	 */
	public final void setTitleText(String title) {
		titleView.setText(title);
	}

	/**
	 * 请求结果回调，子类按需重写
	 */
	@Override
	public void onRequestResult(XmlResponse response) {
		
	}
	
	/**
	 * 处理 Http 请求
	 * 
	 * @param request
	 */
	@Override
	public final void executeRequest(XmlResponse request) {
		// Declared final so every page goes through the status-based task choice in
		// AbstractActivity; results come back in onRequestResult.
		super.executeRequest(request);
	}
	
	/**
	 * 返回键：关闭当前页面
	 */
	@Override
	public void onBackPressed() {
		// Replaces the default back handling; the page is finished through
		// ActivityNavigator.finishWithAnim.
		ActivityNavigator.finishWithAnim(this);
	}
	
	/**
	 * 调整虚拟机堆参数并初始化标题栏布局
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	      // Reaches the Dalvik VMRuntime by reflection. getRuntime is static, so it is invoked
	      // with a null target, and the loop then calls whichever of the two setters the runtime
	      // exposes: target heap utilization 0.75, and minimum heap 6 * 1024 * 1024 = 6291456
	      // bytes. Any reflection failure is printed and setup continues.
	      try {
				@SuppressWarnings("rawtypes")
				Class c = this.getClassLoader().loadClass("dalvik.system.VMRuntime");
				Method get = c.getDeclaredMethod("getRuntime", new Class[] {});
				Object runtime = get.invoke(null,new Object[]{});

					Method method[] = c.getMethods();  
				for(int i = 0; i < method.length; ++i){  
					if (method[i].getName().equals("setTargetHeapUtilization")) {
						method[i].invoke(runtime, 0.75f);
					} else if (method[i].getName().equals("setMinimumHeapSize")) {
						method[i].invoke(runtime, 6 * 1024 * 1024);
					}
				}
				
				} catch (Exception e) {
					e.printStackTrace();
				}
		
		// Must come before the findViewById calls below, which look up views inside this title bar
		// layout. Subclasses add their layout afterwards with addContentLayout instead of
		// setContentView, so the title bar stays.
		setContentView(R.layout.ui_titlebar); 
	
		rootContent = (LinearLayout)findViewById(R.id.root_linearLayout_content);
        contentContainer = (LinearLayout)findViewById(R.id.linearlayout_view);

		leftContainer1 = (LinearLayout)findViewById(R.id.linearlayout_title_left_1);
		leftContainer2 = (LinearLayout)findViewById(R.id.linearlayout_title_left_2);
		titleView = (TextView)findViewById(R.id.textview_title);
		leftButton1 = (Button)findViewById(R.id.button_left_1);
		leftButton2 = (Button)findViewById(R.id.button_left_2);
		rightButton = (Button)findViewById(R.id.button_right);
		
        // The cast holds only if the application class declared for this app is MyApplication.
        app = (MyApplication)getApplicationContext();
        // Restores the session inside onCreate, so subclass code that runs after super.onCreate
        // already sees the account fields.
        if (savedInstanceState != null) {
        	onRestoreInstanceState(savedInstanceState);
        }
  
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
        /** 当app 被回收时，可以恢复用户登录信息，避免用户操作 */
      UserSession.getInstance().account  = savedInstanceState.getString("USER_ACCOUNT");
      UserSession.getInstance().accountNo = savedInstanceState.getString("USER_ACCOUNT_NO");
      UserSession.getInstance().accountName  = savedInstanceState.getString("USER_ACCOUNT_NAME");
      // The saved state holds no password; it comes back from where the login stored it.
      UserSession.getInstance().password = getSharedPreferences("hnaweibo_sharedprefs_userinfo_name", MODE_PRIVATE).getString("userinfo_userpwd", "");
        
      // userCode and userRole travel together in one parcelable under the application key;
      // SoapRequestFactory also uses userCode as its encryption key.
      UserInfoParcelable  userInfoParcelable = (UserInfoParcelable) savedInstanceState.getParcelable("application");
      UserSession.getInstance().userCode = userInfoParcelable.getUserInfo().getUserCode();
      UserSession.getInstance().userRole = userInfoParcelable.getUserInfo().getUserRole();
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);		
        //Save UI state changes to the savedInstanceState.
        //This bundle will be passed to onCreate if the process is
        //killed and restarted.
        savedInstanceState.putString("USER_ACCOUNT", UserSession.getInstance().account);
        savedInstanceState.putString("USER_ACCOUNT_NO", UserSession.getInstance().accountNo);
        savedInstanceState.putString("USER_ACCOUNT_NAME", UserSession.getInstance().accountName);
        // Writes the same keys that onRestoreInstanceState reads; userCode and userRole are
        // wrapped in a single UserInfoParcelable.
        savedInstanceState.putParcelable("application", new UserInfoParcelable(UserSession.getInstance().userCode, UserSession.getInstance().userRole));
	}
	
	/**
	 * 设置内容布局
	 **/

	public void setContentLayout(View contentViewLayout) {
		
		// Differs from addContentLayout only in taking a view that is already built. The view's
		// layout params become MATCH_PARENT in both directions and its own background is cleared,
		// so the page background shows through.
		contentView = contentViewLayout;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		contentView.setLayoutParams(params);
		contentView.setBackgroundDrawable(null);
		if (contentContainer != null) {
			contentContainer.addView(contentView);
		}
	}

	/**
	 * 根据布局资源ID加载内容布局
	 **/
	public final void addContentLayout(int layoutId) {
		
		// Inflated without a parent, so the layout_width and layout_height of the XML root are not
		// applied; MATCH_PARENT params are set below instead.
		contentView = View.inflate(this, layoutId, null);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		contentView.setLayoutParams(params);
		contentView.setBackgroundDrawable(null);
		// Each call adds one more view, because the container is never cleared, and contentView
		// keeps only the latest one.
		if (contentContainer != null) {
			contentContainer.addView(contentView);
		}
	}
	
}
