/*
 * Shows the category grid: each row gets an image from the app assets named after the category,
 * its name, and a lock overlay that depends on position and in-app purchases. A BillingProcessor
 * created with the adapter answers whether either of two product ids has been bought; rows in the
 * last 40 positions stay locked without one. Tapping an open row starts CategoryDetail with the
 * row position as cat_id, while a locked tap hands off to the hosting Main2 activity's
 * purchaseMethod.
 */
package org.telnerix.learnrussianapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> implements BillingProcessor.IBillingHandler {

    int lastPosition = -1;
    private ArrayList<Categories> category;
    private Context context;
    public BillingProcessor bp;
    Intent intent;



    /**
     * The adapter registers itself as the billing handler, so the processor's callbacks arrive at
     * the methods below.
     */
    public DataAdapter(Context context, ArrayList<Categories> category) {
        this.category = category;
        this.context = context;
        bp = new BillingProcessor(context, "YOUR_LICENSE_KEY", this);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout, viewGroup, false);
        return new ViewHolder(v);
    }



    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // the last 40 categories are locked until purchased
        final int lockpos = category.size() - 40;

        try{
            // Path is the lower-cased category name plus .png under cat_images, e.g. "Train
            // station" loads "cat_images/train station.png"; a RuntimeException from Glide leaves
            // the image unset and the row still binds.
            Glide.with(context).load("file:///android_asset/cat_images/"+category.get(position).getCategory_name().toLowerCase()+".png").into(viewHolder.img);

        }
        catch (RuntimeException e) {

        }
        viewHolder.name.setText(category.get(position).getCategory_name());

        // The three overlay views (tint, lock, background) are always shown or hidden together.
        if(position >=lockpos)
        {   if( bp.isPurchased("romanian_all") || bp.isPurchased("romanian_inapp_cats"))
        {
            viewHolder.tint.setVisibility(View.GONE);
            viewHolder.lock.setVisibility(View.GONE);
            viewHolder.lock_bg.setVisibility(View.GONE);
        }
        else {
            viewHolder.tint.setVisibility(View.VISIBLE);
            viewHolder.lock.setVisibility(View.VISIBLE);
            viewHolder.lock_bg.setVisibility(View.VISIBLE);
        }

        }
        else
        {
            viewHolder.tint.setVisibility(View.GONE);
            viewHolder.lock.setVisibility(View.GONE);
            viewHolder.lock_bg.setVisibility(View.GONE);
        }

        lastPosition = position;

        //add click listener

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // The limit is worked out again from the list size at click time, while position
                // is the one captured at bind.
                int currentLockpos = category.size() - 40;

                if(position >= currentLockpos)
                {
                    // Owning either product opens the category; otherwise the cast below needs the
                    // adapter's context to be a Main2 activity, which runs its purchase flow.
                    if( bp.isPurchased("romanian_all") || bp.isPurchased("romanian_inapp_cats"))
                    {
                        intent = new Intent(context, CategoryDetail.class);
                        intent.putExtra("cat_id", position);
                        v.getContext().startActivity(intent);
                    }else
                        {
                            ((Main2)context).purchaseMethod();
                    }

                }else
                 {
                    intent = new Intent(context, CategoryDetail.class);
                    intent.putExtra("cat_id", position);
                    v.getContext().startActivity(intent);

                }


            }
        });




    }

    /**
     * The billing callbacks do nothing, so a purchase changes the lock overlays only when rows are
     * bound again.
     */
    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {

    }

    @Override
    public int getItemCount() {
        return category.size();
    }
    /**
     * Holds a row's views; tint, lock and lock_bg together form the locked overlay.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private ImageView img;
        public ImageView tint;
        public ImageView lock;
        public ImageView lock_bg;
        public BillingProcessor bp;
        public Dialog dialog;
        public ViewHolder(View view) {
            super(view);

            name = (TextView) view.findViewById(R.id.tv_android);
            img = (ImageView) view.findViewById(R.id.img_android);
            tint = (ImageView) view.findViewById(R.id.tint);
            lock = (ImageView) view.findViewById(R.id.lock);
            lock_bg = (ImageView) view.findViewById(R.id.lockbg);
        }
    }

}
