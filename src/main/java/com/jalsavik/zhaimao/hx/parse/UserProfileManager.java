/*
 * Holds the signed-in chat user's profile and a list of contact-sync listeners. init must run
 * before the listener methods, since it creates the list they use. getCurrentUserInfo builds the
 * user lazily from the chat client's current username plus the nickname and avatar kept by
 * PreferenceManager. reset clears both the cached user and the stored info.
 * asyncFetchConversationInfosFromServer relays contact data from HXSynchronousDataModel to an
 * EMValueCallBack.
 */
package com.jalsavik.zhaimao.hx.parse;

import android.content.Context;

import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.hx.HXHelper;
import com.jalsavik.zhaimao.hx.utils.PreferenceManager;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

public class UserProfileManager {


    private EaseUser currentUser;

    protected Context appContext = null;
    private List<HXHelper.DataSyncListener> syncContactInfosListeners;

    private boolean sdkInited = false;
    private boolean isSyncingContactInfosWithServer = false;

    public UserProfileManager(){

    }

    /**
     * Synchronized so two threads cannot both create the listener list; once the flag is set,
     * repeat calls return true without change.
     */
    public synchronized boolean init(Context context){
        if(sdkInited){
            return true;
        }
        syncContactInfosListeners = new ArrayList<HXHelper.DataSyncListener>();
        sdkInited = true;
        return true;
    }

    /**
     * Null and already-present listeners are ignored, so each listener is notified at most once
     * per notify call.
     */
    public void addSyncContactInfoListener(HXHelper.DataSyncListener listener){
        if(listener == null){
            return;
        }
        if(!syncContactInfosListeners.contains(listener)){
            syncContactInfosListeners.add(listener);
        }
    }

    public void removeSyncContactInfoListener(HXHelper.DataSyncListener listener){
        if(listener == null){
            return;
        }
        if(syncContactInfosListeners.contains(listener)){
            syncContactInfosListeners.remove(listener);
        }
    }


    public void asyncFetchContactInfosFromServer(List<String> usernames,final EMValueCallBack<List<EaseUser>> callback){
        if(isSyncingContactInfosWithServer){
            return;
        }
        if (isSyncingContactInfosWithServer==false){
            isSyncingContactInfosWithServer = true;
        }
    }

    /**
     * The callback must not be null, as both outcomes call it directly; the request uses page 0
     * and no search key.
     */
    public void asyncFetchConversationInfosFromServer(int currentUserId,final EMValueCallBack<List<EaseUser>> callback){
        HXSynchronousDataModel.getInstance().getContactInfos(currentUserId,null,0,new Callback<List<EaseUser>>() {
            @Override
            public void onSuccess(List<EaseUser> easeUsers) {
                callback.onSuccess(easeUsers);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                callback.onError(errStatus,errorMsg);
            }
        });
    }

    /**
     * Calls each registered listener in insertion order on the calling thread.
     */
    public void notifyContactInfosSyncListener(boolean success){
        for (HXHelper.DataSyncListener listener : syncContactInfosListeners) {
            listener.onSyncComplete(success);
        }
    }

    public boolean isSyncingContactInfoWithServer(){
        return isSyncingContactInfosWithServer;
    }

    /**
     * Synchronized with getCurrentUserInfo so a lazy rebuild cannot interleave with the clearing.
     */
    public synchronized void reset(){
        isSyncingContactInfosWithServer = false;
        currentUser = null;
        PreferenceManager.getInstance().removeCurrentUserInfo();
    }

    /**
     * Built once and cached until reset; the nickname falls back to the username when none is
     * stored.
     */
    public synchronized EaseUser getCurrentUserInfo(){
        if(currentUser == null){
            String username = EMClient.getInstance().getCurrentUser();
            currentUser = new EaseUser(username);
            String nick = getCurrentUserNick();
            currentUser.setNick((nick != null) ? nick : username);
            currentUser.setAvatar(getCurrentUserAvatar());
        }
        return currentUser;
    }

    /**
     * Changes the cached user, building it first if needed, and stores the nick so a later rebuild
     * reads the same value.
     */
    private void setCurrentUserNick(String nickname){
        getCurrentUserInfo().setNick(nickname);
        PreferenceManager.getInstance().setCurrentUserNick(nickname);
    }

    private void setCurrentUserAvatar(String avatar){
        getCurrentUserInfo().setAvatar(avatar);
        PreferenceManager.getInstance().setCurrentUserAvatar(avatar);
    }

    private String getCurrentUserNick(){
        return PreferenceManager.getInstance().getCurrentUserNick();
    }

    private String getCurrentUserAvatar(){
        return PreferenceManager.getInstance().getCurrentUserAvatar();
    }

}
