/*
 * Drives the main screen: it fetches the system setting, the pending-approval count and the invite
 * count, and reports them back through IMainView. It places the bottom-bar badges with
 * screen-width arithmetic and registers for push. It sets up the update agent's listeners and
 * starts an update check. A broadcast receiver it registers on the activity turns approve and
 * invite pushes into badge changes and EventBus posts. dispatchAction opens detail or list pages
 * for the action carried by a notification intent, then clears that action. unregisterReceiver
 * must follow handMessageReceiver, since it unregisters the receiver that method created.
 */
package com.peldadex.manager.ui.main;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.GerenalPushMessage;
import com.peldadex.manager.bean.notice.NoticeApprove;
import com.peldadex.manager.bean.setting.SystemSetting;
import com.peldadex.manager.external.eventbus.FinshPage;
import com.peldadex.manager.external.eventbus.InviteNumEvent;
import com.peldadex.manager.external.eventbus.MemberEvent;
import com.peldadex.manager.external.update.DialogButtonListener;
import com.peldadex.manager.external.update.DownloadListener;
import com.peldadex.manager.external.update.UpdateAgent;
import com.peldadex.manager.external.update.UpdateListener;
import com.peldadex.manager.external.update.UpdateResponse;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.receiver.GeneralMessageReceiver;
import com.peldadex.manager.response.NoticeApproveMode;
import com.peldadex.manager.response.account.SystemSettingResponse;
import com.peldadex.manager.response.shop.InviteNumResponse;
import com.peldadex.manager.storage.sp.CommonSetting;
import com.peldadex.manager.ui.myapprove.utils.StartApproveOrderDetailActivityUtil;
import com.peldadex.manager.ui.mylaunch.details.StartLaunchedApproveDetailPageUtil;
import com.peldadex.manager.ui.personal.servicecenter.activity.ServiceListActivity;
import com.peldadex.manager.ui.personal.shopmanage.activity.ShopJoinActivity;
import com.peldadex.manager.ui.personal.shopmanage.activity.ShopListActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.tencent.android.tpush.XGPushManager;

import de.greenrobot.event.EventBus;

public class MainPresenter extends BasePresenter{

	/**
	 * Created in handMessageReceiver and registered on the activity; unregisterReceiver uses the
	 * same instance.
	 */
	public GeneralMessageReceiver receiver;
	
	public IMainView iView;
	
	/**
	 * Building the presenter sends the system-setting request at once, so callbacks may reach
	 * iView soon after construction.
	 */
	public MainPresenter(FragmentActivity activity, IMainView iView) {
		super(activity);
		this.iView = iView;
		requestData();
	}
    /**
     * Errors are ignored here. A failed request leaves the stored record flag and the selected
     * shop as they were.
     */
    public void requestData(){
    	new NetRequest<SystemSettingResponse>(0,URLHelper.getSystemSettingUrl(), Param.getCommonParams(),
    			SystemSettingResponse.class, new NetWorkResponse.Listener<SystemSettingResponse>() {

					@Override
					public void onResponse(SystemSettingResponse response) {
						if(response.getStatus()==StatusCode.OK){
							
							SystemSetting systemSetting=response.getData();
							
							// The flag is saved first so that isAddRecord, read on the next line,
							// returns the new value to the view.
							CommonSetting.setRecord(activity, systemSetting.isShowAccount());
							
							iView.setTipsViewLocation(CommonSetting.isAddRecord(activity));
							
							
							if(!systemSetting.isShowAccount()){//如果是隐藏模块，则移除默认记录的门店id
								CommonSetting.removeSelectRecordShop(activity);
							}
							
							
						}

					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {

					}

				}).execute();
    }
    
    //=============判断审批消息是否存在============
    public void requestApproveNotice() {
        // When the status is OK, the count goes to the view through handApproveNotice. Any other
        // status shows the server message as a short toast.
        new NetRequest<NoticeApproveMode>(0, URLHelper.getWaitDealCountUrl(), Param.getApproveNoticeMessage(), NoticeApproveMode.class,
                new NetWorkResponse.Listener<NoticeApproveMode>() {
                    @Override
                    public void onResponse(NoticeApproveMode response) {
                        if (response.getStatus() == StatusCode.OK) {
                            handApproveNotice(response);
                        } else {
                            ToastUtils.showShort(activity, "" + response.getMsg());
                        }
                    }
                }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                // On a network failure the approve request schedules the same delayed finish event
                // that the activity's process step sends.
                finishBeforePage();
            }
        }).execute();
    }

    /**
     * 关闭前一个页面
     */
    public void finishBeforePage() {
        // new Handler() uses the calling thread's looper. The FinshPage event is therefore posted
        // on that thread 500 ms later, not at once.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FinshPage finshPage = new FinshPage();
                finshPage.setFinish(true);
                EventBus.getDefault().post(finshPage);
            }
        }, 500);

    }

    public void requestInviteNum() {
        new NetRequest<InviteNumResponse>(0, URLHelper.getInviteNumUrl(), Param.getInviteNumber(), InviteNumResponse.class,
                new NetWorkResponse.Listener<InviteNumResponse>() {
                    @Override
                    public void onResponse(InviteNumResponse response) {
                        // Any response goes to handInviteNum, which checks it for null and for an
                        // OK status.
                        handInviteNum(response);
                    }
                }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                DebugLog.d(error.getMsg());
            }
        }).execute();
    }

    private void handInviteNum(InviteNumResponse response) {
        if (response != null && response.getStatus() == StatusCode.OK) {
            // With OK status but no data, the stored count is left as is, and the view still
            // refreshes from it.
            if (response.getData() != null) {
                CpxApplication.getInstance().setInviteNumber(response.getData().getNum());
            }
            iView.setInviteNumber();
        }
    }

    private void handApproveNotice(NoticeApproveMode response) {
        NoticeApprove data = response.getData();
        DebugLog.d("TTT", "data toString ::: " + data);
        // A null data object leaves the approve badge unchanged.
        if (data != null) {
            int count = data.getCount();
            iView.setApproveNoticeNumber(count);
        }
    }

	/**
	 * Each badge is placed at the center of its tab plus 5 px, at y = 5. For example, a 1080 px
	 * wide screen with four columns gives singleWidth 270: the launch badge sits at 270 + 135 + 5
	 * = 410, the approve badge at 540 + 135 + 5 = 680 and the invite badge at 810 + 135 + 5 = 950.
	 */
	public  void setTipsViewLocation(TextView tv_notice_launch_num, TextView tv_notice_num, TextView tv_invitee_num,boolean isAcountExist) {
	 	int bottomOffsetY=5;//底部偏移多少
		float tempLaunchNotice,tempNotice,tempInvitee;//表示的是每个item的起始位置
		int screenWidth = AppUtils.getScreenWidth();
		int singleWidth;
		if(isAcountExist){
			// Five columns are used when the record tab is present and four when it is not.
			// singleWidth/2 is integer division, so odd widths lose half a pixel.
			singleWidth=screenWidth/5;
			//获取宽度
		}else{
			singleWidth=screenWidth/4;
			//获取宽度
		}
		 if(isAcountExist){
			  tempLaunchNotice=singleWidth+singleWidth/2;
			  tempNotice=singleWidth*3+singleWidth/2;
			  tempInvitee=singleWidth*4+singleWidth/2;
		 }else{
			  tempLaunchNotice=singleWidth+singleWidth/2;
			  tempNotice=singleWidth*2+singleWidth/2;
			  tempInvitee=singleWidth*3+singleWidth/2;
		 }
        tv_notice_launch_num.setX(tempLaunchNotice+5f);
        tv_notice_launch_num.setY(bottomOffsetY);

        tv_notice_num.setX(tempNotice+5f);
        tv_notice_num.setY(bottomOffsetY);

        tv_invitee_num.setX(tempInvitee+5f);

        tv_invitee_num.setY(bottomOffsetY);
}
    /**
    * 注册推送
    */
public void registerPush() {
    // Push registration uses the application context, not the activity.
    XGPushManager.registerPush(CpxApplication.getContext());
}
    /**
     * 版本更新
*/
   public void cpxUpgrade(){
        // Status 1 clears the stored update response, while 2 and 3 store it. A download status of
        // 5 shows the failure toast, and a dialog click with status 12 exits the app.
        // update(activity) starts the check only after all three listeners are set.
        UpdateAgent.getInstance().setUpdateListener(new UpdateListener() {
            @Override
            public void onUpdateStart() {
                DebugLog.d("onUpdateStart");
            }

            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse info) {
                //判断返回状态
                switch (updateStatus) {
                    case 1:
                        CpxApplication.getInstance().setUpdateResponse(null);
                        break;
                    case 2:
                    case 3:
                        CpxApplication.getInstance().setUpdateResponse(info);
                        break;
                    default:
                        break;
                }
            }
        }).setDownloadListener(new DownloadListener() {

            @Override
            public void onStart() {
                ToastUtils.showLong(activity, R.string.download_tip);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinish(int downloadStatus, String path) {
                DebugLog.d("download finish:" + path);
                if (downloadStatus == 5) {
                    ToastUtils.showShort(activity, R.string.download_failed_tip);
                }
            }
        }).setDialogButtonListener(new DialogButtonListener() {

            @Override
            public void onClick(int updateStatus) {
                if (updateStatus == 12) {
                    CpxApplication.getInstance().exitApp();
                }
            }
        }).update(activity);
    }
    /**
     * dispatchAction compares these values with equalsIgnoreCase against the action of the
     * notification intent.
     */
    public static final String ACTION_APPROVE="actionApprvoe";
    public static final String ACTION_DAILY_INCOME="actionDailyIncom";
    public static final String ACTION_SERVICE_COMPLAINT="actionServiceComplaint";//用于服务投诉
    public static final String ACTION_INVITE_RECEIVER_CHECK="actionReceiverCheck";//接收端的的审核消息
    public static final String ACTION_INVITE_RECEIVER_JOIN="actionReceiverJoin";//接收端，用户被邀请，被邀请人同意和拒绝的处理
    public static final String ACTION_PROCESS="actionProcess";
    public  void handMessageReceiver(){

        //接收推送消息
        receiver = new GeneralMessageReceiver() {
            //审批消息推送
            @Override
            protected void onReceiveApproveMessage(GerenalPushMessage msg) {
                super.onReceiveApproveMessage(msg);
                // The badge text is the stored count here. getApproveNoticeNumber returns "0" for
                // an empty badge and strips the "+" from "99+", so parseInt gets plain digits.
                int currentApproveNum=Integer.parseInt(iView.getApproveNoticeNumber());
                iView.setApproveNoticeNumber(currentApproveNum+1);
            }

            @Override
            protected void onReceiveProcessMessage(GerenalPushMessage msg) {
                super.onReceiveProcessMessage(msg);
            }

            @Override
            protected void onReceiveInviteMessage(GerenalPushMessage msg) {
                DebugLog.d("onReceiveInviteMessage"+msg.getData());
                super.onReceiveInviteMessage(msg);
                // -1 is the value left when parsing fails. fastjson's getInteger returns an
                // Integer, and a missing key unboxes to a NullPointerException that the catch
                // block absorbs, so nothing below runs.
                int invite=-1;
                try{

                    JSONObject dataObj=JSONObject.parseObject(msg.getData());
                     invite=dataObj.getInteger("invite");
                }catch (Exception e){
                    e.printStackTrace();
                }

                if(invite>=0){
                    // 1 or 2 adds one to the stored invite count, refreshes the invite badge and
                    // posts InviteNumEvent to other listeners.
                    if(invite==1||invite==2){//1同意，2拒绝
                        CpxApplication.getInstance().addInviteNumber(1);
                        iView.setInviteNumber();
                       EventBus.getDefault().post(new InviteNumEvent());
                    }
                    // A MemberEvent of 12 has the 8 bit set, so MainActivity's MemberEvent handler
                    // refetches the system setting when it gets the event.
                    if(invite==3){//有被邀请人取消关注
                        EventBus.getDefault().post(new MemberEvent(12));
                    }
                }


            }
        };


        // The receiver is registered with the shared intentFilter of GeneralMessageReceiver and
        // stays registered until unregisterReceiver.
        activity.registerReceiver(receiver, GeneralMessageReceiver.intentFilter);
    }
    public void unregisterReceiver( ) {

        // If handMessageReceiver was never called, receiver is still null when this runs.
        activity.unregisterReceiver(receiver);
    }
    /**
     * An intent with an empty action returns at once; every other action is cleared at the end, so
     * a second onResume with the same intent does nothing. Matching is case-insensitive, and an
     * unmatched action is only cleared.
     */
    public void dispatchAction(Intent notifyIntent){
        String action=notifyIntent.getAction();
        DebugLog.d("action="+action);
        if(TextUtils.isEmpty(action)){//为空的话不处理
            return;
        }

        if(action.equalsIgnoreCase(ACTION_PROCESS)){//推送消息处理操作广播
            String approveOrderSn=notifyIntent.getStringExtra("approveOrderSn");
            String shopId=notifyIntent.getStringExtra("shop_id");
            // approveType falls back to 5 when the extra is missing. The detail intent is built
            // before the check, but it is started only when both the order number and the shop id
            // are present.
            int approveType=notifyIntent.getIntExtra("approveType",5);
            Intent intent= StartLaunchedApproveDetailPageUtil.getStartDetailIntent(activity, approveOrderSn, approveType,shopId);
            // A missing order number or shop id is only logged, and no page opens.
            if(TextUtils.isEmpty(approveOrderSn)||TextUtils.isEmpty(shopId)){
                DebugLog.d("onNewIntent","订单号或门店id为空");
            }else{
                startActivity(activity, intent);
                activity.overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
            }

        }else if (action.equalsIgnoreCase(ACTION_APPROVE)){//审批操作
            String approveOrderSn=notifyIntent.getStringExtra("approveOrderSn");
            String shopId=notifyIntent.getStringExtra("shop_id");
            // Missing extras fall back to category 1 and approveType 5. The detail page is opened
            // with a false final flag.
            int category=notifyIntent.getIntExtra("order_category",1);
            int approveType=notifyIntent.getIntExtra("approveType", 5);
            int orderStatus=notifyIntent.getIntExtra("order_status",1);

            if(TextUtils.isEmpty(approveOrderSn)||TextUtils.isEmpty(shopId)){
                DebugLog.d("onNewIntent","订单号或门店id为空");
            }else{
                StartApproveOrderDetailActivityUtil.startActivity(activity, approveOrderSn, category,approveType,shopId,false);
            }
        }else if(action.equalsIgnoreCase(ACTION_INVITE_RECEIVER_CHECK)){//接收端的审核消息
            // Invite actions open a shop list page: the check action opens the join page and the
            // join action opens the shop list.
            startActivity(activity, ShopJoinActivity.class);
        }else if(action.equalsIgnoreCase(ACTION_INVITE_RECEIVER_JOIN)){//接收端邀请
            startActivity(activity, ShopListActivity.class);
        }else if(action.equalsIgnoreCase(ACTION_SERVICE_COMPLAINT)){//投诉列表
            startActivity(activity, ServiceListActivity.class);

        }
        //最后置空操作
        notifyIntent.setAction("");
    }
    public void automaticCheckUpdate() {
        // Sets up the same listeners as cpxUpgrade, then starts a check: status 1 clears the
        // stored response, 2 and 3 store it, a download status of 5 toasts and a dialog status of
        // 12 exits.
        UpdateAgent.getInstance().setUpdateListener(new UpdateListener() {
            @Override
            public void onUpdateStart() {
                DebugLog.d("onUpdateStart");
            }

            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse info) {
                //判断返回状态
                switch (updateStatus) {
                    case 1:
                        CpxApplication.getInstance().setUpdateResponse(null);
                        break;
                    case 2:
                    case 3:
                        CpxApplication.getInstance().setUpdateResponse(info);
                        break;
                    default:
                        break;
                }
            }
        }).setDownloadListener(new DownloadListener() {

            @Override
            public void onStart() {
                ToastUtils.showLong(activity, R.string.download_tip);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinish(int downloadStatus, String path) {
                DebugLog.d("download finish:" + path);
                if (downloadStatus == 5) {
                    ToastUtils.showShort(activity, R.string.download_failed_tip);
                }
            }
        }).setDialogButtonListener(new DialogButtonListener() {

            @Override
            public void onClick(int updateStatus) {
                if (updateStatus == 12) {
                    CpxApplication.getInstance().exitApp();
                }
            }
        }).update(activity);
    }
}
