/*
 * Carries the fields of one posted item (title, content, price, photos, contact, tag and flag
 * values) as plain serializable data, with two nested value types for an attached advertisement
 * and a VIP unlocking quota. No method computes anything: each accessor reads or writes exactly
 * one field, and Lombok's @Data adds equals, hashCode, toString and a no-argument constructor,
 * since no field is final. Lombok skips any accessor whose name matches an existing one ignoring
 * case, so hand-written names such as getpId and setfName replace the getPId-style names it would
 * otherwise produce. Getters return the stored objects themselves, so lists and nested objects are
 * shared with the caller rather than copied.
 */
package com.zalnetor.android.pojo;

import com.zalnetor.android.supply.TagsByForumNameEntiy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class Supply1 implements Serializable {
    private String area;
    /**
     * Held as a String and kept separate from endTimeDays; no code here derives one from the
     * other, so whoever fills the object must keep them consistent.
     */
    private String endTime;
    private String fName;
    private String pContent;
    private String pCreateDate;
    /**
     * A primitive, so it reads 0 when never set and can never be null; 0 cannot be told apart from
     * an unset id.
     */
    private int pId;
    private String pIsUsable;
    private int endTimeDays;
    /**
     * Int flags such as this one, pIsDelete, isFavorite, phoneIsVisible and isManageUser default
     * to 0 until set, and no code here limits them to particular values.
     */
    private int isMy;
    private int pIsDelete;
    /**
     * pPhotoArr and pPhoto are two independent lists; setting one leaves the other unchanged, and
     * nothing here keeps them in step.
     */
    private ArrayList<String> pPhotoArr;
    private String pTitle;
    /**
     * A boxed Double, so null means no value was given, which differs from 0.0; unboxing a null
     * into a double throws NullPointerException.
     */
    private Double price;
    private String uHeadimgurl;
    private String uName;
    private String unitName;
    private ArrayList<String> pPhoto;
    /**
     * Boxed like price, so it may be null; code that adds to it or compares it with an int must
     * check for null first.
     */
    private Integer number;
    private String detailedAddress;
    private String phone;
    /**
     * Declared with the concrete ArrayList type, which is Serializable; the element type comes
     * from TagsByForumNameEntiy.
     */
    private ArrayList<TagsByForumNameEntiy.ChildTagVosBean> childTagVos;
    private String tag;
    private String childTagName;
    private int childTagId;
    private int isFavorite;
    private int phoneIsVisible;
    private UserSupplyDemandVipVo userSupplyDemandVipVo; // vip提示
    private int rate;
    private String registerPhone;
    private int isManageUser;
    private int infoType;
    /**
     * Null until setAdvertisingVO is called; callers reading getAdvertisingVO must handle a
     * missing advertisement.
     */
    private AdvertisingVO advertisingVO;

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through getChildTagVos.
     */
    public void setChildTagVos(ArrayList<TagsByForumNameEntiy.ChildTagVosBean> childTagVos) {
        this.childTagVos = childTagVos;
    }


    /**
     * pIsUsable is a String, unlike the int pIsDelete, so checks on it need equals rather than
     * numeric comparison.
     */
    public String getpIsUsable() {
        return pIsUsable;
    }

    public void setpIsUsable(String pIsUsable) {
        this.pIsUsable = pIsUsable;
    }

    public int getEndTimeDays() {
        return endTimeDays;
    }

    public void setEndTimeDays(int endTimeDays) {
        this.endTimeDays = endTimeDays;
    }

    public int getIsMy() {
        return isMy;
    }

    public void setIsMy(int isMy) {
        this.isMy = isMy;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getpContent() {
        return pContent;
    }

    public void setpContent(String pContent) {
        this.pContent = pContent;
    }

    public String getpCreateDate() {
        return pCreateDate;
    }

    public void setpCreateDate(String pCreateDate) {
        this.pCreateDate = pCreateDate;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public int getpIsDelete() {
        return pIsDelete;
    }

    public void setpIsDelete(int pIsDelete) {
        this.pIsDelete = pIsDelete;
    }

    public String getpTitle() {
        return pTitle;
    }

    public void setpTitle(String pTitle) {
        this.pTitle = pTitle;
    }

    /**
     * Returns the boxed value as stored; assigning it to a double when it is null throws.
     */
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getuHeadimgurl() {
        return uHeadimgurl;
    }

    public void setuHeadimgurl(String uHeadimgurl) {
        this.uHeadimgurl = uHeadimgurl;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Returns the stored list itself; adding to it changes this object's contents and therefore
     * its hashCode.
     */
    public ArrayList<String> getpPhotoArr() {
        return pPhotoArr;
    }

    public void setpPhotoArr(ArrayList<String> pPhotoArr) {
        this.pPhotoArr = pPhotoArr;
    }

    public ArrayList<String> getpPhoto() {
        return pPhoto;
    }

    public void setpPhoto(ArrayList<String> pPhoto) {
        this.pPhoto = pPhoto;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public ArrayList<TagsByForumNameEntiy.ChildTagVosBean> getChildTagVos() {
        return childTagVos;
    }

    public String getTag() {
        return tag;
    }

    public String getChildTagName() {
        return childTagName;
    }

    public int getChildTagId() {
        return childTagId;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public int getPhoneIsVisible() {
        return phoneIsVisible;
    }

    public UserSupplyDemandVipVo getUserSupplyDemandVipVo() {
        return userSupplyDemandVipVo;
    }

    public int getRate() {
        return rate;
    }

    public String getRegisterPhone() {
        return registerPhone;
    }

    public int getIsManageUser() {
        return isManageUser;
    }

    public int getInfoType() {
        return infoType;
    }

    public AdvertisingVO getAdvertisingVO() {
        return advertisingVO;
    }

    public void setAdvertisingVO(AdvertisingVO advertisingVO) {
        this.advertisingVO = advertisingVO;
    }

    public void setChildTagId(int childTagId) {
        this.childTagId = childTagId;
    }

    public void setChildTagName(String childTagName) {
        this.childTagName = childTagName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setRegisterPhone(String registerPhone) {
        this.registerPhone = registerPhone;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setUserSupplyDemandVipVo(UserSupplyDemandVipVo userSupplyDemandVipVo) {
        this.userSupplyDemandVipVo = userSupplyDemandVipVo;
    }

    public void setPhoneIsVisible(int phoneIsVisible) {
        this.phoneIsVisible = phoneIsVisible;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsManageUser(int isManageUser) {
        this.isManageUser = isManageUser;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    /**
     * Declared without static, so each instance is created through an enclosing Supply1 (outer.new
     * AdvertisingVO()) and keeps a reference to it. Serializing an instance also writes that
     * enclosing object.
     */
    @Data
    public class AdvertisingVO implements Serializable{
        /**
         * createdAt and updatedAt are ints, so they fall back to 0 when absent.
         */
        private int createdAt;
        private int creatorId;
        private int deliveryId;
        private int id;
        private int objectId;
        private String objectType;
        private int pictureType;
        private String source;
        private int status;
        private String title;
        private String type;
        private int updatedAt;
        /**
         * The wildcard lets any list be stored, but elements can only be read back as Object;
         * callers must cast them to their real type.
         */
        private List<?> files;
        private int isPromote;
        private String fName;
        private String tag;
        private String childTagName;
        private String area;
        /**
         * Holds its own value, set only through setPCreateData; nothing copies the enclosing
         * object's pCreateDate into it.
         */
        private String pCreateData;


        public int getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(int createdAt) {
            this.createdAt = createdAt;
        }

        public int getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(int creatorId) {
            this.creatorId = creatorId;
        }

        public int getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(int deliveryId) {
            this.deliveryId = deliveryId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getObjectId() {
            return objectId;
        }

        public void setObjectId(int objectId) {
            this.objectId = objectId;
        }

        public String getObjectType() {
            return objectType;
        }

        public void setObjectType(String objectType) {
            this.objectType = objectType;
        }

        public int getPictureType() {
            return pictureType;
        }

        public void setPictureType(int pictureType) {
            this.pictureType = pictureType;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(int updatedAt) {
            this.updatedAt = updatedAt;
        }

        public List<?> getFiles() {
            return files;
        }

        public void setFiles(List<?> files) {
            this.files = files;
        }

        public int getIsPromote() {
            return isPromote;
        }

        public void setIsPromote(int isPromote) {
            this.isPromote = isPromote;
        }

        /**
         * Named with a capital F, unlike getfName on the enclosing class; the two read different
         * fields on different objects.
         */
        public String getFName() {
            return fName;
        }

        public void setFName(String fName) {
            this.fName = fName;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getChildTagName() {
            return childTagName;
        }

        public void setChildTagName(String childTagName) {
            this.childTagName = childTagName;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getPCreateData() {
            return pCreateData;
        }

        public void setPCreateData(String pCreateData) {
            this.pCreateData = pCreateData;
        }
    }

    /**
     * Also a non-static inner class, so it needs an enclosing Supply1 to be created and is
     * serialized together with it.
     */
    @Data
    public class UserSupplyDemandVipVo implements Serializable {

        /**
         * lastNumber and unlockInfoNumber are plain counts stored as given; no code here changes
         * them when an item is unlocked.
         */
        private int lastNumber;
        private int unlockInfoNumber;
        private String vipEndTime;
        /**
         * A double, while infoNumberMoney is an int, so arithmetic that mixes them promotes the
         * int to double, for example 3 plus 1.5 gives 4.5.
         */
        private double unlockMoney;
        private int infoNumberMoney; // 购买每条费用

        public int getInfoNumberMoney() {
            return infoNumberMoney;
        }

        public void setInfoNumberMoney(int infoNumberMoney) {
            this.infoNumberMoney = infoNumberMoney;
        }

        public int getLastNumber() {
            return lastNumber;
        }

        public void setLastNumber(int lastNumber) {
            this.lastNumber = lastNumber;
        }

        public int getUnlockInfoNumber() {
            return unlockInfoNumber;
        }

        public void setUnlockInfoNumber(int unlockInfoNumber) {
            this.unlockInfoNumber = unlockInfoNumber;
        }

        /**
         * Returned as the raw String; any date parsing or expiry check happens outside this class.
         */
        public String getVipEndTime() {
            return vipEndTime;
        }

        public void setVipEndTime(String vipEndTime) {
            this.vipEndTime = vipEndTime;
        }

        public double getUnlockMoney() {
            return unlockMoney;
        }

        public void setUnlockMoney(double unlockMoney) {
            this.unlockMoney = unlockMoney;
        }
    }
}
