/*
 * Collects the server endpoints the app calls as public static strings and provides a factory for
 * configured async HTTP clients. When the class loads, a static initializer can rewrite the host
 * part of every endpoint from a system property, so any code reading the fields afterwards sees
 * the redirected addresses. getInstance builds a fresh AsyncHttpClient on each call, with a
 * 20-second timeout and a cookie store persisted through the given Context, so cookies from
 * earlier requests are sent by later clients.
 */
package com.renvivex.lucheren_coach.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

public class MyHttp {

	/**
	 * The endpoints are not final, so callers read the current field value rather than a
	 * compiled-in copy; that is what lets the static block's rewrite reach every caller.
	 */
	public static String GET_CODE = "http://203.0.113.1:17997/User/InsertSms.ashx";

	public static String GET_CODE_MODIDY = "http://203.0.113.1:17997/User/BackPassWordSms.ashx";

	public static String RTV_PASSWORD = "http://203.0.113.1:17997/User/BackPassWord.ashx";

	public static String MODIFY_DATA = "http://203.0.113.1:17997/User/UpdateData.ashx";

	public static String MODIFY_PASSWORD = "http://203.0.113.1:17997/User/UpdatePassWord.ashx";

	public static String REGIST_USER = "http://203.0.113.1:17997/User/InsertUser.ashx";

	public static String USER_LOGIN = "http://203.0.113.1:17997/User/UserLogin.ashx";

	public static String FEED_BACK_INFO = "http://203.0.113.1:17997/User/Feedback.ashx";

	/**
	 * The quarter, year and month queries share one path prefix and differ only in the handler
	 * name.
	 */
	public static String STATISTICS_QUARTER = "http://203.0.113.1:17997/Statistics/QueryByQuarter.ashx";

	public static String STATISTICS_YEAR = "http://203.0.113.1:17997/Statistics/QueryByYear.ashx";

	public static String STATISTICS_MONTH = "http://203.0.113.1:17997/Statistics/QueryByMonth.ashx";

	// 获得已经被预约的时间:
	public static String GET_ORDERED_TIME = "http://203.0.113.1:17997/JiaoLian/CoachDateList.ashx";

	// 获得已经被预约的用户
	public static String GET_USER_LIST = "http://203.0.113.1:17997/JiaoLian/CoachDateUser.ashx";

	// 获得coach未被预约的时间
	public static String GET_COACH_DATES = "http://203.0.113.1:17997/JiaoLian/CoachDate.ashx";

	// 接受或者拒绝
	public static String ACCEPT_REJECT = "http://203.0.113.1:17997/JiaoLian/Accept.ashx";

	// 获得coach接受预约情况
	public static String GET_COACH_DATE_ACCEPT = "http://203.0.113.1:17997/JiaoLian/CoachDateAccept.ashx";

	// 获得预约情况
	public static String GET_COACH_ORDER = "http://203.0.113.1:17997/JiaoLian/Accept.ashx";

	public static String UPLOAD_HEADER = "http://203.0.113.1:17997/User/UpdateLogo.ashx";

	public static String ORDER_COACH_LIST_TIME = "http://203.0.113.1:17997/Reservation/IsAppointment.ashx";

	public static String ORDER_COACH_LIST = "http://203.0.113.1:17997/Reservation/CoachDate.ashx";

	public static String PUSH_MESSAGE = "http://203.0.113.1:17997/JPush/JPushSend.ashx";

	public static String ORDER_FRAGMENT_GRID = "http://203.0.113.1:17997/FistIndex_CC/FistIndex_CC.ashx";

	public static String ORDER_ACTIVITY_LIST = "http://203.0.113.1:17997/FistIndex_CC/AboutEdit.ashx";

	public static String CHANGE_CAR_STATE = "http://203.0.113.1:17997/FistIndex_CC/UpdatePracticeType.ashx";

	public static String ADD_STUDENT = "http://203.0.113.1:17997/RC_UserMore_CC/AddStuUser_CC.ashx";

	public static String STUDENT_LIST_SUBJECT = "http://203.0.113.1:17997/RC_UserMore_CC/StuUserManager_CC.ashx";

	public static String STUDENT_LIST_ZIXUN = "http://203.0.113.1:17997/Inquiry_CC/CoachInquiry_CC.ashx";

	public static String CHANGE_STUDENT_LIST_STATE = "http://203.0.113.1:17997/RC_UserMore_CC/UpdateSubject_CC.ashx";

	public static String GET_VOICE_LIGHT = "http://203.0.113.1:17997/RC_Voice_CC/SelectRC_Voice.ashx";

	// 发布语音
	public static String ADD_VOICE = "http://203.0.113.1:17997/RC_Voice_CC/InsertRC_Voice.ashx";


	
	// 卡包
	public static String CARD_LIST = "http://203.0.113.1:17997/Business_CC/SelectBusiness.ashx";

	public static String CARD_INFO = "http://203.0.113.1:17997/Business_CC/BusinessEdite.ashx";

	public static String ADD_CARD = "http://203.0.113.1:17997/Business_CC/AddBusiness.ashx";

	public static String DELETE_CARD = "http://203.0.113.1:17997/Business_CC/DeleteBusiness_CC.ashx";

	// 获取学生名单
	public static String GET_ALL_STUDENT = "http://203.0.113.1:17997/ReleaseTrial_CC/SelectAllStu.ashx";

	// 发布新闻
	public static String RELEASE_NEWS = "http://203.0.113.1:17997/ReleaseTrial_CC/AddRC_Practice__CC.ashx";

	// 获取考场列表
	public static String GET_KAOCHANG = "http://203.0.113.1:17997/TryField_CC/RC_ExaminationPage_CC.ashx";

	// 获取评语信息
	public static String GET_COMMENTED_INFO = "http://203.0.113.1:17997/CoachComment_CC/CoachComment_CC.ashx";

	// 获取模板信息
	public static String GET_TEMPLATE_INFO = "http://203.0.113.1:17997/RC_CardTempletChage_CC/RC_CardTempletChange_CC.ashx";

	// 获取学生用户名拼音信息
	public static String GET_USERNAME_INFO = "http://203.0.113.1:17997/AllStu_CC/SelectAllUserName_CC.ashx";

	// 获取商城信息
	public static String GET_STORE_INFO = "http://203.0.113.1:17997/Goods/GoodsLists.ashx";

	// 获取当前教练的列表
	public static String GET_CURRENT_INFO = "http://203.0.113.1:17997/User/MyCoach.ashx";

	// 获取兑换纪录列表
	public static String GET_EXCHANGERECORD_INFO = "http://203.0.113.1:17997/User/ExchangeRecord.ashx";

	// 获取积分纪录列表
	public static String GET_SCORERECORD_INFO = "http://203.0.113.1:17997/User/IntegralRecord.ashx";

	// 获取发布考场，查看报名详情
	public static String Get_PracticeCoachDetail = "http://203.0.113.1:17997/ReleaseTrial_CC/Rc_PracticeCoachDetail_CC.ashx";
	// 点击某个考场，查看详情
	public static String Get_PracticeUserByExaminationId = "http://203.0.113.1:17997/ReleaseTrial_CC/Rc_PracticeUserByExaminationId.ashx";
	// 考场删除报名学生
	public static String Get_DeleteRc_PracticeUser = "http://203.0.113.1:17997/ReleaseTrial_CC/DeleteRc_PracticeUser_CC.ashx";
	// 获取发布考场列表
	public static String Get_DPracticeCoachList = "http://203.0.113.1:17997/ReleaseTrial_CC/Rc_PracticeCoachList_CC.ashx";
	// 获取学员的标签信息
	public static String SelectAllLabel = "http://203.0.113.1:17997/RC_Label_CC/SelectAllLabel_CC.ashx";
	// 兑换商品
	public static String EXCHANGEGOODS_INFO = "http://203.0.113.1:17997/Goods/ExchangeGoods.ashx";
	// 获取我的钱包
	public static String GET_MONEYS = "http://203.0.113.1:17997/Rc_PracticeCoach_CC/Rc_PracticeCoach_CC.ashx";
	// 分享后回调
	public static String AFTER_SHARE = "http://203.0.113.1:17997/ShareBusinessCard_CC/ShareBusinessCard_CC.ashx";
	
	// 得到自己发布的预约时间
	public static String GET_TIME_GRID = "http://203.0.113.1:17997/CoachAppointment_CC/CoachAppointment_CC.ashx";
	// 审核学生预约时间
	public static String CHANGE_TIME_STATE = "http://203.0.113.1:17997/CoachAppointment_CC/UpdateCoachAppointment_CC.ashx";

	// 系统属性 lucheren.server (如 http://127.0.0.1:17997) 把所有请求指向本机的服务
	static {
		// Without the property nothing is rewritten and the hard-coded host stays in effect; the
		// value is read once, at class initialization, so setting it later changes nothing.
		String server = System.getProperty("lucheren.server");
		// getFields returns only public fields, so an endpoint made non-public would be skipped by
		// the rewrite.
		for (java.lang.reflect.Field field : MyHttp.class.getFields()) {
			try {
				// Only the scheme-and-host prefix is replaced, so a path such as
				// /User/UserLogin.ashx keeps its value under the new server. Every public String
				// field must be static, non-null and non-final: an instance field or a null value
				// throws when read, and a final one makes set fail with IllegalAccessException.
				if (server != null && field.getType() == String.class)
					field.set(null, ((String) field.get(null)).replace("http://203.0.113.1:17997", server));
			} catch (IllegalAccessException e) {
				// Wrapping the checked exception aborts class initialization, so MyHttp becomes
				// unusable instead of running with a mix of old and new hosts.
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * Builds a new client on every call; only the cookie store carries state between clients.
	 */
	public static AsyncHttpClient getInstance(Context context) {
		AsyncHttpClient client = new AsyncHttpClient();
		// The value is in milliseconds, so a request fails with a timeout after 20 seconds.
		client.setTimeout(20000);

		// 持久化 http cookie
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		// PersistentCookieStore keeps cookies in the app's shared preferences, so cookies a
		// response sets on one client are sent by clients created later and survive app restarts.
		client.setCookieStore(myCookieStore);
		return client;
	}

}
