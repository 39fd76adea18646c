/*
 * Describes a single property listing: identifiers, price and area, room counts, floor and
 * orientation, location titles and coordinates, publishing data and a selection flag. It is a
 * mutable bean used only through its accessors, and Serializable comes from BaseBean. A new
 * instance has every number at zero, every string null except imgUrl, and isCheck false. toString
 * prints every field, the flag included, for logging.
 */
package com.jalsavik.zhaimao.bean;

/**
 * This class declares no serialVersionUID of its own; the private one in BaseBean applies only to
 * BaseBean, so this class's serialization id is derived from its own fields.
 */
public class HouseBean extends BaseBean {

    /**
     * The listing links to an estate only through the int communityId; nothing in this class loads
     * the estate.
     */
    private int id;
    private String number;//房源编号
    private String title;       //标题
    private String acreage;     //面积
    /**
     * Whole numbers only, so a fractional price cannot be held.
     */
    private int price;          //价格
    /**
     * Starts as the empty string, so getImgUrl returns "" rather than null until a setter call
     * passes null.
     */
    private String imgUrl = ""; //图片跟地址
    /**
     * This class gives status no meaning; any int is accepted and kept.
     */
    private int status;         //状态
    private String theFloor;    //楼层
    private String decorate;    //装修
    private String areaTitle;   //街道
    /**
     * Hall, bedroom and toilet are separate counts. A layout of 2 bedrooms, 1 hall and 1 toilet is
     * stored as 2, 1 and 1, and only callers combine them.
     */
    private int hall;   //厅
    private int pageview;//浏览数
    private String purpose;    //建设用途
    private int type;  //房源类型 1:住宅、2 为商业、3 为土地和其它
    private int communityId;        //小区Id
    private String districtTitle;   //行政区
    private int bedroom;//卧
    private String info;              //房源描述
    private String toward;      //朝向
    private int toilet;//卫
    private String address;   //楼盘地址
    private String totalFloor;  //总楼层
    private String userId;          //用户Id
    private String communityName;   //小区名称
    private String commission;  //佣金
    private String cityTitle;   //城市
    private String covered;     //占地面积
    private String pubTime;     //发布时间
    private String rentTypeTitle;    //出售方式
    /**
     * Coordinates stay at 0.0 until set.
     */
    private double latitude;
    private double longitude;
    private int hwcCount;//热文章个数

    /**
     * The accessors store and return values as given, with no validation, copying or conversion.
     */
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getHwcCount() {
        return hwcCount;
    }

    public void setHwcCount(int hwcCount) {
        this.hwcCount = hwcCount;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    /**
     * The selection flag is declared among the methods but behaves like any other field and
     * defaults to false.
     */
    private boolean isCheck;

    /**
     * The isCheck/setCheck pair follows the JavaBeans boolean convention, so bean tools see a
     * property named check.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getTheFloor() {
        return theFloor;
    }

    public void setTheFloor(String theFloor) {
        this.theFloor = theFloor;
    }

    public String getDecorate() {
        return decorate;
    }

    public void setDecorate(String decorate) {
        this.decorate = decorate;
    }

    public String getAreaTitle() {
        return areaTitle;
    }

    public void setAreaTitle(String areaTitle) {
        this.areaTitle = areaTitle;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDistrictTitle() {
        return districtTitle;
    }

    public void setDistrictTitle(String districtTitle) {
        this.districtTitle = districtTitle;
    }

    public int getBedroom() {
        return bedroom;
    }

    public void setBedroom(int bedroom) {
        this.bedroom = bedroom;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getToward() {
        return toward;
    }

    public void setToward(String toward) {
        this.toward = toward;
    }

    public int getToilet() {
        return toilet;
    }

    public void setToilet(int toilet) {
        this.toilet = toilet;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(String totalFloor) {
        this.totalFloor = totalFloor;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getCityTitle() {
        return cityTitle;
    }

    public void setCityTitle(String cityTitle) {
        this.cityTitle = cityTitle;
    }

    public String getCovered() {
        return covered;
    }

    public void setCovered(String covered) {
        this.covered = covered;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAcreage() {
        return acreage;
    }

    public void setAcreage(String acreage) {
        this.acreage = acreage;
    }

    /**
     * Returns the stored int; callers do any formatting.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public int getPageview() {
        return pageview;
    }

    public void setPageview(int pageview) {
        this.pageview = pageview;
    }

    public String getRentTypeTitle() {
        return rentTypeTitle;
    }

    public void setRentTypeTitle(String rentTypeTitle) {
        this.rentTypeTitle = rentTypeTitle;
    }

    /**
     * Concatenates all fields and puts single quotes around strings. A null title prints as
     * title='null', while an imgUrl never set prints as imgUrl=''.
     */
    @Override
    public String toString() {
        return "HouseBean{" +
                "id=" + id +
                ", number='" + number + '\'' +
                ", title='" + title + '\'' +
                ", acreage='" + acreage + '\'' +
                ", price=" + price +
                ", imgUrl='" + imgUrl + '\'' +
                ", status=" + status +
                ", theFloor='" + theFloor + '\'' +
                ", decorate='" + decorate + '\'' +
                ", areaTitle='" + areaTitle + '\'' +
                ", hall=" + hall +
                ", pageview=" + pageview +
                ", purpose='" + purpose + '\'' +
                ", type=" + type +
                ", communityId=" + communityId +
                ", districtTitle='" + districtTitle + '\'' +
                ", bedroom=" + bedroom +
                ", info='" + info + '\'' +
                ", toward='" + toward + '\'' +
                ", toilet=" + toilet +
                ", address='" + address + '\'' +
                ", totalFloor='" + totalFloor + '\'' +
                ", userId='" + userId + '\'' +
                ", communityName='" + communityName + '\'' +
                ", commission='" + commission + '\'' +
                ", cityTitle='" + cityTitle + '\'' +
                ", covered='" + covered + '\'' +
                ", pubTime='" + pubTime + '\'' +
                ", rentTypeTitle='" + rentTypeTitle + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", hwcCount=" + hwcCount +
                ", isCheck=" + isCheck +
                '}';
    }
}
