/*
 * Holds one supplier credit application record as a flat set of private fields, each exposed by an
 * unvalidated getter and setter pair. The fields fall into parallel groups: the applicant's own
 * unprefixed identity data, an agent, a bondsman and a corporate representative, each with name,
 * birthday, ID card number, two ID card sides, phone and an int sex code. Company, address,
 * credit, repayment, payment, signing and audit-time fields follow. No method derives one field
 * from another, so every figure, including debt and repayment, is whatever the caller stored.
 */
package com.zalnetor.android.pojo;

public class SupplierCredit {

    /**
     * address : 地址
     * agent : 代理人
     * agentBirthday : 代理人出生日期
     * agentIdentityCardFront : 身份证正面
     * agentIdentityCardNo : 身份证号码
     * agentIdentityCardReverseSide : 身份证反面
     * agentPhone : 代理人手机号
     * agentSex : 代理人性别
     * applyAmount : 申请金额
     * applyReason : 申请理由
     * approveTime : 审批时间
     * areaCode : 地区
     * birthday : 出生日期
     * bondsman : 担保人姓名
     * bondsmanBirthday : 担保人的出生日期
     * bondsmanIdentityCardFront : 担保人的身份证正面
     * bondsmanIdentityCardNo : 担保人的身份证号码
     * bondsmanIdentityCardReverseSide : 担保人的身份证反面
     * bondsmanPhone : 担保人的手机号
     * bondsmanRelation : 担保人的关系
     * bondsmanSex : 担保人的性别
     * company : 企业名称
     * companyAddress : 企业地址
     * companyArea : 企业地区
     * corporate : 法人
     * corporateBirthday : 法人出生日期
     * corporateIdentityCardFront : 法人身份证正面
     * corporateIdentityCardNo : 法人身份证号码
     * corporateIdentityCardReverseSide : 法人身份证反面
     * corporatePhone : 法人手机号
     * corporateSex : 法人性别
     * createdAt : 创建时间
     * creditAmount : 授信金额
     * creditCode : 社会统一代码
     * creditEndTime : 授信结束时间
     * creditStartTime : 授信开始时间
     * currentDebt : 当期欠款
     * currentDefault : 当期违约
     * endTime : 结束时间
     * hotline : 客服电话
     * id : id
     * identityCardFront : 身份证正面
     * identityCardNo : 身份证号码
     * identityCardReverseSide : 身份证反面
     * name : 姓名
     * operateAddress : 经营地址
     * operateArea : 经营地区
     * orchardAddress : 果园地址
     * orchardArea : 果园地区
     * payStatus : 支付状态
     * payTime : 支付时间
     * phone : 电话
     * plant : 种植
     * progress : 授信进度
     * reason : 原因
     * repaid : 已还金额
     * residentialAddress : 居住地址
     * residentialArea : 居住地区
     * serviceCharge : 手续费
     * sex : 性别
     * signAddress : 签约地址
     * signSite : 签约地点
     * signTime : 签约时间
     * signType : 签约方式
     * status : 状态
     * suppLierId : 供应商ID
     * type : 企业类型
     * updatedAt : 更新时间
     * userId : 用户id
     * workTime : 允许签约时间
     */

    private String address;
    /**
     * The agent group has the same shape as the bondsman and corporate groups and as the
     * applicant's unprefixed fields; adding a field to one group leaves the others unchanged
     * unless each is edited.
     */
    private String agent;
    private String agentBirthday;
    private String agentIdentityCardFront;
    private String agentIdentityCardNo;
    private String agentIdentityCardReverseSide;
    private String agentPhone;
    /**
     * An int code with no mapping defined in this class; being primitive, an unset value reads as
     * 0, which cannot be told apart from a real code 0.
     */
    private int agentSex;
    /**
     * Amounts are doubles, so an unset amount reads as 0.0 and looks the same as a real zero; no
     * method here rounds, formats or checks the sign of any amount.
     */
    private double applyAmount;
    private String applyReason;
    /**
     * Times are kept as Strings in whatever format they were supplied; nothing here parses or
     * orders them, so comparing two times means parsing them first.
     */
    private String approveTime;
    /**
     * Stored as a String, so leading zeros or non-digit characters are kept as given rather than
     * lost as they would be in an int.
     */
    private String areaCode;
    private String birthday;
    /**
     * The bondsman group repeats the agent shape and adds bondsmanRelation, a free String with no
     * set of allowed values defined here.
     */
    private String bondsman;
    private String bondsmanBirthday;
    private String bondsmanIdentityCardFront;
    private String bondsmanIdentityCardNo;
    private String bondsmanIdentityCardReverseSide;
    private String bondsmanPhone;
    private String bondsmanRelation;
    /**
     * Same int sex code as agentSex and corporateSex, with the same rule that 0 also stands for a
     * value that was never set.
     */
    private int bondsmanSex;
    private String company;
    private String companyAddress;
    private String companyArea;
    /**
     * The corporate group repeats the agent shape without a relation field; it is independent of
     * company and creditCode, and no check links them.
     */
    private String corporate;
    private String corporateBirthday;
    private String corporateIdentityCardFront;
    private String corporateIdentityCardNo;
    private String corporateIdentityCardReverseSide;
    private String corporatePhone;
    private int corporateSex;
    private String createdAt;
    /**
     * creditAmount, currentDebt, currentDefault and repaid are independent doubles; no method
     * checks that repaid or debt stays within creditAmount, or recomputes debt when repaid
     * changes.
     */
    private double creditAmount;
    private String creditCode;
    private String creditEndTime;
    private String creditStartTime;
    private double currentDebt;
    private double currentDefault;
    /**
     * Separate from creditStartTime and creditEndTime; all three are set independently and nothing
     * here relates them or orders them.
     */
    private String endTime;
    private String hotline;
    /**
     * id and suppLierId are ints while userId is a String, so the three identifiers cannot be
     * compared directly without converting one side.
     */
    private int id;
    private String identityCardFront;
    private String identityCardNo;
    private String identityCardReverseSide;
    private String name;
    private String operateAddress;
    private String operateArea;
    private String orchardAddress;
    private String orchardArea;
    /**
     * payStatus and progress are int codes, whereas status is a String; the class defines no
     * allowed values for any of the three.
     */
    private int payStatus;
    private String payTime;
    private String phone;
    private String plant;
    private int progress;
    private String reason;
    private double repaid;
    private String residentialAddress;
    private String residentialArea;
    /**
     * serviceCharge is a String while the other money figures are doubles, so combining it with
     * them requires parsing it first.
     */
    private String serviceCharge;
    private int sex;
    private String signAddress;
    /**
     * signAddress and signSite are two separate Strings, and signType and signTime likewise have
     * no format or value set enforced here.
     */
    private String signSite;
    private String signTime;
    private String signType;
    private String status;
    /**
     * The capital L is part of the field name and of getSuppLierId and setSuppLierId, so any
     * mapping by name must use this exact spelling.
     */
    private int suppLierId;
    private String type;
    private String updatedAt;
    private String userId;
    /**
     * Plain text; nothing here checks that signTime falls within it or that it is well formed.
     */
    private String workTime;

    /**
     * Like every accessor below, the getter returns the field as stored and the setter stores its
     * argument as given, so null is accepted and returned unchanged.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getAgentBirthday() {
        return agentBirthday;
    }

    public void setAgentBirthday(String agentBirthday) {
        this.agentBirthday = agentBirthday;
    }

    public String getAgentIdentityCardFront() {
        return agentIdentityCardFront;
    }

    public void setAgentIdentityCardFront(String agentIdentityCardFront) {
        this.agentIdentityCardFront = agentIdentityCardFront;
    }

    public String getAgentIdentityCardNo() {
        return agentIdentityCardNo;
    }

    public void setAgentIdentityCardNo(String agentIdentityCardNo) {
        this.agentIdentityCardNo = agentIdentityCardNo;
    }

    public String getAgentIdentityCardReverseSide() {
        return agentIdentityCardReverseSide;
    }

    public void setAgentIdentityCardReverseSide(String agentIdentityCardReverseSide) {
        this.agentIdentityCardReverseSide = agentIdentityCardReverseSide;
    }

    public String getAgentPhone() {
        return agentPhone;
    }

    public void setAgentPhone(String agentPhone) {
        this.agentPhone = agentPhone;
    }

    public int getAgentSex() {
        return agentSex;
    }

    public void setAgentSex(int agentSex) {
        this.agentSex = agentSex;
    }

    public double getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(double applyAmount) {
        this.applyAmount = applyAmount;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public String getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(String approveTime) {
        this.approveTime = approveTime;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBondsman() {
        return bondsman;
    }

    public void setBondsman(String bondsman) {
        this.bondsman = bondsman;
    }

    public String getBondsmanBirthday() {
        return bondsmanBirthday;
    }

    public void setBondsmanBirthday(String bondsmanBirthday) {
        this.bondsmanBirthday = bondsmanBirthday;
    }

    public String getBondsmanIdentityCardFront() {
        return bondsmanIdentityCardFront;
    }

    public void setBondsmanIdentityCardFront(String bondsmanIdentityCardFront) {
        this.bondsmanIdentityCardFront = bondsmanIdentityCardFront;
    }

    public String getBondsmanIdentityCardNo() {
        return bondsmanIdentityCardNo;
    }

    public void setBondsmanIdentityCardNo(String bondsmanIdentityCardNo) {
        this.bondsmanIdentityCardNo = bondsmanIdentityCardNo;
    }

    public String getBondsmanIdentityCardReverseSide() {
        return bondsmanIdentityCardReverseSide;
    }

    public void setBondsmanIdentityCardReverseSide(String bondsmanIdentityCardReverseSide) {
        this.bondsmanIdentityCardReverseSide = bondsmanIdentityCardReverseSide;
    }

    public String getBondsmanPhone() {
        return bondsmanPhone;
    }

    public void setBondsmanPhone(String bondsmanPhone) {
        this.bondsmanPhone = bondsmanPhone;
    }

    public String getBondsmanRelation() {
        return bondsmanRelation;
    }

    public void setBondsmanRelation(String bondsmanRelation) {
        this.bondsmanRelation = bondsmanRelation;
    }

    public int getBondsmanSex() {
        return bondsmanSex;
    }

    public void setBondsmanSex(int bondsmanSex) {
        this.bondsmanSex = bondsmanSex;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyArea() {
        return companyArea;
    }

    public void setCompanyArea(String companyArea) {
        this.companyArea = companyArea;
    }

    public String getCorporate() {
        return corporate;
    }

    public void setCorporate(String corporate) {
        this.corporate = corporate;
    }

    public String getCorporateBirthday() {
        return corporateBirthday;
    }

    public void setCorporateBirthday(String corporateBirthday) {
        this.corporateBirthday = corporateBirthday;
    }

    public String getCorporateIdentityCardFront() {
        return corporateIdentityCardFront;
    }

    public void setCorporateIdentityCardFront(String corporateIdentityCardFront) {
        this.corporateIdentityCardFront = corporateIdentityCardFront;
    }

    public String getCorporateIdentityCardNo() {
        return corporateIdentityCardNo;
    }

    public void setCorporateIdentityCardNo(String corporateIdentityCardNo) {
        this.corporateIdentityCardNo = corporateIdentityCardNo;
    }

    public String getCorporateIdentityCardReverseSide() {
        return corporateIdentityCardReverseSide;
    }

    public void setCorporateIdentityCardReverseSide(String corporateIdentityCardReverseSide) {
        this.corporateIdentityCardReverseSide = corporateIdentityCardReverseSide;
    }

    public String getCorporatePhone() {
        return corporatePhone;
    }

    public void setCorporatePhone(String corporatePhone) {
        this.corporatePhone = corporatePhone;
    }

    public int getCorporateSex() {
        return corporateSex;
    }

    public void setCorporateSex(int corporateSex) {
        this.corporateSex = corporateSex;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getCreditEndTime() {
        return creditEndTime;
    }

    public void setCreditEndTime(String creditEndTime) {
        this.creditEndTime = creditEndTime;
    }

    public String getCreditStartTime() {
        return creditStartTime;
    }

    public void setCreditStartTime(String creditStartTime) {
        this.creditStartTime = creditStartTime;
    }

    public double getCurrentDebt() {
        return currentDebt;
    }

    public void setCurrentDebt(double currentDebt) {
        this.currentDebt = currentDebt;
    }

    public double getCurrentDefault() {
        return currentDefault;
    }

    public void setCurrentDefault(double currentDefault) {
        this.currentDefault = currentDefault;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getHotline() {
        return hotline;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public int getId() {
        return id;
    }

    /**
     * Setting id has no other effect; the class defines neither equals nor hashCode, so two
     * records with the same id remain distinct objects inside sets and maps.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getIdentityCardFront() {
        return identityCardFront;
    }

    public void setIdentityCardFront(String identityCardFront) {
        this.identityCardFront = identityCardFront;
    }

    public String getIdentityCardNo() {
        return identityCardNo;
    }

    public void setIdentityCardNo(String identityCardNo) {
        this.identityCardNo = identityCardNo;
    }

    public String getIdentityCardReverseSide() {
        return identityCardReverseSide;
    }

    public void setIdentityCardReverseSide(String identityCardReverseSide) {
        this.identityCardReverseSide = identityCardReverseSide;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOperateAddress() {
        return operateAddress;
    }

    public void setOperateAddress(String operateAddress) {
        this.operateAddress = operateAddress;
    }

    public String getOperateArea() {
        return operateArea;
    }

    public void setOperateArea(String operateArea) {
        this.operateArea = operateArea;
    }

    public String getOrchardAddress() {
        return orchardAddress;
    }

    public void setOrchardAddress(String orchardAddress) {
        this.orchardAddress = orchardAddress;
    }

    public String getOrchardArea() {
        return orchardArea;
    }

    public void setOrchardArea(String orchardArea) {
        this.orchardArea = orchardArea;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPlant() {
        return plant;
    }

    public void setPlant(String plant) {
        this.plant = plant;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public double getRepaid() {
        return repaid;
    }

    /**
     * Stores the value as given, including a negative one; currentDebt and creditAmount stay as
     * they were, so any balance must be recomputed by the caller.
     */
    public void setRepaid(double repaid) {
        this.repaid = repaid;
    }

    public String getResidentialAddress() {
        return residentialAddress;
    }

    public void setResidentialAddress(String residentialAddress) {
        this.residentialAddress = residentialAddress;
    }

    public String getResidentialArea() {
        return residentialArea;
    }

    public void setResidentialArea(String residentialArea) {
        this.residentialArea = residentialArea;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSignAddress() {
        return signAddress;
    }

    public void setSignAddress(String signAddress) {
        this.signAddress = signAddress;
    }

    public String getSignSite() {
        return signSite;
    }

    public void setSignSite(String signSite) {
        this.signSite = signSite;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getSuppLierId() {
        return suppLierId;
    }

    /**
     * An int, so a supplier id that was never set reads as 0, the same as a real id of 0.
     */
    public void setSuppLierId(int suppLierId) {
        this.suppLierId = suppLierId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Stores the String exactly as given; id and suppLierId are untouched, so keeping the
     * identifiers consistent is up to the caller.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWorkTime() {
        return workTime;
    }

    /**
     * Last setter of the record; like the others it runs no validation, so the object can hold any
     * mix of filled and empty fields.
     */
    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }
}
