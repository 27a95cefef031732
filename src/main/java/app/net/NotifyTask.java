/*
 * Posted by DownloadTask to the loader's handler, so imageLoaded receives the downloaded drawable
 * on that handler's thread.
 */
package app.net;

import android.graphics.drawable.Drawable;

/**
 * 执行主线程更新UI  
 *   
 *
 */
final class NotifyTask implements Runnable 
{
	final DownloadTask task;
    private final ImageCallback callback;  
    private final Drawable drawable; 
    NotifyTask(DownloadTask task, ImageCallback callback, Drawable drawable)  
    {  
        this.task = task;  
        this.callback = callback;  
        this.drawable = drawable;
    }  
  
    @Override
    public final void run() 
    {  
    	
    	callback.imageLoaded(drawable);
    }  
}
