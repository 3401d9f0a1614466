package com.evranor.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Tip shown on "buy again" when the order belongs to another city than the current one: its goods
 * cannot go into this city's cart. OK calls onOK, any other way of closing calls onDismiss.
 */
public abstract class OrderCityTipView {

    public abstract void onOK();

    public abstract void onDismiss();

    public void show(Context context) {
        final boolean[] ok = {false};
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("该订单不属于当前城市，无法再次购买，请切换到订单所在城市后再试")
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ok[0] = true;
                        onOK();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!ok[0]) {
                            OrderCityTipView.this.onDismiss();
                        }
                    }
                })
                .show();
    }
}
