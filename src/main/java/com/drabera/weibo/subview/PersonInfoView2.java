/*
 * Builds and fills a colleague profile view. The constructor inflates the layout, finds every view
 * and shows the passed name. setArgs supplies the department, mobile and position id, and must run
 * before loadColleague for the position id to be sent. PersonInfoCallback2 stores the reply in
 * colleague and calls bindData, which fills the fields and only then registers most click
 * listeners, so until data arrives only the avatar has one. showNoIdHint shows the setArgs values
 * without a request.
 */
package com.drabera.weibo.subview;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.hna.config.UserSession;
import com.common.hna.net.EnvelopeRequestTask;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.ActivityNavigator;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.StringUtils;
import com.common.hna.network.ViewUtil;
import com.drabera.weibo.activities.AttenFansListActivity;
import com.drabera.weibo.activities.R;
import com.drabera.weibo.activities.Tongren_MyWeiboListActivity;
import com.drabera.weibo.api2.GroupListRequest;
import com.drabera.weibo.helper.ImageLoader;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.Colleague;
import com.drabera.weibo.span.PhoneSpan;

public final class PersonInfoView2 implements View.OnClickListener{

	Activity activity;
	/**
	 * Null until PersonInfoCallback2 stores a loaded colleague; bindData does nothing while it is
	 * null.
	 */
	Colleague colleague;
	/**
	 * When true, the follow button is hidden and bindData leaves its state untouched.
	 */
	boolean readOnly;

	private TextView companyText;
	private TextView apartText;
	private TextView positionText;
	private TextView mailText;
	private TextView mobileText;
	private TextView phoneText;
	private TextView tagText;
	private TextView signText;
	private TextView creditText;

	Button addFocusButton;
	Button addContactButton;
	ImageView avatarImage;
	TextView nameText;
	TextView focusNumText;
	TextView fansNumText;
	TextView weiboNumText;
	LinearLayout fansNumLayout;
	LinearLayout focusNumLayout;
	LinearLayout weiboNumLayout;

	private String apartment;
	private String mobile;

	private String positionId;

	private String name;

	private String colleagueUserId;

	public LayoutInflater inflater;
	public View rootView;
	/**
	 * The layout is inflated with no parent, so the caller must attach rootView to show it.
	 */
	public PersonInfoView2(Activity ctx, String colleagueUserId, String name, boolean isReadOnly){
		activity = ctx;
		this.colleagueUserId = colleagueUserId;
		this.name = name;
		this.readOnly = isReadOnly;
		inflater = LayoutInflater.from(ctx);
		rootView = inflater.inflate(R.layout.view_tongren_person_info, null);

		weiboNumLayout = (LinearLayout) rootView.findViewById(R.id.layout_weibo_num);
		focusNumLayout = (LinearLayout) rootView.findViewById(R.id.layout_foucs_num);
		fansNumLayout = (LinearLayout) rootView.findViewById(R.id.layout_fans_num);
		
		avatarImage = (ImageView)rootView.findViewById(R.id.user_hompage_image);
		avatarImage.setOnClickListener(this);
		
		nameText = (TextView)rootView.findViewById(R.id.user_page_name);
		addContactButton = (Button)rootView.findViewById(R.id.btn_add_contact);
		
		addFocusButton = (Button)rootView.findViewById(R.id.btn_addfocus);
		focusNumText = (TextView)rootView.findViewById(R.id.txt_foucs_num);
		fansNumText = (TextView)rootView.findViewById(R.id.txt_fans_num);
		weiboNumText = (TextView)rootView.findViewById(R.id.txt_weibo_num);
		
		companyText = (TextView)rootView.findViewById(R.id.text_per_company);
		apartText = (TextView)rootView.findViewById(R.id.text_per_apart);
		positionText = (TextView)rootView.findViewById(R.id.text_per_position);
		mailText = (TextView)rootView.findViewById(R.id.text_per_mail);
		mobileText = (TextView)rootView.findViewById(R.id.text_per_mobile);
		phoneText = (TextView)rootView.findViewById(R.id.text_per_phone);
		tagText = (TextView)rootView.findViewById(R.id.text_per_tag);
		signText = (TextView)rootView.findViewById(R.id.text_per_sign);
		creditText = (TextView)rootView.findViewById(R.id.text_per_credit);
		
		// In read-only mode the name is set even when null, which TextView shows as empty;
		// otherwise a null name leaves the layout's own text. INVISIBLE keeps the button's space.
		if(readOnly){
			nameText.setText(name);
			addFocusButton.setVisibility(View.INVISIBLE);
		} else {
			if(name != null){
				nameText.setText(name);
			}
			addFocusButton.setVisibility(View.VISIBLE);
		}
	}
	
	private void setLinkText(TextView txtView, String text, int type){
		if(!StringUtils.isEmpty(text)){
			txtView.setText("");
			SpannableString mailSpan = new SpannableString(text);
			PhoneSpan span = new PhoneSpan(activity, text, type);
	        int start = 0;
	        int len = mailSpan.length();
	        mailSpan.setSpan(span, start, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	        txtView.append(mailSpan);
	        // LinkMovementMethod routes touches on the text to its spans, so taps on the span can
	        // be handled.
	        txtView.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * Acts only once colleague is set; an exception partway through is printed and leaves the
	 * later fields unfilled.
	 */
	public void bindData() {
		try {
			if (this.colleague != null) {
				weiboNumLayout.setOnClickListener(this);
				focusNumLayout.setOnClickListener(this);
				fansNumLayout.setOnClickListener(this);
				
				addContactButton.setOnClickListener(this);
				addFocusButton.setOnClickListener(this);
				
				mailText.setOnClickListener(this);
				
				ImageLoader.loadUserAvatar(activity, avatarImage, colleague.faceUrl);
				
				nameText.setText(colleague.userName);
				// The follow state is shown from isAttent only when the view is not read-only.
				if(!readOnly){
					WeiboUtils.setAttentionButtonState(addFocusButton, colleague.isAttent);
				}
				focusNumText.setText(colleague.attenterNum);
				fansNumText.setText(colleague.fansNum);
				weiboNumText.setText(colleague.blogNum);
				
				ViewUtil.setTextOrEmpty(companyText, colleague.company);
				ViewUtil.setTextOrEmpty(apartText, colleague.depart);
				ViewUtil.setTextOrEmpty(positionText, colleague.position);
				
				// Email, mobile and phone pass the type codes 0, 1 and 2.
				setLinkText(mailText, colleague.email, 0);
				setLinkText(mobileText, colleague.mobile, 1);
				setLinkText(phoneText, colleague.phone, 2);
				
				ViewUtil.setTextOrEmpty(tagText, colleague.tag);
				ViewUtil.setTextOrEmpty(signText, colleague.signature);
				ViewUtil.setTextOrEmpty(creditText, colleague.credit);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads positional strings: department, mobile, position id. Fields for missing arguments keep
	 * their old values, and an empty position id is stored as "", so it reaches the request as an
	 * empty string.
	 */
	public void setArgs(Object ...args) {
		for(int i = 0 ; i < args.length ; i++){
			if(i == 0){
				apartment = (String)args[i];
			}
			
			if(i == 1){
				mobile = (String)args[i];
			}
			
			if(i == 2){
				positionId = (String)args[i];
				if(StringUtils.isEmpty(positionId)){
					positionId = "";
				}
			}
		}
	}

	/**
	 * Used when the colleague has no id: it shows a toast that the id is empty and fills the
	 * department and mobile from setArgs.
	 */
	public void showNoIdHint() {
		LoadingUtil.showToast(activity, "该用户编号为空...");
		ViewUtil.setTextOrEmpty(apartText, apartment);
		setLinkText(mobileText, mobile, 1);
	}

	/**
	 * Sends the signed-in account number, the colleague id and positionId; PersonInfoCallback2
	 * dismisses the indicator shown here.
	 */
	public void loadColleague() {
		LoadingUtil.showLoading(activity, "");
		Activity act = activity;
		String u = UserSession.getInstance().accountNo;
		String cid = colleagueUserId;
		String pid = positionId;
		NetRequest r = SoapRequestFactory.buildRequest(act, 
				"BL_GetHnaColleague", 
				new String[]{"UserID", "ColleagueUserID", "PositionID"}, 
				new String[]{u, cid, pid});
		EnvelopeRequestTask task = new EnvelopeRequestTask(
				activity, new PersonInfoCallback2(this));
		GroupListRequest xmlReq = new GroupListRequest(r, activity);
		task.execute(new XmlResponse[]{xmlReq});
	}

	/**
	 * Views are matched by identity. The focus and fans counts open the same list screen, and the
	 * fans one adds isFans_String "true"; each passes the colleague id as UserId_Object.
	 */
	@Override
	public void onClick(View view) {
		if(view == focusNumLayout){
			Intent intent = new Intent(activity, AttenFansListActivity.class);
			intent.putExtra("UserId_Object", colleagueUserId);
			ActivityNavigator.startActivityWithAnim(activity, intent, false);
		} else if(view == weiboNumLayout){
			Intent intent = new Intent(activity, Tongren_MyWeiboListActivity.class);
			intent.putExtra("UserId_Object", colleagueUserId);
			ActivityNavigator.startActivityWithAnim(activity, intent, false);
		} else if(view == avatarImage){
			// colleague may still be null here, since the avatar listener is set in the
			// constructor.
			if(colleague != null){
				WeiboUtils.openImageZoom(activity, colleague.faceUrl, false);
			}
		} else if(view == fansNumLayout){
			Intent intent = new Intent(activity, AttenFansListActivity.class);
			intent.putExtra("isFans_String", "true");
			intent.putExtra("UserId_Object", colleagueUserId);
			ActivityNavigator.startActivityWithAnim(activity, intent, false);
		}else if(view == addFocusButton){
			// Reads colleague directly; this listener is registered only after bindData has found
			// colleague non-null.
			WeiboUtils.toggleAttention(activity, addFocusButton, colleague.isAttent, UserSession.getInstance().accountNo, colleagueUserId, colleague);
		}else if(view == mailText){
			StringUtils.isEmpty(mailText.getText().toString());
		} else if(view == addContactButton){
			// Saves the colleague's name, email, mobile and phone through WeiboUtils.saveContact.
			Activity act = activity;
			String nm = colleague.userName;
			String com = colleague.company;
			String mail = colleague.email;
			String mob = colleague.mobile;
			String tel = colleague.phone;
			WeiboUtils.saveContact(act, nm, mail, mob, tel);
		}
	}
	
}
