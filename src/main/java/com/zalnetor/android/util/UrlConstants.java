package com.zalnetor.android.util;

import com.zalnetor.android.Data;

/**
 * Server addresses of the advertising, promotion, supply/demand and management screens.
 * Every address is the server set in Data followed by the path, in the same form as the
 * literal addresses elsewhere, e.g. Data.getInstance().getUrl() + "/api/v2/goods/list".
 * The base is read once, when this class is first used, so Data must have been created by then.
 * Query parameters are added by the callers (addParams, or "?TokenID=" appended to the address).
 */
public class UrlConstants {

    private static final String BASE = Data.getInstance().getUrl() + "/api/v2";

    // 广告
    public static final String ADMYLIST = BASE + "/advertising/myList";
    public static final String ADVERTISINGDETIAL = BASE + "/advertising/detail";
    public static final String DELETEAD = BASE + "/advertising/delete";
    public static final String editStatus = BASE + "/advertising/editStatus";
    public static final String GETBALANCE = BASE + "/advertising/getBalance";
    public static final String GETRECORD = BASE + "/advertising/getRecord";
    public static final String reference = BASE + "/advertising/reference";
    public static final String saveLeaveMessage = BASE + "/advertising/saveLeaveMessage";

    // 网点
    public static final String GETBRANCHLIST = BASE + "/branch/list";
    public static final String GETBRANCHINFO = BASE + "/branch/info";
    public static final String SAVEBRANCH = BASE + "/branch/save";
    public static final String DELETEBRANCH = BASE + "/branch/delete";

    // 广告可选内容：我的资讯、商品、供求
    public static final String POSTLIST = BASE + "/post/myList";
    public static final String GOODSLIST = BASE + "/goods/list";
    public static final String SUPPLYLIST = BASE + "/supplyDemand/list";

    // 图片上传
    public static final String UPlOAD = BASE + "/upload/uploadQinuiCloud";

    // 帮推广
    public static final String PromoteList = BASE + "/promote/list";
    public static final String Promoteinfo = BASE + "/promote/info";
    public static final String PromoteDelete = BASE + "/promote/delete";
    public static final String PromotePlay = BASE + "/promote/pay";
    public static final String GetSet = BASE + "/promote/getSet";

    // 供求
    public static final String SupplyDemandVipInfo = BASE + "/supplyDemand/vipInfo";
    public static final String SupplyDemandUnlock = BASE + "/supplyDemand/unlock";
    public static final String SupplyDemandRate = BASE + "/supplyDemand/rate";
    public static final String SupplyDemandsimilar = BASE + "/supplyDemand/similar";
    public static final String SupplyList = BASE + "/supplyDemand/recommendList";
    public static final String SUPPLYFAVORITE = BASE + "/supplyDemand/favorite";
    public static final String SUPPLYFAVORITEDEL = BASE + "/supplyDemand/favoriteDel";
    public static final String PaysupplyDemand = BASE + "/pay/supplyDemand";

    // 供求管理
    public static final String getAuthority = BASE + "/manage/getAuthority";
    public static final String GetfeedbackList = BASE + "/manage/feedbackList";
    public static final String GetsmsList = BASE + "/manage/smsList";
    public static final String GetSendSms = BASE + "/manage/sendSms";
    public static final String PostSendSms = BASE + "/manage/sendSms";

    // 验证码登录
    public static final String getCode = BASE + "/user/getCode";
    public static final String PhoneLogin = BASE + "/user/phoneLogin";
}
