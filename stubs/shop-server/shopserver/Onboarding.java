/*
 * Stand-in for the shop's server (stubs/shop-server): merchant onboarding: real-name (personal) verification with the
 * ID card photos, company or individual-business (个体户) verification with a code sent to a phone, the commission
 * (power of attorney) that a company's legal representative signs, the join application and its progress, and the
 * agreements shown by name.
 *
 * Table "authentications" keeps per user one personal record (type 个人) and one company record (type 公司 or 个体户),
 * status 2 once passed. A company record whose legal representative is not the user's verified self needs the
 * representative's commission (isCommission 1): sign/noticeCommissionSign sends the notice (kept in
 * "commissionSignings", printed on the output) and the record stays at status 1 until the representative signs,
 * which happens outside the app and is not made here. Table "joinApplications" keeps one application per user and
 * type: status 0 under the staff's review (which the stand-in never makes), 1 approved, 2 refused with its feedback;
 * a new application replaces a refused one.
 */
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

final class Onboarding {
    private static final String PERSONAL = "个人", COMPANY = "公司", SOHO = "个体户";
    /** Statuses of a verification. */
    private static final int SIGNING = 1, PASSED = 2;
    /** Statuses of a join application. */
    private static final int REVIEWING = 0, APPROVED = 1, REFUSED = 2;
    /** Progress of the join tab, as ui/join/JoinFragment reads it. */
    private static final int TO_VERIFY = 0, TO_UPLOAD_CARD = 1, TO_CHOOSE = 11, TO_SIGN = 21, TO_AGREE = 2, APPLIED = 3, REFUSED_APPLY = 31;
    /** Picture fields of a join application. */
    private static final List<String> PICTURES = Arrays.asList("shopIcon", "agriculturalRetailLicense", "foodBusinessLicense",
            "otherLicense", "farmingSalesBusinessLicense", "seedlingsSalesBusinessLicense", "license");
    /** Sell types that need a licence: the type, the licence field and the message when it is missing. */
    private static final String[][] LICENCES = {
            {"农药", "agriculturalRetailLicense", "请上传农药零售许可证"},
            {"食品", "foodBusinessLicense", "请上传食品经营许可证"},
            {"种苗", "seedlingsSalesBusinessLicense", "请上传种苗销售许可证"},
            {"养殖用品", "farmingSalesBusinessLicense", "请上传养殖用品许可证"}};

    private Onboarding() {
    }

    static void register(Routes routes) {
        routes.on("authentication/getAgreementByName", req -> {
            String name = req.need("name", "请指定协议名称");
            List<JSONObject> found = Store.where("agreements", agreement -> name.equals(agreement.getString("name")));
            return found.isEmpty() ? Api.fail("未找到协议：" + name) : Api.ok(found.get(0).getString("content"));
        });
        routes.on("authentication/getIsAuthentication", req -> {
            String type = req.get("type", PERSONAL);
            JSONObject record = verification(req.userId(), type);
            boolean passed = record != null && record.getIntValue("status") == PASSED;
            return passed ? Api.ok() : Api.fail(type.equals(PERSONAL) ? "尚未实名认证" : "尚未完成" + type + "认证");
        });
        routes.on("authentication/personalVerification", Onboarding::personalVerification);
        routes.on("authentication/uploadIdCard", Onboarding::uploadIdCard);
        routes.on("authentication/getVerificationCode", req -> {
            int userId = req.userId();
            String phone = phone(req);
            Store.newCode(codeKey(userId, phone), "企业认证 " + phone);
            return Api.ok().fluentPut("message", "验证码已发送");
        });
        routes.on("authentication/companyVerification", Onboarding::companyVerification);
        routes.on("authentication/getCompanyVerificationInfo", req -> {
            JSONObject company = company(req.userId());
            return company == null ? Api.fail("尚未提交企业认证") : Api.ok(Api.copy(company));
        });
        routes.on("sign/noticeCommissionSign", Onboarding::noticeCommissionSign);
        routes.on("authentication/getJoinApplyProgress", req -> {
            JSONObject data = new JSONObject(true);
            data.put("progress", progress(req.userId()));
            return Api.ok(data);
        });
        routes.on("user/joinApply", Onboarding::joinApply);
        routes.on("user/joinApplyInfo", req -> {
            int userId = req.userId();
            JSONObject application = application(userId, req.get("type", "商家入驻"));
            if (application == null) {
                // No application yet: the group is the kind of the company verification under way, if any.
                JSONObject company = company(userId);
                return Api.ok(new JSONObject(true).fluentPut("group", company == null ? "" : company.getString("type")));
            }
            JSONObject data = Api.copy(application);
            for (String field : PICTURES) {
                data.put(field, req.pic(data.getString(field)));
            }
            return Api.ok(data);
        });
    }

    /** The real-name check: the name and a well-formed ID number of a real date and check digit. */
    private static Object personalVerification(Req req) {
        int userId = req.userId();
        String name = req.need("name", "名字不能为空").trim();
        String card = req.need("certificateNo", "身份证号不能为空").trim().toUpperCase();
        String cardType = req.get("certificateType", "身份证");
        if (cardType.equals("身份证") && !isIdNumber(card)) {
            return Api.fail("身份证号码有误，认证未通过");
        }
        Store.delete("authentications", record -> isOf(record, userId) && record.getString("type").equals(PERSONAL));
        JSONObject record = new JSONObject(true);
        record.put("userId", userId);
        record.put("type", PERSONAL);
        record.put("name", name);
        record.put("certificateType", cardType);
        record.put("certificateNo", card);
        record.put("nationality", req.get("nationality", "中国"));
        record.put("idCardFront", null);
        record.put("idCardReverse", null);
        record.put("status", PASSED);
        record.put("createTime", Store.now());
        Store.insert("authentications", record);
        return Api.ok().fluentPut("message", "认证成功");
    }

    /** The ID card's two sides, as uploaded files or as the addresses of pictures uploaded before. */
    private static Object uploadIdCard(Req req) {
        JSONObject personal = verification(req.userId(), PERSONAL);
        if (personal == null) {
            return Api.fail("请先完成实名认证");
        }
        String front = picture(req, "idCardFront", "请上传身份证正面照片");
        String reverse = picture(req, "idCardReverse", "请上传身份证反面照片");
        personal.put("idCardFront", front);
        personal.put("idCardReverse", reverse);
        return Api.ok().fluentPut("message", "上传成功");
    }

    /** A company's or an individual business's verification, with the code sent to the phone. */
    private static Object companyVerification(Req req) {
        int userId = req.userId();
        String type = req.get("type", COMPANY);
        if (!type.equals(COMPANY) && !type.equals(SOHO)) {
            return Api.fail("认证类型有误");
        }
        boolean soho = type.equals(SOHO);
        String companyName = req.need("companyName", soho ? "个体户名称不能为空" : "公司名字不能为空").trim();
        String creditCode = req.need("creditCode", soho ? "信用代码不能为空" : "公司信用代码不能为空").trim().toUpperCase();
        String name = req.need("name", soho ? "经营者姓名不能为空" : "法定代表人姓名不能为空").trim();
        String card = req.need("certificateNo", soho ? "经营者身份证不能为空" : "法定代表人身份证不能为空").trim().toUpperCase();
        String phone = phone(req);
        String code = req.need("verificationCode", "验证码不能为空");
        if (!creditCode.matches("[0-9A-HJ-NPQRTUWXY]{2}[0-9]{6}[0-9A-HJ-NPQRTUWXY]{10}")) {
            return Api.fail("统一社会信用代码有误");
        }
        if (!isIdNumber(card)) {
            return Api.fail((soho ? "经营者" : "法定代表人") + "身份证号码有误");
        }
        if (!Store.checkCode(codeKey(userId, phone), code)) {
            return Api.fail("验证码错误");
        }
        // A company whose legal representative is not the verified user needs the representative's commission.
        JSONObject personal = verification(userId, PERSONAL);
        boolean self = personal != null && personal.getString("certificateNo").equals(card);
        int commission = soho || self ? 0 : 1;
        Store.delete("authentications", record -> isOf(record, userId) && !record.getString("type").equals(PERSONAL));
        JSONObject record = new JSONObject(true);
        record.put("userId", userId);
        record.put("type", type);
        record.put("companyName", companyName);
        record.put("creditCode", creditCode);
        record.put("name", name);
        record.put("certificateNo", card);
        record.put("phone", phone);
        record.put("isCommission", commission);
        record.put("status", commission == 1 ? SIGNING : PASSED);
        record.put("lastNoticeTime", 0L);
        record.put("createTime", Store.now());
        Store.insert("authentications", record);
        return Api.ok().fluentPut("message", commission == 1 ? "提交成功，请通知法定代表人签署委托书" : "认证成功");
    }

    /** Sends the legal representative the notice to sign the commission; at most one a minute. */
    private static Object noticeCommissionSign(Req req) {
        int userId = req.userId();
        JSONObject company = company(userId);
        if (company == null) {
            return Api.fail("请先提交企业认证");
        }
        if (company.getIntValue("isCommission") == 0 || company.getIntValue("status") == PASSED) {
            return Api.fail("无需签署委托书");
        }
        long now = System.currentTimeMillis();
        if (now - company.getLongValue("lastNoticeTime") < 60000) {
            return Api.fail("通知已发送，请稍后再试");
        }
        company.put("lastNoticeTime", now);
        JSONObject signing = new JSONObject(true);
        signing.put("userId", userId);
        signing.put("authenticationId", company.get("id"));
        signing.put("companyName", company.getString("companyName"));
        signing.put("name", company.getString("name"));
        signing.put("phone", company.getString("phone"));
        signing.put("noticeTime", Store.now());
        signing.put("status", "待签署");
        signing.put("signTime", null);
        Store.insert("commissionSignings", signing);
        System.out.println("shop server: notice to " + company.getString("phone") + " (" + company.getString("name")
                + "): sign the commission of " + company.getString("companyName") + " for user " + userId
                + " (signed outside the app; it stays unsigned here)");
        return Api.ok().fluentPut("message", "已通知法定代表人签署");
    }

    /** The join application: the shop's details, the sell types with their licences, and the group (who joins). */
    private static Object joinApply(Req req) {
        int userId = req.userId();
        String type = req.get("type", "商家入驻");
        JSONObject application = new JSONObject(true);
        application.put("userId", userId);
        application.put("type", type);
        String group = req.need("group", "请选择入驻主体");
        if (!Arrays.asList(PERSONAL, COMPANY, SOHO).contains(group)) {
            return Api.fail("请选择入驻主体");
        }
        application.put("group", group);
        application.put("shopName", req.need("shopName", "店铺名称不能为空").trim());
        application.put("shopIcon", picture(req, "shopIcon", "商铺图标不能为空"));
        application.put("shopIntroduce", req.get("shopIntroduce", ""));
        application.put("businessAddress", req.need("businessAddress", "经营地址不能为空").trim());
        String products = req.need("sellProducts", "请选择售卖类别");
        application.put("sellProducts", products);
        for (String field : PICTURES.subList(1, PICTURES.size())) {
            application.put(field, picture(req, field, null));
        }
        for (String[] licence : LICENCES) {
            if (products.contains(licence[0]) && application.getString(licence[1]).isEmpty()) {
                return Api.fail(licence[2]);
            }
        }
        JSONObject personal = verification(userId, PERSONAL);
        JSONObject company = company(userId);
        if (personal == null) {
            return Api.fail("请先完成实名认证");
        }
        if (!group.equals(PERSONAL) && (company == null || !company.getString("type").equals(group))) {
            return Api.fail("请先完成" + group + "认证");
        }
        if (!group.equals(PERSONAL) && company.getIntValue("status") != PASSED) {
            return Api.fail("请先完成法定代表人委托签署");
        }
        JSONObject before = application(userId, type);
        if (before != null && before.getIntValue("status") == REVIEWING) {
            return Api.fail("入驻申请正在审核中，请耐心等待");
        }
        if (before != null && before.getIntValue("status") == APPROVED) {
            return Api.fail("您已入驻，无需重复申请");
        }
        Store.delete("joinApplications", record -> record == before);
        application.put("status", REVIEWING);
        application.put("feedback", "");
        application.put("createTime", Store.now());
        Store.insert("joinApplications", application);
        return Api.ok().fluentPut("message", "提交成功，等待审核");
    }

    /** Where the user stands on the way to joining, as the join tab reads it. */
    private static int progress(int userId) {
        JSONObject application = application(userId, "商家入驻");
        if (application != null) {
            return application.getIntValue("status") == REFUSED ? REFUSED_APPLY : APPLIED;
        }
        JSONObject personal = verification(userId, PERSONAL);
        if (personal == null) {
            return TO_VERIFY;
        }
        if (personal.getString("idCardFront") == null) {
            return TO_UPLOAD_CARD;
        }
        JSONObject company = company(userId);
        if (company == null) {
            return TO_CHOOSE;
        }
        return company.getIntValue("status") == PASSED ? TO_AGREE : TO_SIGN;
    }

    /** The user's verification of the type (个人, 公司 or 个体户), or null. */
    private static JSONObject verification(int userId, String type) {
        List<JSONObject> found = Store.where("authentications", record -> isOf(record, userId) && record.getString("type").equals(type));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The user's company or individual-business verification, or null. */
    private static JSONObject company(int userId) {
        List<JSONObject> found = Store.where("authentications", record -> isOf(record, userId) && !record.getString("type").equals(PERSONAL));
        return found.isEmpty() ? null : found.get(0);
    }

    private static JSONObject application(int userId, String type) {
        List<JSONObject> found = Store.where("joinApplications", record -> isOf(record, userId) && type.equals(record.getString("type")));
        return found.isEmpty() ? null : found.get(0);
    }

    private static boolean isOf(JSONObject record, int userId) {
        return record.getIntValue("userId") == userId;
    }

    private static String phone(Req req) {
        String phone = req.need("phone", "手机号不能为空").trim();
        if (!phone.matches("1[0-9]{10}")) {
            throw new Api.Refusal(Api.fail("手机号格式不正确"));
        }
        return phone;
    }

    private static String codeKey(int userId, String phone) {
        return "onboarding:" + userId + ":" + phone;
    }

    /**
     * A picture of the request: an uploaded file of that name (kept), or the address of one uploaded before; answers
     * its path under the image base. When missing, refused with the message, or "" when there is none (optional).
     */
    private static String picture(Req req, String name, String message) {
        byte[] file = req.files.get(name);
        if (file != null) {
            return Pictures.keep(file);
        }
        if (message == null && req.get(name) == null) {
            return "";
        }
        String address = req.need(name, message);
        int at = address.indexOf("/image/");
        return at < 0 ? address : address.substring(at + 7);
    }

    /** An 18-character ID number: a real birth date and the right check character. */
    private static boolean isIdNumber(String id) {
        if (!id.matches("[0-9]{17}[0-9X]")) {
            return false;
        }
        try {
            java.time.LocalDate birth = java.time.LocalDate.parse(id.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            if (birth.getYear() < 1900 || birth.isAfter(java.time.LocalDate.now())) {
                return false;
            }
        } catch (java.time.format.DateTimeParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }
}
