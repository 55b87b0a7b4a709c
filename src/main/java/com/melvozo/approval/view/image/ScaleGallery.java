/*
 * Extends Gallery so that the picture in the selected item, the view with id gallery_image, can be
 * pinch-zoomed, double-tap zoomed, dragged when larger than the screen and pulled back vertically
 * on release, while drags on a picture that fits still page the Gallery. Each handler looks up
 * that view again and stores it in the shared imageView field. On ACTION_UP, onTouchEvent
 * refreshes imageView before super.onTouchEvent lets Gallery's own gesture handling call onScroll
 * and onFling. The touch listener records the selected position in pos on ACTION_DOWN, and onFling
 * pages only while that position is unchanged. Every constructor first passes the screen size to
 * the static ScaleImageView.setScreenSize.
 */
package com.melvozo.approval.view.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.lanvezo.project.R;

/** 
 * The view class which is responsive to double touch zoom, single and double touch scroll, tap, fling, etc. 
 */  
  
public class ScaleGallery extends Gallery{
    private static final boolean DEBUG = false;
    static final String TAG = "BigGallery";
    
    private GestureDetector gestureScanner;  
    private OnViewClick onViewClick;
    /**
     * Overwritten by each handler with the selected item's gallery_image view, or null when there
     * is no selected view.
     */
    public ScaleImageView imageView;
      
    /**
     * Field initializers run after the Gallery super constructor returns, so getResources works
     * here and both sizes are set before each constructor body calls setImageViewScreenSize.
     */
    private int mScreenWidth = getResources().getDisplayMetrics().widthPixels;
    /**
     * Usable height is heightPixels less ceil(25 × density). At density 2.0 on a 1920 px tall
     * display that is 1920 − 50 = 1870. ScaleGalleryAdapter uses the same formula.
     */
    private int mScreenHeight = getResources().getDisplayMetrics().heightPixels - (int)Math.ceil((25 * getResources().getDisplayMetrics().density));
    
    /**
     * Selected position captured on ACTION_DOWN by the touch listener and compared in onFling. In
     * galleries built by the other two constructors it keeps its default of 0.
     */
    private int pos;
  
    public interface OnViewClick{  
        /** 
         * called when single tap is done 
         * @param e 
         */  
        public void viewClick(MotionEvent e);  
    }  
      
    public ScaleGallery(final Context context) {  
        super(context);  
        setImageViewScreenSize(mScreenWidth, mScreenHeight);
        gestureScanner = new GestureDetector(new MySimpleGesture());
    }  
  
    public ScaleGallery(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
        setImageViewScreenSize(mScreenWidth, mScreenHeight);
        gestureScanner = new GestureDetector(new MySimpleGesture());
    }  
  
    public ScaleGallery(Context context, AttributeSet attrs) {
    	
        super(context, attrs);  
        setImageViewScreenSize(mScreenWidth, mScreenHeight);
        // Only this constructor sets the pinch listener; every constructor creates gestureScanner,
        // which onTouchEvent relies on.
        gestureScanner = new GestureDetector(new MySimpleGesture());
        
        setOnTouchListener(new OnTouchListener() {
        	// Finger distance at the first two-finger move of this gesture; 0 means not yet
        	// measured.
        	float baseValue;
        	// Scale at ACTION_DOWN. Each pinch step zooms relative to this value, not relative to
        	// the previous step.
        	float originalScale;
            @Override
        	public boolean onTouch(View v, MotionEvent event) {
        		View view = getSelectedView();
                imageView = view == null ? null : (ScaleImageView) view.findViewById(R.id.gallery_image);
        		if(imageView instanceof ScaleImageView){
	        			//Down
	            		if (event.getAction() == MotionEvent.ACTION_DOWN) {
	                     // Reset on each new touch so the next two-finger move takes a fresh
	                     // reference distance.
	                     baseValue = 0;
	                     originalScale = imageView.getScale();
                         pos = getSelectedItemPosition();
	            		}
            		
	            		//Move
           		    if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2) {
                                 float x = event.getX(0) - event.getX(1);
                                 float y = event.getY(0) - event.getY(1);
                                 float value = (float) Math.sqrt(x * x + y * y);// 计算两点的距离
                                 // The first two-finger move only stores the distance; zooming
                                 // starts on the next move.
                                 if(baseValue==0){
                                  baseValue = value;
                                 }else{
                                  // Example: fingers 200 px apart at first and 300 px now give
                                  // 1.5, so with originalScale 2.0 the target scale is 3.0.
                                  float scale = value/baseValue;// ratio of the current distance to the initial distance
                                  // event.getX(1) + x equals event.getX(0), and likewise for y, so
                                  // the zoom is centred on the first pointer's position.
                                  imageView.zoomTo(originalScale*scale, event.getX(1) + x, event.getY(1) + y);
                                 }
            		}
        		}
        		// Returning false leaves the event unconsumed, so it still reaches onTouchEvent
        		// and the Gallery's own gesture handling.
        		return false;
        	}
    	});
        
    } 
    
    /**
     * Passes the size to a static method of ScaleImageView rather than to one instance.
     */
    private void setImageViewScreenSize(int nScreenWidth, int nScreenHeight){
    	ScaleImageView.setScreenSize(nScreenWidth, nScreenHeight);
    }
  
    /**
     * Chooses between paging the Gallery through super.onScroll and panning the picture with
     * postTranslate. distanceX and distanceY are the previous position minus the current one, so
     * positive values mean the finger moved left or up. Whichever branch runs, the method returns
     * false.
     */
    @Override  
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,  
            float distanceY) { 
        View view = getSelectedView();
        imageView = view == null ? null : (ScaleImageView) view.findViewById(R.id.gallery_image);
        if(imageView instanceof ScaleImageView){
        	float v[] = new float[9];  
        	Matrix m = imageView.getImageMatrix();  
        	m.getValues(v);  
        	  
        	// On-screen size is the current scale times the image's own dimensions.
        	float width = imageView.getScale() * imageView.getImageWidth();  
            float height = imageView.getScale() * imageView.getImageHeight(); 
        	
        	// A picture that fits in both directions never pans, so every drag pages.
        	if((int)width <= mScreenWidth && (int)height <= mScreenHeight){
        		super.onScroll(e1, e2, distanceX, distanceY);
        	}else if((int)width <= mScreenWidth && (int)height > mScreenHeight){
        		// MTRANS_Y of the image matrix is the picture's top edge in view coordinates, so
        		// bottom is where its lower edge lies.
        		float top = v[Matrix.MTRANS_Y];  
                float bottom = top + height;
                
                // getGlobalVisibleRect gives the item view's visible area in screen coordinates.
                // When a view edge lies inside the screen, the view itself is offset and the drag
                // goes to the Gallery instead of the picture.
                Rect rect = new Rect();
            	imageView.getGlobalVisibleRect(rect);
            	
                if(Math.abs(distanceX) > Math.abs(distanceY)){
                	super.onScroll(e1, e2, distanceX, distanceY);
                }else if(distanceY > 0){
                	// Finger moving up: page if the view's top lies below the 25 × density band or
                	// the picture's bottom is already above mScreenHeight; otherwise pan.
                	if(rect.top > Math.ceil((25 * getContext().getResources().getDisplayMetrics().density))){
                		super.onScroll(e1, e2, distanceX, distanceY);
                	}else if(bottom < mScreenHeight){
                		super.onScroll(e1, e2, distanceX, distanceY);
                	}else{
                    	imageView.postTranslate(-distanceX, -distanceY); 
                	}
                }else if(distanceY < 0){
                	// Finger moving down: page if the view's bottom is above mScreenHeight or the
                	// picture's top has come below 0; otherwise pan.
                	if(rect.bottom < mScreenHeight){
                		super.onScroll(e1, e2, distanceX, distanceY);
                	}else if(top > 0){
                		super.onScroll(e1, e2, distanceX, distanceY);
                	}else{
                    	imageView.postTranslate(-distanceX, -distanceY); 
                	}
                }  
        	}else if((int)width > mScreenWidth){
        		float left = v[Matrix.MTRANS_X];  
                float right = left + width;
                
                Rect rect = new Rect();
            	imageView.getGlobalVisibleRect(rect);
            	
                // Example: a 2160 px wide picture on a 1080 px screen at left −500 has right 1660,
                // so a leftward drag of 20 pans it. Once right drops below 1080, the drag pages to
                // the next item instead.
                if(distanceX > 0){
                	if(rect.left > 0){
                		super.onScroll(e1, e2, distanceX, distanceY);
                	}else if(right < mScreenWidth){
                		super.onScroll(e1, e2, distanceX, distanceY);
                	}else{
                    	imageView.postTranslate(-distanceX, -distanceY); 
                	}
                }else if(distanceX < 0){
                	// Rightward drag: pans until the picture's left edge passes 0 or the view's
                	// right edge is inside the screen.
                	if(rect.right < mScreenWidth){
                		super.onScroll(e1, e2, distanceX, distanceY);
                	}else if(left > 0){
                		super.onScroll(e1, e2, distanceX, distanceY);
                	}else{
                    	imageView.postTranslate(-distanceX, -distanceY); 
                	}
                } 
        	}
        }else{
            // No selected gallery_image view, so plain Gallery scrolling applies.
            super.onScroll(e1, e2, distanceX, distanceY);
        }

        return false;
    } 
    
    /**
     * Image moved one position to the next position when fling
     */
    @Override  
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,  
            float velocityY) {
        // target_position stays -1 when already at the first or last item in that direction, and
        // the selection then stays where it is.
        if (pos == getSelectedItemPosition()) {
            // Paging runs only while the selection still matches pos from ACTION_DOWN, so a
            // gesture whose scrolling already changed the selection does not move it again.
            int keyEvent = -1;
            int target_position = -1;
            // isScrollingLeft is true when the finger ended to the right of where it began, and
            // that maps to DPAD_LEFT, the previous item.
            if (isScrollingLeft(e1, e2)) { // Check if scrolling left
                keyEvent = KeyEvent.KEYCODE_DPAD_LEFT;
                if (getSelectedItemPosition() > 0) {
                    target_position = getSelectedItemPosition() - 1;
                }
            } else {
                keyEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
                if (getSelectedItemPosition() < getCount() - 1) {
                    target_position = getSelectedItemPosition() + 1;
                }
            }
            // imageView is the selected item's image, set by onTouchEvent on this ACTION_UP. When
            // its picture is showing, the move goes through a DPAD key press; otherwise it goes
            // through setSelection.
            if (imageView != null && imageView.getDrawable() != null){
                onKeyDown(keyEvent, null);
            }else if (target_position != -1){
                setSelection(target_position, true);
            }
        }
        
        // Returning true without calling super.onFling skips Gallery's own fling, so a fling moves
        // at most one item.
        return true;
    }
    
    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        // Equal x counts as not left, so such a fling heads towards the next item.
        if (e2.getX() > e1.getX()) {
            // Check if scrolling left
            return true;
        }
        return false;
    }
  
    @Override  
    public boolean onTouchEvent(MotionEvent event)  
    { 
    	// The detector sees every event first so that double taps and single taps are recognised.
    	// Its result is ignored, and the event always continues to super.
    	gestureScanner.onTouchEvent(event);
        switch(event.getAction()){  
            case MotionEvent.ACTION_UP:
            	View view = getSelectedView();
                imageView = view == null ? null : (ScaleImageView) view.findViewById(R.id.gallery_image);
            	
            	if(imageView instanceof ScaleImageView){
	                float width = imageView.getScale() * imageView.getImageWidth();  
	                float height = imageView.getScale() * imageView.getImageHeight(); 
	              //when small than screen do nothing
	                if((int)width <= mScreenWidth && (int)height <= mScreenHeight){
	                	break;
	                }
	                
	                float v[] = new float[9];  
	                Matrix m = imageView.getImageMatrix();  
	                m.getValues(v);  
	                float top = v[Matrix.MTRANS_Y];  
	                float bottom = top + height;
	                
	                // Pulls a gap at the top back. Example: height 2400 on a 1870 px screen with
	                // top 100 moves up by 100, so the top edge sits at 0.
	                if (top > 0) {  
	                	imageView.postTranslateDur(-top, 200f);  
	                }  
	                // Pulls a gap at the bottom back: with top −700 the bottom is 1700, so the
	                // picture moves down by 170. When the picture is wider but not taller than the
	                // screen, both checks can hold and both moves are requested.
	                if (bottom < mScreenHeight) {  
	                	imageView.postTranslateDur(mScreenHeight - bottom,  
	                            200f);  
	                }  
              
            	}
                break;  
        }  
        // Gallery's own gesture handling runs after the snap, and it is what invokes onScroll and
        // onFling above.
        return super.onTouchEvent(event); 
    } 
  
    /**
     * Handles only double tap and single tap; the Gallery's own detector drives scroll and fling.
     */
    private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {  
        @Override
        public boolean onDoubleTap(MotionEvent e) {
        	View view = getSelectedView();
            imageView = view == null ? null : (ScaleImageView) view.findViewById(R.id.gallery_image);
            
        	if(imageView instanceof ScaleImageView){
	            // Toggles around the screen centre: above getScaleRate it zooms back down to the
	            // rate, and at or below the rate it zooms to 1.0. Example: with rate 0.5, a scale
	            // of 2.0 goes to 0.5, and a second double tap goes to 1.0.
	            if (imageView.getScale() > imageView.getScaleRate()) {  
	            	imageView.zoomTo(imageView.getScaleRate(), mScreenWidth / 2,  
	                        mScreenHeight / 2, 200f);  
	            } else {  
	            	imageView.zoomTo(1.0f, mScreenWidth / 2,  
	                        mScreenHeight / 2, 200f);  
	            } 
        	}
            // Reports the double tap as handled even when no picture was found.
            return true;  
        }  
  
        @Override  
        public boolean onSingleTapUp(MotionEvent e) {  
            // With no listener set, single taps are only passed on to the superclass.
            if (onViewClick != null)  
                onViewClick.viewClick(e);  
            return super.onSingleTapUp(e);  
        }  
    }  
  
    /**
     * Replaces any earlier listener; null turns single-tap reporting off.
     */
    public void setOnViewClickListener(OnViewClick vc){  
        onViewClick = vc;  
    }  
}
