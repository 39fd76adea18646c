/*
 * Click handler that opens HouseActivity for one house id fixed at construction. It passes the id
 * as an int extra and the string AgentChatActivity as the from extra.
 */
package com.jalsavik.zhaimao.listenerimp;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalsavik.zhaimao.find.ui.HouseActivity;
public class HouseResourseInforListener implements View.OnClickListener{
    private String houseId;
    private Context context;

    public HouseResourseInforListener(Context context, String houseId){
        this.houseId = houseId;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, HouseActivity.class);
        // houseId must be a decimal integer string; null or non-numeric text throws
        // NumberFormatException here, inside the click.
        intent.putExtra("id", Integer.parseInt(houseId));
        intent.putExtra("from","AgentChatActivity");
        context.startActivity(intent);
    }
}
