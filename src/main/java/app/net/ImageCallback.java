/*
 * Receives an image once ImageLoader's background download finishes; the call is delivered through
 * the loader's handler.
 */
package app.net;

import android.graphics.drawable.Drawable;

/**
 * 图片加载回调接口
 *   
 *
 */
public interface ImageCallback 
{  
    public void imageLoaded(Drawable imageDrawable);  
}
