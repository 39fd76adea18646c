/*
 * A mutable bean with four constructors; CityDao.readEntity uses the six-argument one, in column
 * order. id and cityId are one field under two names. pinyin doubles as the initial, so whatever
 * setLetter stores is what gets sorted, grouped and saved.
 */
package com.jalsavik.zhaimao.find.bean;

import java.io.Serializable;

/**
 * A city of the city list (/data/list/city/v3: dataList and hotList), also the current city kept
 * in FindState and FindPrefs and a row of the CITY table (CityDao). id is the city id the server
 * takes as cityId; code is the city's map region code. openStatus 1 means the service is open
 * there; a city with flag 0 is left out of search results. pinyin orders and groups the list
 * by its first character; the picker replaces it with the upper-cased initial it computes from
 * the name (setLetter).
 */
public class City implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String pinyin;
    private int code;
    private int openStatus;
    private int flag;

    public City() {
    }

    /**
     * Leaves id at 0, which CityDao.hasKey treats as having no key.
     */
    public City(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    /**
     * Leaves code and flag at 0, so a city built this way has flag 0.
     */
    public City(int id, String name, String pinyin, int openStatus) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
        this.openStatus = openStatus;
    }

    public City(int id, String name, String pinyin, int code, int openStatus, int flag) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
        this.code = code;
        this.openStatus = openStatus;
        this.flag = flag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The same id as getId.
     */
    public int getCityId() {
        return id;
    }

    /**
     * Writes the same field as setId.
     */
    public void setCityId(int cityId) {
        this.id = cityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * The initial becomes the pinyin that sorting and sections read.
     */
    public void setLetter(String letter) {
        // After setLetter("B"), getPinyin returns "B", and CityDao would store "B" in the PINYIN
        // column.
        this.pinyin = letter;
    }

    @Override
    public String toString() {
        // Lists every field; a null name or pinyin prints as 'null'.
        return "City{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", code=" + code +
                ", openStatus=" + openStatus +
                ", flag=" + flag +
                '}';
    }
}
