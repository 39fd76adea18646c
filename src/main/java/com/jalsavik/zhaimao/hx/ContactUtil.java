/*
 * Keeps a comma-joined list of system ids in private shared preferences. The two save methods
 * append ids taken from conversation or recent lists, and isSysId checks an id against the stored
 * string. All three use the same file and key, so ids saved from either list count for the check.
 */
package com.jalsavik.zhaimao.hx;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalsavik.zhaimao.MyApplication;
import com.jalsavik.zhaimao.bean.ConversationBean;
import com.jalsavik.zhaimao.bean.RecentBean;

import java.util.List;

/**
 * 选择联系人时，一些常用功能
 *
 */
public class ContactUtil {


   /**
    * Appends a comma plus the id of each bean whose flag equals 1, then writes the string back
    * with apply; from an empty store, ids 7 and 9 give ",7,9".
    */
   public static void saveSysIds(List<ConversationBean> data){
       SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("isSysId", Context.MODE_PRIVATE);
       String ids = sp.getString("isSysId", "");
       String[] isSystemIds = ids.split(",");
       for(ConversationBean bean:data){
           if(bean.getIsSysId()==1){
               for(String id : isSystemIds){
                   if(id.equals(bean.getId())){
                   }
               }
               ids += "," + bean.getId();
           }
       }
       sp.edit().putString("isSysId", ids).apply();
   }

    /**
     * Same steps as saveSysIds, for recent-list beans.
     */
    public static void saveSysIdsRecent(List<RecentBean> data){
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("isSysId", Context.MODE_PRIVATE);
        String ids = sp.getString("isSysId", "");
        String[] isSystemIds = ids.split(",");
        for(RecentBean bean:data){
            if(bean.getIsSysId()==1){
                for(String id : isSystemIds){
                    if(id.equals(bean.getId())){
                    }
                }
                ids += "," + bean.getId();
            }
        }
        sp.edit().putString("isSysId", ids).apply();
    }

    /**
     * A null or empty id always gives false. Otherwise the result is true when the id equals
     * one of the comma-separated ids in the stored string.
     */
    public static boolean isSysId(String id){
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("isSysId",Context.MODE_PRIVATE);
        String ids = sp.getString("isSysId","");
        // Wrapping both sides in commas stops partial matches: ",7,12" becomes ",,7,12,", which
        // contains ",12," but not ",1,".
        return !TextUtils.isEmpty(id) && ("," + ids + ",").contains("," + id + ",");
    }

}
