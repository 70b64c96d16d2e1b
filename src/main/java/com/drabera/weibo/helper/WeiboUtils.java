/*
 * Static helpers shared by the weibo screens. They build intents for the detail, profile, topic,
 * file, image, draft and gesture screens, format mention, reply, quote and topic text, switch
 * follow state, and handle small device, clipboard, contact and push tasks. A follow change runs
 * in order: toggleAttention shows a loading indicator and sends the inverted state.
 * AttentionResultHandler then writes that state with setBeanFlag and restyles the button with
 * setAttentionButtonState. clickCount is mutable static state shared with BigImageClickHandler,
 * and the device name is cached in UserSession after it is first computed.
 */
package com.drabera.weibo.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.hna.config.UserSession;
import com.common.hna.customview.PullDownListener;
import com.common.hna.customview.PullDownView;
import com.common.hna.net.EnvelopeRequestTask;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.network.ActivityNavigator;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.StringUtils;
import com.common.hna.network.ToastUtil;
import com.evdalix.android.phone.framework.push.b.PushUtils;
import com.drabera.weibo.activities.CommentActivity;
import com.drabera.weibo.activities.File_CommentListActivity;
import com.drabera.weibo.activities.File_DetailActivity;
import com.drabera.weibo.activities.GestureLockSetupActivity;
import com.drabera.weibo.activities.ImageBiggerViewActivity;
import com.drabera.weibo.activities.ImageZoomViewActivity;
import com.drabera.weibo.activities.PersonalHomePageActivity;
import com.drabera.weibo.activities.R;
import com.drabera.weibo.activities.Tongren_PersonalHomePageActivity;
import com.drabera.weibo.activities.WeiboDetailActivity;
import com.drabera.weibo.activities.Weibo_TopicWeiboActivity;
import com.drabera.weibo.api2.ResultRequest;
import com.drabera.weibo.draft.DraftDao;
import com.drabera.weibo.javabean.ArticleBean;
import com.drabera.weibo.javabean.Colleague;
import com.drabera.weibo.javabean.DetailBean;
import com.drabera.weibo.javabean.DraftBean;
import com.drabera.weibo.javabean.ForwardBean;
import com.drabera.weibo.javabean.NewsItem;
import com.drabera.weibo.javabean.SummaryBean;
import com.drabera.weibo.javabean.WeiboBean;
import com.drabera.weibo.service.PushMessageClientService;
import com.drabera.weibo.span.LinkSpan;
import com.drabera.weibo.span.RichText;
import com.drabera.weibo.subview.TouchImageView;

import java.util.ArrayList;

/**
 * 工具类集合2
 */

public final class WeiboUtils {

    /**
     * Button labels read by setAttentionButtonState; they are public and non-final, so replacing
     * one changes every button styled afterwards.
     */
    public static String followLabel = "＋加关注";

    public static String unfollowLabel = "取消关注";

    /**
     * Counts large-image opens across all BigImageClickHandler instances; it goes back to zero
     * after the tenth.
     */
    public static int clickCount = 0;

    /**
     * 获取设备名称
     *
     * @return
     */
    public static String getDeviceName() {
        String deviceName = "";
        // A name already stored in UserSession.extraInfo2 is returned at once. The first call
        // computes the name and stores it, so later calls skip the Build lookup.
        if (!StringUtils.isEmpty(UserSession.getInstance().extraInfo2)) {
            deviceName = UserSession.getInstance().extraInfo2;
        } else {
            try {
                String company = Build.BRAND;
                String mobileModel = Build.MODEL;
                if (!StringUtils.isEmpty(mobileModel) && !StringUtils.isEmpty(company)) {
                    // Brand normalization matches only the listed spellings; any other brand text,
                    // such as lowercase "huawei", passes through unchanged.
                    if (company.contains("htc") || company.contains("HTC")) {
                        company = "HTC";
                    } else if (company.contains("sony") || company.contains("Sony")) {
                        company = "Sony";
                    } else if (company.contains("samsung")) {
                        company = "Samsung";
                    } else if (company.contains("Xiaomi")) {
                        company = "Xiaomi";
                    } else if (company.contains("Motorola")) {
                        company = "Motorola";
                    } else if (company.contains("HUAWEI")) {
                        company = "HUAWEI";
                    }

                    // The model keeps the part after the first hyphen, then the part after the
                    // first space. For example, "GT-I9300" becomes "I9300" and "Nexus 5" becomes
                    // "5"; with brand "samsung" the first yields "Samsung I9300".
                    if (mobileModel.contains("-")) {
                        String[] mobleModels = mobileModel.split("-");
                        if (mobleModels.length > 1) {
                            mobileModel = mobleModels[1];
                        }
                    }
                    String[] mobleModels = mobileModel.split(" ");
                    if (mobleModels.length > 1) {
                        mobileModel = mobleModels[1];
                    }
                }
                // When brand or model is empty the normalization above is skipped, and an empty
                // brand gives just the model text.
                if (!StringUtils.isEmpty(company)) {
                    deviceName = company + " " + mobileModel;
                } else {
                    deviceName = mobileModel;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // If both parts were empty, or an exception left deviceName empty, the fixed fallback
            // name is used and also cached.
            if (StringUtils.isEmpty(deviceName)) {
                deviceName = "Android Phone";
            }
            // 设备名称保存到内存，减少对手机的读操作
            UserSession.getInstance().extraInfo2 = deviceName;
        }
        return deviceName;
    }

    /**
     * 将大图或者原图convert为中图
     *
     * @param url 图片地址
     * @return
     */
    public static String toMidImageUrl(String url) {
        // Both replacements act on every occurrence in the whole string, e.g. ".../big/1.jpg" and
        // ".../original/1.jpg" both become ".../mid/1.jpg".
        return url.replace("big", "mid").replace("original", "mid");
    }

    /**
     * 轉換回復開頭
     *
     * @param userName
     * @param userId
     * @return
     */
    public static String replyPrefix(String userName, String userId) {
        // Built on mentionPrefix, e.g. ("Ann", "42") gives "回复@Ann(42) :"; the space from
        // mentionPrefix sits before the colon.
        return "回复" + mentionPrefix(userName, userId) + ":";
    }

    /**
     * 格式化引用某人
     *
     * @param userName   用户姓名
     * @param userId     用户ID
     * @param postedText 追加的内容
     * @return
     */
    public static String formatQuote(String userName, String userId, String postedText) {
        // For example, ("Ann", "42", "hi") gives "//@Ann(42) :hi".
        return "//" + mentionPrefix(userName, userId) + ":" + postedText;
    }

    /**
     * 弹出密钥失效的提示
     *
     * @param activity
     */
    public static void showKeyExpiredToast(Activity activity) {
        ToastUtil.showToastOnUiThread(activity, "您的密钥已失效，请重新登录。", Toast.LENGTH_LONG, Gravity.CENTER);
    }

    /**
     * 打开草稿箱的内容
     *
     * @param activity
     * @param draftId
     */
    public static void openDraftEditor(Activity activity, int draftId) {
        DraftBean draftBean = null;
        DraftDao dao = DraftDao.getInstance(activity);
        draftBean = dao.getDraft(String.valueOf(draftId));
        Intent intent = new Intent(activity, CommentActivity.class);
        // commentFlag selects the editor mode: "1" sets isComment_String, "2" sets
        // isTransmit_String, and "3" sets isWeibo_String plus the optional base64 image. Any other
        // value sets no mode flag but still passes the id and content.
        if (draftBean.commentFlag.equals("1")) {
            intent.putExtra("isComment_String", "true");
        } else if (draftBean.commentFlag.equals("2")) {
            intent.putExtra("isTransmit_String", "true");
        } else if (draftBean.commentFlag.equals("3")) {
            intent.putExtra("isWeibo_String", "true");
            if (!StringUtils.isEmpty(draftBean.image)) {
                intent.putExtra("image_base64", draftBean.image);
            }
        }
        intent.putExtra("draftId", draftId);
        intent.putExtra("ID_String_Object", draftBean.blogId);
        intent.putExtra("String_Object", draftBean.blogContent);

        // Started for result with request code 0, so the calling activity receives a result when
        // the editor closes.
        ActivityNavigator.startActivityForResultWithAnim(activity, intent, 0);
    }

    /**
     * 打开微博详情，有父Activity时由父Activity打开
     *
     * @param activity
     * @param weibo    微博对象，可为空
     * @param weiboId  微博ID
     * @param userId   用户ID
     */
    public static void openWeiboDetail(Activity activity, WeiboBean weibo, String weiboId, String userId) {
        // When the activity is hosted inside a parent activity, the parent launches the detail
        // screen; otherwise the activity itself does. Both branches put the same extras.
        Activity parent = activity.getParent();
        if (parent != null) {
            Intent intent = new Intent(parent, WeiboDetailActivity.class);
            // weibo may be null; the detail screen then gets only the id extras.
            if (weibo != null) {
                intent.putExtra("WEIBO_Object", weibo);
            }
            intent.putExtra("ID_String_Object", weiboId);
            intent.putExtra("UserId_Object", userId);
            ActivityNavigator.startActivityWithAnim(parent, intent, false);
        } else {
            Intent intent = new Intent(activity, WeiboDetailActivity.class);
            if (weibo != null) {
                intent.putExtra("WEIBO_Object", weibo);
            }
            intent.putExtra("ID_String_Object", weiboId);
            intent.putExtra("UserId_Object", userId);
            ActivityNavigator.startActivityWithAnim(activity, intent, false);
        }
    }

    /**
     * 设置点击图片后打开大图
     *
     * @param activity
     * @param imageView
     * @param imageUrl
     */
    public static void setBigImageClick(Activity activity, TouchImageView imageView, String imageUrl) {
        if (!StringUtils.isEmpty(imageUrl)) {
            try {
                // The click goes through TouchImageView's Refreshable callback; an empty URL
                // installs no handler at all.
                imageView.setCallback(new BigImageClickHandler(activity, imageUrl));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置 +关注 按钮的显示状态
     *
     * @param btn
     * @param attentionState
     */
    public static void setAttentionButtonState(Button btn, String attentionState) {
        // A null button or a null state does nothing. "true", in any case, shows the unfollow
        // label in grey; any other state shows the follow label in white.
        if (btn != null && attentionState != null) {
            if (attentionState.equalsIgnoreCase("true")) {
                btn.setText(unfollowLabel);
                btn.setTextColor(0xff808080);
                btn.setBackgroundResource(R.drawable.btn_cancel_focus_selector);
            } else {
                btn.setText(followLabel);
                btn.setTextColor(0xffffffff);
                btn.setBackgroundResource(R.drawable.btn_add_focus_selector);
            }
        }
    }

    /**
     * 直接显示作者已经删除
     *
     * @param tv
     */
    public static void showAuthorDeleted(TextView tv) {
        if (tv != null) {
            tv.setText("该作者已经将微博删除");
        }
    }

    /**
     * 加载其他应用
     *
     * @param url         链接
     * @param packageName 要加载程序的包名
     */
    public static void launchOtherApp(Context context, String url, String packageName, String activityName) {
        if (WeiboUtils.isAppInstalled(context, packageName)) {
            try {
                // ACTION_MAIN with the LAUNCHER category and NEW_TASK with RESET_TASK_IF_NEEDED
                // launch the app the way the home screen does. NEW_TASK is also required when
                // context is not an Activity.
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // Builds "package/.activity", so activityName is read relative to packageName,
                // e.g. ("com.x", "Main") names com.x.Main.
                ComponentName cn = ComponentName.unflattenFromString(packageName
                        + "/."
                        + activityName);
                i.setComponent(cn);
                i.putExtra("USER_ACCOUNT", UserSession.getInstance().account);
                i.putExtra("USER_PASSWORD", UserSession.getInstance().password);

                context.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
                // This failure path casts context to Activity, so it needs an Activity to be
                // passed in.
                ToastUtil.showToastOnUiThread((Activity) context, "打开应用失败", Toast.LENGTH_LONG,
                        Gravity.CENTER);
            }
        } else {
            Log.d("", "未找到安装包" + packageName);
            // Builds the download prompt, whose positive button opens url.
            new UrlOpenDialog(context,
                    "您的设备中尚未安装此应用，是否需要下载？",
                    new String[]{"确定", "取消"}, url, context);
        }
    }

    /**
     * 判断应用是否安装
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // A package counts as installed only if it offers a launcher entry; an installed package
        // without one reports false.
        Intent mainIntent = pm.getLaunchIntentForPackage(packageName);
        if (mainIntent == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 设置是否关注
     *
     * @param attentionState
     */
    public static void setBeanFlag(Object weiboBean, String attentionState) {
        // Each bean type keeps the follow state in a different field: date for NewsItem and
        // DetailBean, isAttent for ForwardBean and Colleague, image for SummaryBean. Any state
        // other than "true" is stored as "false". Other bean types are left untouched, and a null
        // state with a matching bean throws NullPointerException.
        if (weiboBean instanceof NewsItem) {
            if (attentionState.equalsIgnoreCase("true")) {
                ((NewsItem) weiboBean).date = "true";
            } else {
                ((NewsItem) weiboBean).date = "false";
            }
        } else if (weiboBean instanceof ForwardBean) {
            if (attentionState.equalsIgnoreCase("true")) {
                ((ForwardBean) weiboBean).isAttent = "true";
            } else {
                ((ForwardBean) weiboBean).isAttent = "false";
            }
        } else if (weiboBean instanceof DetailBean) {
            if (attentionState.equalsIgnoreCase("true")) {
                ((DetailBean) weiboBean).date = "true";
            } else {
                ((DetailBean) weiboBean).date = "false";
            }
        } else if (weiboBean instanceof Colleague) {
            if (attentionState.equalsIgnoreCase("true")) {
                ((Colleague) weiboBean).isAttent = "true";
            } else {
                ((Colleague) weiboBean).isAttent = "false";
            }
        } else if (weiboBean instanceof SummaryBean) {
            // 影响力列表的关注状态存在 image 中
            if (attentionState.equalsIgnoreCase("true")) {
                ((SummaryBean) weiboBean).image = "true";
            } else {
                ((SummaryBean) weiboBean).image = "false";
            }
        }
    }

    /**
     * 读取剪贴板中的内容
     *
     * @param act
     * @return
     */
    public static String readClipboard(Activity act) {
        ClipboardManager cmb = (ClipboardManager) act
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // A null clipboard text becomes the empty string, so this method never returns null.
        CharSequence text = cmb.getText();
        String msg = text == null ? "" : text.toString();
        return msg;
    }

    public static void setupPullDownList(PullDownListener pulListener,
                                         OnItemClickListener clickListener, PullDownView pView, ListView lView,
                                         boolean AutoRefresh) {
        pView.setLoadListener(pulListener);
        // AutoRefresh only decides whether pulling is enabled.
        if (AutoRefresh) {
            pView.enablePull();
        } else {
            pView.disablePull();
        }

        // 数据由各列表自己的 reload() 加载
        if (clickListener != null) {
            lView.setOnItemClickListener(clickListener);
        }
        lView.setFastScrollEnabled(true);
        lView.setScrollbarFadingEnabled(true);
        lView.setSelector(R.drawable.bg_item_weibo_selector);
        // A transparent cache color hint keeps rows from turning black while scrolling. Blocking
        // descendant focus lets rows that contain buttons still deliver item clicks.
        lView.setCacheColorHint(0x00000000);
        lView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * 切换关注状态，成功后更新数据对象和按钮
     *
     * @param activity
     * @param btn            +关注按钮
     * @param attentionState 当前关注状态
     * @param userId         当前用户ID
     * @param toUserId       被关注者ID
     * @param weiboBean      保存关注状态的数据对象
     */

    public static void toggleAttention(final Activity activity, final Button btn,
                                       final String attentionState, final String userId, final String toUserId,
                                       final Object weiboBean) {

        LoadingUtil.showLoading(activity, "提交中");
        final String attent;
        // A null or non-"true" current state requests following ("true"), and "true" requests
        // unfollowing, so the request always carries the opposite of the shown state.
        if (attentionState != null && attentionState.equalsIgnoreCase("true")) {
            attent = "false";
        } else {
            attent = "true";
        }
        // SOAP call BL_SetAttent takes two parallel arrays; names and values are paired by
        // position, so their orders must match.
        NetRequest req = SoapRequestFactory.buildRequest(activity, "BL_SetAttent",
                new String[]{"UserID", "ToUserID", "IsAttent",},
                new String[]{userId, toUserId, attent});

        // The handler receives the requested state, not the current one, and applies it only after
        // the server confirms.
        new EnvelopeRequestTask(activity, new AttentionResultHandler(weiboBean, attent, btn, activity)).execute(new ResultRequest(req, activity));
    }

    /**
     * 设置富文本(String)，对数据进行解析处理，对手机号、@用户、微博话题等加入点击事件。
     *
     * @param actContext 当前运行环境
     * @param txtView    内容显示区
     * @param origalText 待处理文本
     */

    public static void setRichText(Activity actContext, TextView txtView, String origalText) {
        ArrayList segments = RichText.parseSegments(origalText);
        // When parsing returns null the original text is set unchanged; otherwise RichText renders
        // the segments with click handling bound to actContext.
        if (segments == null) {
            txtView.setText(origalText);
        } else {
            RichText.setRichText(segments, txtView, actContext);
        }
    }

    /**
     * 打开文件详细信息
     *
     * @param act      Activity
     * @param fileInfo fileInfo
     * @param fileClass fileClass
     */
    public static void openFileDetail(Activity act, ArticleBean fileInfo, String fileClass) {
        Intent intent = new Intent(act, File_DetailActivity.class);
        intent.putExtra("FileInfoBean", fileInfo);
        intent.putExtra("FileClass", fileClass);
        ActivityNavigator.startActivityWithAnim(act, intent, false);
    }

    /**
     * 打开文件评论信息
     *
     * @param act      Activity
     * @param pageId   pageId
     * @param fileClass  fileClass
     */
    public static void openFileComments(Activity act, String pageId, String fileClass) {
        Intent intent = new Intent(act, File_CommentListActivity.class);
        intent.putExtra("PAGEID", pageId);
        intent.putExtra("FileClass", fileClass);
        ActivityNavigator.startActivityWithAnim(act, intent, false);
    }


    /**
     * 把一个带有CDATA的内容加上CDATA标签
     *
     * @param cdata
     * @return
     */
    public static String wrapCdata(String cdata) {
        // For example, "a<b" becomes "<![CDATA[a<b]]>", so markup characters pass through an XML
        // request without being parsed.
        return "<![CDATA[" + cdata + "]]>";

    }

    /**
     * 提及某人
     *
     * @param userName 用户姓名
     * @param userId   用户ID
     * @return
     */
    public static String mentionPrefix(String userName, String userId) {
        // The trailing space separates the mention from the text that follows; replyPrefix and
        // formatQuote both build on this exact format.
        return "@" + userName + "(" + userId + ") ";
    }


    /**
     * 着色
     *
     * @param text
     * @return
     */
    public static SpannableStringBuilder colorize(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The span covers the whole text, 0 to length, with exclusive bounds, so text appended to
        // the builder later is not colored.
        builder.setSpan(new ForegroundColorSpan(LinkSpan.linkColor), 0,
                builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }


    /**
     * 包裹#号
     *
     * @param topicName
     * @return
     */
    public static String wrapTopicTag(String topicName) {
        // For example, "news" becomes "#news# ", with a trailing space.
        return "#" + topicName + "# ";
    }

    /**
     * 打开个人主页
     *
     * @param act
     * @param userId
     * @param userName
     */
    public static void openPersonalHomePage(Activity act, String userId, String userName) {
        Intent intent = new Intent(act, PersonalHomePageActivity.class);
        intent.putExtra("Boolean_Object", false);
        intent.putExtra("UserId_Object", userId);
        intent.putExtra("UserName_Object", userName);
        ActivityNavigator.startActivityWithAnim(act, intent, false);
    }

    /**
     * 打开同事的主页
     *
     * @param act
     * @param userId
     * @param name
     * @param department
     * @param mobile
     * @param position
     */
    public static void openColleagueHomePage(Activity act, String userId, String name, String department, String mobile, String position) {
        Intent intent = new Intent(act,
                Tongren_PersonalHomePageActivity.class);// 跳转到同事主页
        intent.putExtra("Boolean_Object", false);
        intent.putExtra("UserId_Object", userId);
        intent.putExtra("UserName_Object", name);
        intent.putExtra("pageDept", department);
        intent.putExtra("pageMobile", mobile);
        intent.putExtra("positionID", position);
        ActivityNavigator.startActivityWithAnim(act, intent, false);
    }

    /**
     * 将大图或者中图convert为原图
     *
     * @param url 图片地址
     * @return
     */
    public static String toOriginalImageUrl(String url) {
        // For example, ".../mid/1.jpg" and ".../big/1.jpg" both become ".../original/1.jpg"; every
        // occurrence is replaced.
        return url.replace("mid", "original").replace("big", "original");
    }

    /**
     * 将中图或者原图convert为大图
     *
     * @param url 图片地址
     * @return
     */
    public static String toBigImageUrl(String url) {
        // For example, ".../mid/1.jpg" becomes ".../big/1.jpg".
        return url.replace("mid", "big").replace("original", "big");
    }

    /**
     * 打开图片档位预览(分小图，中图，大图，原图)
     *
     * @param activity
     * @param tag
     */
    public static void openImageBigger(Activity activity, String tag) {
        if (!StringUtils.isEmpty(tag)) {
            // Unlike openImageZoom, this starts the screen with plain startActivity rather than
            // ActivityNavigator's animated start.
            Intent intent = new Intent(activity, ImageBiggerViewActivity.class);
            intent.putExtra("FACEURL_String", tag);
            activity.startActivity(intent);
        }
    }

    /**
     * 打开图片放大缩放界面
     *
     * @param act
     * @param tag
     */
    public static void openImageZoom(Activity act, String tag, boolean canDownload) {
        if (!StringUtils.isEmpty(tag)) {
            Intent intent = new Intent(act, ImageZoomViewActivity.class);
            intent.putExtra("FACEURL_String", tag);
            // canDownload fills ActivityNavigator's boolean argument, the same slot other callers
            // here fill with false.
            ActivityNavigator.startActivityWithAnim(act, intent, canDownload);
        }

    }

    /**
     * 打开 #话题
     *
     * @param act
     * @param TopicID
     * @param topicType
     */
    public static void openTopicWeibo(Activity act, String TopicID, String topicType) {
        Intent intent = new Intent(act, Weibo_TopicWeiboActivity.class);
        intent.putExtra("TopicID_Object", TopicID);
        intent.putExtra("TopicType_Object", topicType);
        ActivityNavigator.startActivityWithAnim(act, intent, false);
    }

    /**
     * 获取客户端版本号
     *
     * @return 客户端版本号
     */
    public static String getVersionName(Context context) {
        // Stays null when the package lookup throws, so callers may receive null.
        String version = null;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * copy 到剪贴板
     *
     * @param act
     * @param text
     */
    public static void copyToClipboard(Activity act, String text) {
        ClipboardManager cmb = (ClipboardManager) act
                .getSystemService(Context.CLIPBOARD_SERVICE);

        // Uses the android.text ClipboardManager, whose setText replaces the current clip text.
        cmb.setText(text);
    }

    /**
     * 注册push消息
     *
     * @param context
     */
    public static void registerPush(Context context) {
        // 地址可由系统属性 server.ip 指向本机
        PushUtils.startPushService(context, System.getProperty("server.ip", "203.0.113.10"),
                PushMessageClientService.class);
    }

    /**
     * 保存联系人
     *
     * @param act
     * @param name
     * @param emailAddress
     * @param mobile1
     * @param mobile2
     */
    public static void saveContact(Activity act, String name,
                                   String emailAddress, String mobile1, String mobile2) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        // index is the position of the raw-contact insert, 0 here. Each data row back-references
        // it, which links the name, email and phone rows to the new raw contact ID.
        int index = operations.size();
        // A null account type and name create a local contact that belongs to no sync account.
        operations.add(ContentProviderOperation
                .newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, null)
                .withValue(RawContacts.ACCOUNT_NAME, null).build());
        operations
                .add(ContentProviderOperation
                        .newInsert(Data.CONTENT_URI)
                        .withValueBackReference(Data.RAW_CONTACT_ID, index)
                        .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(StructuredName.DISPLAY_NAME, name).build());
        operations
                .add(ContentProviderOperation
                        .newInsert(Data.CONTENT_URI)
                        .withValueBackReference(Data.RAW_CONTACT_ID, index)
                        .withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
                        .withValue(Email.DATA, emailAddress).build());
        operations
                .add(ContentProviderOperation
                        .newInsert(Data.CONTENT_URI)
                        .withValueBackReference(Data.RAW_CONTACT_ID, index)
                        .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                        .withValue(Phone.NUMBER, mobile1)
                        .withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
        // mobile2 is stored with TYPE_COMPANY_MAIN, not as a second mobile number.
        operations
                .add(ContentProviderOperation
                        .newInsert(Data.CONTENT_URI)
                        .withValueBackReference(Data.RAW_CONTACT_ID, index)
                        .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                        .withValue(Phone.NUMBER, mobile2)
                        .withValue(Phone.TYPE, Phone.TYPE_COMPANY_MAIN).build());
        try {
            // applyBatch sends all five inserts in one call; a RemoteException or
            // OperationApplicationException shows the retry toast instead of the success one.
            act.getContentResolver().applyBatch(ContactsContract.AUTHORITY,
                    operations);
            ToastUtil.showToastOnUiThread(act, "添加成功", Toast.LENGTH_SHORT, Gravity.CENTER);
        } catch (RemoteException | OperationApplicationException e) {
            ToastUtil.showToastOnUiThread(act, "添加失败，请重试", Toast.LENGTH_SHORT,
                    Gravity.CENTER);
        }

    }

    /**
     * 打开手势登录设置
     *
     * @param activity
     */
    public static void openGestureSetup(Activity activity) {
        Intent intent = new Intent(activity, GestureLockSetupActivity.class);
        intent.putExtra("EXTRA_ISSETUP", true);
        ActivityNavigator.startActivityWithAnim(activity, intent, false);
    }

    /**
     * 清除某个草稿
     *
     * @param context
     * @param draftId
     */
    public static void removeDraft(Context context, String draftId) {
        DraftDao dao = DraftDao.getInstance(context);
        // Deletes by the draft id as text, the same form openDraftEditor uses to load a draft.
        dao.deleteDraft(draftId);
    }

    /**
     * 清除某个用户的草稿
     *
     * @param context
     * @param userId
     */
    public static void clearDraft(Context context, String userId) {
        DraftDao dao = DraftDao.getInstance(context);
        // Removes every draft stored for userId in one DAO call.
        dao.deleteDraftsByUser(userId);
    }
}
