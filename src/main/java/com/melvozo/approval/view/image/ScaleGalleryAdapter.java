/*
 * Binds each ImageUrl to a Gallery item inflated from scalegallery_item, reusing recycled views
 * through a ViewHolder kept in the view's tag. getView shows the org_img picture straight from
 * ImageUtility's cache when it is present. Otherwise it shows the progress bar, gives the
 * ScaleImageView a screen-sized placeholder size and hands loading to ImageUtility.loadImage with
 * a callback that sets the bitmap with the zoom_out animation. Only org_img is read from each
 * item; thm_img and visible are not used. The static mImageShowing flag records whether the last
 * bound item came from the cache.
 */
package com.melvozo.approval.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.lanvezo.project.R;

import java.util.ArrayList;
import java.util.List;

public class ScaleGalleryAdapter extends BaseAdapter {
    private static final boolean DEBUG = false;
    static final String TAG = "ScaleGalleryAdapter";
    
    /**
     * This flag is static, so it is shared by all adapters. It reflects whichever item getView
     * bound last.
     */
    public static boolean mImageShowing = false;
    
    private Context mContext;
    List<ImageUrl> mListData;

    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Only mContext is set here, so mListData must be assigned before use because getCount and
     * getView read it, and both screen sizes stay 0.
     */
    public ScaleGalleryAdapter(Context context) {
        mContext = context;
    }

    public ScaleGalleryAdapter(Context context, ArrayList<ImageUrl> listData) {
        mContext = context;
        mListData = listData;

        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Same usable height as ScaleGallery: heightPixels less ceil(25 × density).
        mScreenHeight = context.getResources().getDisplayMetrics().heightPixels
                - (int) Math.ceil((25 * context.getResources()
                        .getDisplayMetrics().density));
    }

    public int getCount() {
        return mListData.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, boxed, not the ImageUrl; getItemId likewise returns the
        // position.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final String org_img_url = mListData.get(position).getOrg_img();
        ViewHolder mHolder;
        
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            mHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.scalegallery_item, parent,
                    false);

            mHolder.mGalleryImage = (ScaleImageView) convertView.findViewById(R.id.gallery_image);
            mHolder.mDefaultImage = (ImageView)convertView.findViewById(R.id.default_image);
            mHolder.mProgressBar = (ProgressBar)convertView.findViewById(R.id.progressbar_waitting);
            convertView.setTag(mHolder);
        } else {
            // A recycled view reuses the holder stored in its tag instead of repeating
            // findViewById.
            mHolder = (ViewHolder) convertView.getTag();
        }
        
        //Load image
        mHolder.mGalleryImage.setImageDrawable(null);
        // The line before clears any picture a recycled view still holds from an earlier position;
        // the view is then tagged with this item's URL.
        mHolder.mGalleryImage.setTag(org_img_url);

        // A null or empty URL leaves the picture blank and leaves the progress bar and default
        // image as the layout or the previous binding left them.
        if(org_img_url != null && org_img_url.length() > 0){
            //add cache for load performance
            Bitmap bitmap = ImageUtility.getCachedImage(mContext, org_img_url, mScreenWidth, true);
            if(bitmap != null){
                mImageShowing = true;
                mHolder.mGalleryImage.setImageBitmap(bitmap);
                mHolder.mDefaultImage.setVisibility(View.INVISIBLE);
                mHolder.mProgressBar.setVisibility(View.GONE);
            }else{
                mImageShowing = false;
                mHolder.mProgressBar.setVisibility(View.VISIBLE);
                // Screen-sized dimensions give ScaleGallery's size checks, which multiply the
                // scale by these values, something to work with before the real bitmap arrives.
                mHolder.mGalleryImage.setImageWidth(mScreenWidth);
                mHolder.mGalleryImage.setImageHeight(mScreenHeight);
                
                ImageUtility.loadImage(mHolder.mGalleryImage, org_img_url,
                        mScreenWidth, 0, new BitmapAjaxCallbackExt(position){

                            @Override
                            public void callback(String url, ImageView iv,
                                    Bitmap bitmap, AjaxStatus status) {
                                // A null bitmap leaves the view empty; this path does not hide the
                                // default image.
                                if (bitmap != null) {
                                    iv.setImageBitmap(bitmap);
                                    iv.setAnimation(AnimationUtils
                                            .loadAnimation(mContext, R.anim.zoom_out));
                                }
                            }
                            
                        }, true, mHolder.mProgressBar);
            }
        }

        return convertView;
    }
    
    /**
     * Static, so callers need no adapter instance.
     */
    public static boolean getCurrentImageItemShowing(){
        return mImageShowing;
    }
      
    private class ViewHolder {
        private ScaleImageView mGalleryImage;
        private ImageView mDefaultImage;
        ProgressBar mProgressBar;
    }
    
    /**
     * Carries in mPosition the position of the item the load was started for.
     */
    class BitmapAjaxCallbackExt extends BitmapAjaxCallback {
        int mPosition;
        
        public BitmapAjaxCallbackExt(int position) {
            super();
            mPosition = position;
        }
    }
}
