/*
 * Holds one advertisement record as plain mutable state, with Lombok @Data generating getters,
 * setters, equals, hashCode, toString and a no-argument constructor for the outer class and for
 * each nested static class. The top-level fields mix scalars with references to separately defined
 * types for the branch, goods, post, question, supplier and supply-demand object tied to the ad.
 * The nested static beans model further shapes: a post with its advertising entries, a question
 * with one reply and that reply's comments, and a goods detail whose specifications each carry
 * per-area inventory rows. No field has logic, and unset fields keep Java defaults.
 */
package com.zalnetor.android.ad;

import com.zalnetor.android.pojo.GoodsList;
import com.zalnetor.android.pojo.QuesitionDO;
import com.zalnetor.android.pojo.SelectByAttentionEntiy;
import com.zalnetor.android.pojo.Supplier;
import com.zalnetor.android.pojo.Supply;

import java.util.List;

import lombok.Data;

/**
 * Every field is non-final, so the generated required-args constructor takes no arguments. The
 * generated equals and hashCode cover all instance fields, including the nested object references
 * and lists, so two ads are equal only when their whole object graphs compare equal.
 */
@Data
public class AdListEntity {

    /**
     * A Boolean wrapper with an "is" prefix gets accessors named getIsFlag and setIsFlag, unlike a
     * primitive boolean. It starts as false, but setIsFlag(null) leaves it null, and unboxing it
     * then throws NullPointerException.
     */
    private Boolean isFlag = false;
    private String address;
    private String area;
    private String assistPicture;
    private AdBranchListEntiy branchVo;
    private String checkPicture;
    private String checkText;
    /**
     * Counters and amounts at this level are primitive ints, so a value never set reads as 0
     * rather than null and cannot be told apart from a real zero.
     */
    private int click;
    private int dailyMoney;
    private String describe;
    private int display;
    private String failReason;
    private int goodsPrice;
    private GoodsList goodsVo;
    private int id;
    /**
     * money is the only double at this level, and the generated equals compares it with
     * Double.compare, so 0.0 and -0.0 count as different while NaN equals NaN.
     */
    private double money;
    private int objectId;
    private String objectType;
    private int pageviews;
    private String phone;
    private String picture;
    private int pictureType;
    private SelectByAttentionEntiy postVo;
    private QuesitionDO problemInfoVo;
    private int spendToday;
    private int status;
    private Supplier supplierVo;
    private Supply supplyDemandVo;
    private String title;
    private int yesterdaySpent;
    private String position;
    private String castScreenPicture;


    /**
     * Being static, this bean can be created without an AdListEntity instance, and its generated
     * equals and hashCode cover only its own fields.
     */
    @Data
    public static class BranchVoBean {

        private String address;
        private String area;
        private String areaCode;
        private int branchNum;
        private int groupId;
        private int id;
        private String name;
        private String phone;
        private String storeName;
        private String storeNames;
        private String type;
    }

    @Data
    public static class PostVoBean {

        /**
         * For primitive boolean fields Lombok names the getter isX, so this one is read through
         * isAdvertising(). The like, top, video, click, collect and following fields follow the
         * same pattern, for example isLike() and setLike(boolean).
         */
        private boolean advertising;
        private boolean click;
        private boolean collect;
        private int commentCount;
        private String content;
        private String createdAt;
        private int deliveryId;
        /**
         * Lombok capitalizes only the first letter, giving getFName and setFName. pType and the
         * uName and uHeadimgurl fields further down get getPType, getUName and getUHeadimgurl in
         * the same way.
         */
        private String fName;
        private boolean following;
        private int id;
        private boolean like;
        private int likeCount;
        private String logo;
        private String name;
        private int objectId;
        private String objectType;
        private String originalTitle;
        private String pType;
        private int pageview;
        private int parentId;
        private int resendCount;
        private String source;
        private int style;
        private String title;
        private boolean top;
        private String updatedAt;
        private int userId;
        private String userType;
        private boolean video;
        private int videoTime;
        private List<AdvertisingsBean> advertisings;
        /**
         * With a wildcard element type, any list can be stored here, but its elements can only be
         * read back as Object. The same holds for photos.
         */
        private List<?> files;
        private List<?> photos;


        /**
         * Each entry is one advertising item attached to the post through the advertisings list,
         * carrying only an id, a title and a type string.
         */
        @Data
        public static class AdvertisingsBean {

            private int id;
            private String title;
            private String type;


        }
    }

    @Data
    public static class ProblemInfoVoBean {

        private int bounty;
        private String content;
        private String createdAt;
        private int favoriteCount;
        private int id;
        /**
         * isFavorite and isMy are ints, not booleans, so Lombok keeps the full name and generates
         * getIsFavorite() and getIsMy(), both returning int.
         */
        private int isFavorite;
        private int isMy;
        private String pictures;
        private int replyCount;
        /**
         * A question holds a single reply object here rather than a list, and that reply's
         * comments sit one level further down.
         */
        private ReplyVoBean replyVo;
        private int status;
        private String tags;
        private String title;

        @Data
        public static class ReplyVoBean {

            private int commentCount;
            private String content;
            private int contentType;
            private String createdAt;
            private String gradeName;
            private int id;
            private int isAdopt;
            private int isAttentionUser;
            private int isLike;
            private int isMy;
            private int likeCount;
            private int myRewardMoney;
            private String pictures;
            private int problemId;
            private String summary;
            private String uHeadimgurl;
            private String uName;
            private int userId;
            /**
             * The list stays null until it is set, so code that iterates the reply's comments has
             * to check for null first.
             */
            private List<CommentVosBean> commentVos;

            /**
             * Carries only the comment text, its createdAt string and the two author fields, with
             * no id or field linking it back to its reply.
             */
            @Data
            public static class CommentVosBean {

                private String content;
                private String createdAt;
                private String uHeadimgurl;
                private String uName;
            }
        }
    }

    /**
     * A flat goods summary with no nested lists; all price-like fields, including creditPrice,
     * groupPrice and the min/max pair, are primitive ints that default to 0.
     */
    @Data
    public static class GoodsBean {

        private int brokerage;
        private int buyGroupNumber;
        private int creditPrice;
        private String creditPriceHint;
        private String goodsBrief;
        private String goodsDesc;
        private int groupPrice;
        private int id;
        private int isCredit;
        private int isSale;
        private String listPicUrl;
        private int marketPrice;
        private int maxPrice;
        private int minPrice;
        private String name;
        private int priceIsVisible;
        private String primaryPicUrl;
        private String promotionDesc;
        private int retailPrice;
        private String salePicture;
        private int selfEmployed;
        private int sellVolume;
        private int supplierId;
        private String supplierName;
    }

    /**
     * A wider goods record that adds three lists: unit rows, specifications, and rows linking
     * specifications to units. All three are null until set.
     */
    @Data
    public static class GoodsVoBean {

        private String addTime;
        private int buyRecommend;
        private String categoryId;
        private String categoryName;
        private String categoryParentId;
        private int channelId;
        private int check;
        private String checkReason;
        private int companyId;
        private String couponIds;
        private String goodsBrief;
        private String goodsDesc;
        private int goodsNumber;
        private String goodsType;
        private int groupDays;
        private int groupNumber;
        private int groupPrice;
        private int id;
        private int isBoutique;
        private int isCanUseRechargeCard;
        private int isCredit;
        private int isCreditUserShield;
        private int isDelete;
        private int isExplosion;
        private int isGroup;
        private int isHot;
        private int isLimitedTimeOffer;
        private int isNew;
        private int isOnSale;
        private int isRecommend;
        private int isSale;
        private int isSeason;
        private int isVipUserVisible;
        private String listPicUrl;
        private int logisticsId;
        private String logisticsName;
        private int marketPrice;
        private int maxPrice;
        private int minPrice;
        private String name;
        private String noShowArea;
        private String noShowAreaCode;
        private String primaryPicUrl;
        private String promotionDesc;
        private String purchaseInformation;
        private int retailPrice;
        private String salePicture;
        private String selectServiceFees;
        private int sellVolume;
        private String serviceText;
        private String showArea;
        private String showAreaCode;
        private int sortOrder;
        private int supplierId;
        private String supplierName;
        private int type;
        private String updateTime;
        private int userRecommend;
        private int yunPuServiceFeeSetId;
        private List<GgoodsUnitsBean> ggoodsUnits;
        private List<SpecificationBean> specification;
        private List<SpecificationGoodsUnitsAndNameVosBean> specificationGoodsUnitsAndNameVos;

        /**
         * Each unit row refers back to its goods through goodsId and carries its own retailPrice,
         * preprice, weight and barCode.
         */
        @Data
        public static class GgoodsUnitsBean {

            private String barCode;
            private String createdAt;
            private int goodsId;
            private int id;
            private String name;
            private int preprice;
            private int relation;
            private String remarks;
            private int retailPrice;
            private int type;
            private String updatedAt;
            private int weight;
        }


        /**
         * Each specification carries its own price and inventory fields plus an areaInventor list
         * that repeats many of the same fields for each area. A figure such as inventory or
         * vipPrice can therefore appear at both levels.
         */
        @Data
        public static class SpecificationBean {

            private String addTime;
            private String barCode;
            private int brokerage;
            private int buyNubmer;
            private int buyRewardGold;
            private int canGoldMoney;
            private int colonelBrokerage;
            private int colonelRewardGold;
            private int costPrice;
            private int creditExtensionPrice;
            private int creditPremium;
            private int currentPrice;
            private String describe;
            private String encoding;
            private int goodsId;
            private String goodsName;
            private String goodsType;
            private int grossMargin;
            private int groupPrice;
            private int id;
            private int inventory;
            private int minUnitMultiple;
            private String name;
            private int originalPrice;
            private String picUrl;
            private int pricePresell;
            private int promotionPrice;
            private int pushMoney;
            private int pushRate;
            private int relativesFriendsGold;
            private int relativesFriendsPrice;
            private int salesVolume;
            private int shareMakes;
            private int shareMakesGold;
            private int sort;
            private String specificationId;
            private String specificationName;
            private String unitName;
            private String updateTime;
            private int useCouponMaxGoldMoney;
            private String value;
            private int vipPrice;
            private int warehouseId;
            private String warehouseName;
            private int weight;
            /**
             * Per-area rows for this specification, null until set.
             */
            private List<AreaInventorBean> areaInventor;

            /**
             * One row per area for a specification. Here specificationId is an int, while
             * SpecificationBean and SpecificationGoodsUnitsAndNameVosBean hold specificationId as
             * a String, so matching rows across them needs a conversion.
             */
            @Data
            public static class AreaInventorBean {

                private String addTime;
                private String area;
                private String areaCode;
                private int buyRewardGold;
                private int canGoldMoney;
                private int colonelBrokerage;
                private int colonelRewardGold;
                private int costPrice;
                private int creditExtensionPrice;
                private int creditPremium;
                private int currentPrice;
                private String distributionAreaCode;
                private int goodsId;
                private int grossMargin;
                private int id;
                private int inventory;
                private int pushMoney;
                private int relativesFriendsGold;
                private int relativesFriendsPrice;
                private int salesVolume;
                private int shareMakes;
                private int shareMakesGold;
                private int shippingNum;
                private int sort;
                private int specificationId;
                private String updateTime;
                private int useCouponMaxGoldMoney;
                private int vipPrice;
                private int warehouseId;
                private String warehouseName;

            }
        }

        /**
         * Each row joins a goods and a goods unit, by both id and name, to a specificationId
         * string, together with a number count.
         */
        @Data
        public static class SpecificationGoodsUnitsAndNameVosBean {

            private int goodsId;
            private String goodsName;
            private int goodsUnitsId;
            private String goodsUnitsName;
            private int id;
            private int number;
            private String specificationId;

        }
    }

}
