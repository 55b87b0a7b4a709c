/*
 * Supplies the pages of an image carousel from a list of image URLs. Each page first tries a
 * cached bitmap sized to the screen width. On a hit, the bitmap shows at once. On a miss, a
 * progress bar shows and an AndroidQuery bitmap callback loads the image. That callback either
 * sets the bitmap or reveals the page's reload layout and passes it to the registered ReloadClick
 * listener. The static mImageShowing flag records whether the most recently bound page found its
 * image in the cache.
 */
package com.melvozo.approval.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.lanvezo.project.R;
import com.melvozo.approval.view.image.ImageUtility;
import com.melvozo.approval.view.image.ScaleImageView;

import java.util.ArrayList;

/** 
 * 图片轮播列表适配器
 */
public class ShowImageAdapter extends BaseAdapter {
    private ArrayList<String> images;
    /** 记录屏幕宽度 */
    private int mScreenWidth;
    /**
     * Screen height minus 25 dp, worked out in the constructor.
     */
    private int mScreenHeight;
    
    /** 判断图片是否显示的标志*/
    public static boolean mImageShowing = false;
    
    /**
     * Bitmap callback that also carries the position of the page it loads for.
     */
    class BitmapAjaxCallbackExt extends BitmapAjaxCallback{
        int mPosition;
        public BitmapAjaxCallbackExt(int position){
            mPosition = position;
        }
    };
    
    private class ViewHolder {

    	/** 原来的图片显示控件*/
        ScaleImageView mScaleImage;
        /** 默认的本地图片显示控件*/
        ImageView mDefaultImage;
        /** 提醒信息*/
        TextView mTextView;
        /** 进度条*/
        ProgressBar mProgressBar;
    }

    /** context */
    private Context mContext;
    
    public ShowImageAdapter(Context context, ArrayList<String> images) {
		super();
		this.mContext = context;
		this.images = images;
		
		mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
		mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
		// 25 dp is converted to pixels and rounded up. For example, density 2.0 gives 50 px, so a
		// 1920 px tall screen yields 1870.
		mScreenHeight = mScreenHeight - (int)Math.ceil(25 * context.getResources().getDisplayMetrics().density);
	}

	@Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    public View getView(final int position,  View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.show_image_adapter, parent, false);
            viewHolder.mScaleImage = (ScaleImageView)convertView.findViewById(R.id.gallery_image);
            viewHolder.mDefaultImage = (ImageView)convertView.findViewById(R.id.default_image);
            viewHolder.mTextView = (TextView)convertView.findViewById(R.id.btn_reload_text);
            viewHolder.mProgressBar = (ProgressBar)convertView.findViewById(R.id.progressbar_waitting);
            convertView.setTag(viewHolder);
        }
        else {
        	viewHolder = (ViewHolder) convertView.getTag();
        }
        
        // These final copies let the load callback reach this page's views after getView has
        // returned.
        final View view = convertView;
        // This row's own reload layout, so a failed load shows the prompt on the row it loaded for.
        final LinearLayout reloadLayout = (LinearLayout)convertView.findViewById(R.id.btn_reload);
        final String imageUrl = images.get(position);
        // Clears the bitmap a recycled page may still hold and tags the view with the URL it now
        // shows.
        viewHolder.mScaleImage.setImageDrawable(null);
        viewHolder.mScaleImage.setTag(imageUrl);
        
        // A null or empty URL skips loading and leaves the image view cleared.
        if(imageUrl != null && imageUrl.length() > 0) {

        	Bitmap cache = ImageUtility.getCachedImage(mContext, imageUrl, mScreenWidth, true);
        	if (cache != null) {
        		mImageShowing = true;
        		viewHolder.mProgressBar.setVisibility(View.GONE);
        		viewHolder.mScaleImage.setImageBitmap(cache);
        		convertView.findViewById(R.id.default_image).setVisibility(View.GONE);
        	}
        	else {
        		mImageShowing = false;
        		viewHolder.mProgressBar.setVisibility(View.VISIBLE);
        		// While the image loads, the view is sized to the full screen width and the
        		// reduced height.
        		viewHolder.mScaleImage.setImageWidth(mScreenWidth);
        		viewHolder.mScaleImage.setImageHeight(mScreenHeight);

        		ImageUtility.loadImage(viewHolder.mScaleImage, imageUrl, mScreenWidth, 
        				0, new BitmapAjaxCallbackExt(position){

        					@Override
        					public void callback(String url, ImageView iv,
        							Bitmap bm, AjaxStatus status) {   
        						// On success the bitmap replaces the default image. On failure
        						// (null bitmap) the reload layout shows and, if a listener is set,
        						// is handed to it.
        						if(bm != null) {
        							iv.setImageBitmap(bm);  
        							view.findViewById(R.id.default_image).setVisibility(View.GONE);
        						}else {
        							reloadLayout.setVisibility(View.VISIBLE);
        							if(reload != null){
                                       reload.reloadClick(reloadLayout);
        							}
        						}
        					}  }, true, viewHolder.mProgressBar );
        	}
        }
        return convertView;
    }
    
    /**
     * Receives the reload layout of each page whose load failed. It stays null until
     * setOnReloadClickListener is called.
     */
    private ReloadClick reload;
    
    /** 点击加载*/
    public interface ReloadClick{
    	public void reloadClick(LinearLayout view);
    }
    
    /** 添加监听器*/
    public void setOnReloadClickListener(ReloadClick clickListener){
    	reload = clickListener;
    }
}
