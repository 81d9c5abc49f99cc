/*
 * Binds card rows, each with an image, title, type and a read-only tag flow; the image is the
 * bundled logo when the url is empty. A tap opens ShareCardActivity with the card id. A long press
 * asks for confirmation, then hands the id to the owning CardFragment's DeleteBusiness, which does
 * the removal.
 */
package com.renvivex.lucheren_coach.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.activity.ShareCardActivity;
import com.renvivex.lucheren_coach.bean.CardBean;
import com.renvivex.lucheren_coach.fragment.CardFragment;
import com.renvivex.lucheren_coach.util.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CardAdapter extends QuickAdapter<CardBean> {

    /**
     * Receives confirmed delete requests from long-pressed rows, so it must be non-null by then.
     */
    private CardFragment cardFragment;

    public CardAdapter(Context context, int layoutResId,CardFragment cardFragment) {
        super(context, layoutResId);
        this.cardFragment = cardFragment;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final CardBean item) {
        ImageView imgImage = helper.getView(R.id.img_image);
        TextView tvTitle = helper.getView(R.id.text_title);
        TextView tvType = helper.getView(R.id.text_tag);
        TagFlowLayout tagFlowLayout = helper.getView(R.id.layout_flow);
        // An empty url shows the bundled logo instead of starting a load.
        if(item.getImgUrl().length()==0){
            imgImage.setImageResource(R.drawable.img_logo);
        }else{
            ImageLoader.getInstance().displayImage(item.getImgUrl(),imgImage,MyApplication.options_other);
        }
        tvTitle.setText(item.getTitle());
        tvType.setText(item.getType());
        // A new tag adapter is set on every bind because the row may be reused for another card
        // with different tags.
        tagFlowLayout.setAdapter(new MyTagAdapter(item.getTags(), LayoutInflater.from(context),tagFlowLayout));
        tagFlowLayout.setFocusable(false);
        tagFlowLayout.setEnabled(false);
        helper.getView().setOnLongClickListener(new longClick(item.getId()));
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShareCardActivity.class);
                intent.putExtra("Id", item.getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Keeps only the card id. The neutral button labelled 确定 triggers the delete, and the positive
     * button labelled 取消 only dismisses.
     */
    class longClick implements View.OnLongClickListener{
        private String id;

        public longClick(String id) {
            this.id = id;
        }

        @Override
        public boolean onLongClick(View v) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setMessage("是否删除?")
                    .setNeutralButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cardFragment.DeleteBusiness(id);
                        }
                    }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            // Returning true consumes the long press, so the row's click listener does not also
            // fire and open the share screen.
            return true;
        }
    }

}
