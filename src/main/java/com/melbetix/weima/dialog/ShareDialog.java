/*
 * Builds and at once shows an AlertDialog with a grid of five fixed share targets and cancel and
 * reset buttons. Callers then attach listeners and call dismiss. Icons and names are paired by
 * index into maps keyed ItemImage and ItemText, which SimpleAdapter binds to imageView1 and
 * textView1 in share_item.
 */
package com.melbetix.weima.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.melbetix.weima.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareDialog {

    private AlertDialog dialog;
    private GridView gridView;
    private BootstrapButton cancelButton;
    private BootstrapButton resetButton;

    /**
     * Must keep the same length and order as shareNames: the loop runs over shareIcons.length, so
     * a shorter names array would throw ArrayIndexOutOfBoundsException.
     */
    private int[] shareIcons = new int[]{R.drawable.logo_qq, R.drawable.logo_wechat, R.drawable.logo_wechatmoments, R.drawable.logo_qzone, R.drawable.logo_shoucang};
    private String[] shareNames = new String[]{"QQ", "微信好友", "微信朋友圈", "QQ空间", "微信收藏"};
    private SimpleAdapter adapter;


    public ShareDialog(Context mContext) {
        dialog = new AlertDialog.Builder(mContext).create();
        // Shown first so the window exists; its views can only be found after setContentView on
        // the next lines.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.share_dialog);
        gridView = (GridView) window.findViewById(R.id.share_gridView);
        cancelButton = (BootstrapButton) window.findViewById(R.id.shareCancel);
        resetButton = (BootstrapButton) window.findViewById(R.id.shareReset);
        List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < shareIcons.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImage", shareIcons[i]);
            map.put("ItemText", shareNames[i]);
            dataList.add(map);
        }
        // SimpleAdapter treats an Integer bound to an ImageView as a drawable resource id, and a
        // String bound to a TextView as its text.
        adapter = new SimpleAdapter(mContext, dataList, R.layout.share_item, new String[]{"ItemImage", "ItemText"}, new int[]{R.id.imageView1, R.id.textView1});
        gridView.setAdapter(adapter);
    }

    public void setCancelListener(View.OnClickListener listener) {
        // Only attaches the listener; the dialog does not close itself, so the listener must call
        // dismiss.
        cancelButton.setOnClickListener(listener);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemListener) {
        // Grid positions 0 to 4 follow the array order, so position 1 is "微信好友".
        gridView.setOnItemClickListener(itemListener);
    }

    public void setResetListener(View.OnClickListener listener) {
        resetButton.setOnClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
