/*
 * Loads images from URLs into ImageViews by trying an in-memory FastCacheManager lookup, then an
 * optional file cache through CacheManager, and otherwise downloading on a pool of five threads. A
 * queued PhotoToLoad carries the URL, the target view, the option map and an optional
 * ImageComplete callback. PhotosLoader downloads and decodes the image, optionally subsampled, and
 * applies the tint, circle and size options. It stores the result in both caches and posts a
 * BitmapDisplayer to the UI thread. The displayer sets the bitmap only while the optional "tag"
 * option still matches the view's tag, then fades it in and fires the callback.
 */
package com.taldario.utilities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.taldario.natural_remedies.FastCacheManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	public Map<String, Bitmap> ImageCache = new HashMap<String, Bitmap>();

	public ExecutorService executorService;
	public Activity main;
	/**
	 * Screen density from the activity's display metrics; it turns the dp values in resample_w and
	 * resample_h into pixels.
	 */
	public float density=1;
	public CacheManager cache_file;
	
	public ImageLoader(Activity x){
		this.main=x;
		cache_file = new CacheManager(main);
		DisplayMetrics metrics = main.getResources().getDisplayMetrics();
		
		density = metrics.density;
		// The Wi-Fi branch and the fallback create the same fixed pool of five threads, so the
		// pool does not depend on the network type or on a failed connectivity query.
		boolean connected=false;
		try{
			ConnectivityManager connManager = (ConnectivityManager) main.getSystemService(Activity.CONNECTIVITY_SERVICE);
			NetworkInfo mWifi = connManager.getActiveNetworkInfo();
			if (mWifi != null && mWifi.getType()==ConnectivityManager.TYPE_WIFI){
				executorService = Executors.newFixedThreadPool(5);
				connected=true;
			}
		}catch(Exception ex){}
		if(!connected) executorService = Executors.newFixedThreadPool(5);
	}
	
	// decodifico l'immagine in un'altra forma
	public static Bitmap GetBitmapClippedCircle(Bitmap bitmap) {
		// The output is a square whose side is the shorter source dimension. A circle of half that
		// side is drawn first, and SRC_IN then keeps source pixels only where the circle is
		// opaque. The source is drawn at its own size from the origin, so its top-left square
		// survives: a 200x100 bitmap yields a 100x100 circle cut from its left half.
		final Bitmap outputBitmap;
		if(bitmap.getWidth()>bitmap.getHeight()) outputBitmap = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getHeight(),Bitmap.Config.ARGB_8888);
		else outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getWidth(),Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(outputBitmap);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final float roundPx;
		// Integer division happens before the float conversion, so a 101-pixel side gives a radius
		// of 50.
		if(bitmap.getWidth()>bitmap.getHeight()) roundPx = bitmap.getHeight() / 2;
		else roundPx = bitmap.getWidth() / 2;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawCircle(roundPx, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return outputBitmap;
	}
	    
	/**
	 * Doubles the divisor while both halved dimensions, divided by it, still reach the request.
	 * Example: a 2000x1000 source with a 500x500 request gives halves of 1000 and 500; divisor 1
	 * passes, divisor 2 gives 250 < 500, so the result is 2. A source no larger than the request
	 * keeps 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;
	
	    if (height > reqHeight || width > reqWidth) {
	        final int halfHeight = height / 2;
	        final int halfWidth = width / 2;
	        while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
	            inSampleSize *= 2;
	        }
	    }
	
	    return inSampleSize;
	}
		
	//decode image from web 
	private Bitmap getBitmap(String url,PhotoToLoad p) {
	  // With "resample" set, the bounds-only decode consumes the first stream, so a second
	  // connection fetches the pixels with the computed inSampleSize. resample_w and resample_h
	  // are dp, so 500 at density 2 requests 1000x1000 pixels. Any failure, including a missing or
	  // unparsable size, returns null; finally closes the last stream and disconnects both
	  // connections.
	  HttpURLConnection conn=null, conn2=null;
	  InputStream is=null;
	  try {  
	    Bitmap bitmap=null;
	    URL img_url=new URL(url);
	    conn=(HttpURLConnection)img_url.openConnection();
	    is=conn.getInputStream();
	    
	    if(p.parameter_image.get("resample")!=null){	    	    
	    	//resample
		    BitmapFactory.Options opts = new BitmapFactory.Options();
		    opts.inJustDecodeBounds=true;
		    BitmapFactory.decodeStream(is,null,opts);    
		    is.close();
		    
		    conn2=(HttpURLConnection)img_url.openConnection();
		    is=conn2.getInputStream();
		    opts.inSampleSize = calculateInSampleSize(opts, (int)(Float.parseFloat(p.parameter_image.get("resample_w"))*density), (int)(Float.parseFloat(p.parameter_image.get("resample_h"))*density));
			opts.inJustDecodeBounds=false;	    
	    	bitmap=BitmapFactory.decodeStream(is,null,opts);
			
	    }else{
	    	bitmap=BitmapFactory.decodeStream(is);
	    }
	    return bitmap;
	  } catch (Exception ex){
	     return null;
	  } finally {
	     try { if(is!=null) is.close(); } catch (Exception ex){}
	     if(conn!=null) conn.disconnect();
	     if(conn2!=null) conn2.disconnect();
	  }
	}
	
	/**
	 * Caps the longer side at maxResolution and keeps the aspect ratio; a square source takes the
	 * height branch. Example: 1000x500 with a limit of 400 gives a rate of 0.4 and a size of
	 * 400x200.
	 */
	private Bitmap resizeBitmapImageFn(
		    Bitmap bmpSource, int maxResolution){
		    int iWidth = bmpSource.getWidth();      //Get original width 
		    int iHeight = bmpSource.getHeight();    //Get original height 
		    int newWidth = iWidth ;
		    int newHeight = iHeight ;
		    float rate = 0.0f;
		    if(iWidth > iHeight ) {
		        if(maxResolution < iWidth ) {
		            rate = maxResolution / (float) iWidth ;
		            newHeight = (int) (iHeight * rate);
		            newWidth = maxResolution;
		        }
		    }else {
		        if(maxResolution < iHeight ) {
		            rate = maxResolution / (float) iHeight;
		            newWidth = (int) (iWidth * rate);
		            newHeight = maxResolution;
		        }
		    }
		    return Bitmap.createScaledBitmap(bmpSource, newWidth, newHeight, true);
		}
	
	/**
	 * Lookup order is the memory cache keyed by URL and options, then the file cache named by the
	 * "cache" option, then a background download. A memory hit is skipped when the "tag" option
	 * and the view tag both exist and differ after trimming the option; a file hit skips that
	 * check. parameter_image must be non-null because both branches read it, and a blank URL does
	 * nothing.
	 */
	public void queueImage(String url,ImageView imageView,Map<String,String> parameter_image){
        if(!url.trim().equals("")){
           Bitmap bitmap=FastCacheManager.getInstance(main).ReadImage(url, parameter_image);
           if(bitmap!=null){
        	    if(parameter_image.get("tag")!=null && imageView.getTag()!=null && !parameter_image.get("tag").trim().equals(imageView.getTag())){
        	    	      //non facciamo nulla 
        	    }else imageView.setImageBitmap(bitmap);
           }else{
        	    //tento di leggerla dalla cache
        	    if(parameter_image.get("cache")!=null){
        	    	 Bitmap bitmap_cache=cache_file.read_image_with_cache(parameter_image.get("cache"));
        	    	 if(bitmap_cache!=null){
        	    		 imageView.setImageBitmap(bitmap_cache);
        	    		 return;
        	    	 }
        	    }        
        	
                PhotoToLoad p=new PhotoToLoad(url,imageView,parameter_image);
                executorService.submit(new PhotosLoader(p));
           }
        }
    }
	
	
	/**
	 * Follows the same lookup order as queueImage. The callback fires synchronously on a cache hit
	 * that gets shown; on the download path it travels in PhotoToLoad and BitmapDisplayer calls
	 * it.
	 */
	public void queueImageWithHandler(String url,ImageView imageView,Map<String,String> parameter_image,ImageComplete imagecomplete_handler){
        if(!url.trim().equals("")){
           Bitmap bitmap=FastCacheManager.getInstance(main).ReadImage(url, parameter_image);
           if(bitmap!=null){
        	    if(parameter_image.get("tag")!=null && imageView.getTag()!=null && !parameter_image.get("tag").trim().equals(imageView.getTag())){
        	    	      //non facciamo nulla 
        	    }else{
        	    	imageView.setImageBitmap(bitmap);
        	    	if(imagecomplete_handler!=null) imagecomplete_handler.onImageGet();
        	    }
           }else{
        	    //tento di leggerla dalla cache
        	    if(parameter_image.get("cache")!=null){
        	    	 Bitmap bitmap_cache=cache_file.read_image_with_cache(parameter_image.get("cache"));
        	    	 if(bitmap_cache!=null){
        	    		 imageView.setImageBitmap(bitmap_cache);
        	    		 if(imagecomplete_handler!=null) imagecomplete_handler.onImageGet();
        	    		 return;
        	    	 }
        	    }        
                PhotoToLoad p=new PhotoToLoad(url,imageView,parameter_image);
                p.handler=imagecomplete_handler;
                executorService.submit(new PhotosLoader(p));
           }
        }
    }
			
	private class PhotoToLoad{
        public MenuItem menuitem;
		ImageComplete handler = null;
        public String url;
        public ImageView imageView;
        Map<String,String> parameter_image; // per queste informazioni ad esempio se deve essere circolare o squadrata
        
        public PhotoToLoad(String u, ImageView i,Map<String,String> parameter){
            url=u; 
            imageView=i;
            parameter_image=parameter;
        }
    }
		
	
	//task for the queue 
	class PhotosLoader implements Runnable {
		/**
		 * run executes on a pool thread, so all view work is deferred to BitmapDisplayer through
		 * runOnUiThread.
		 */
		PhotoToLoad photoToLoad;
		PhotosLoader(PhotoToLoad photoToLoad){
			this.photoToLoad=photoToLoad;
		}		
		
		@Override
		public void run() {
			Bitmap bmp=getBitmap(photoToLoad.url,photoToLoad);  //decodifico l'immagine
			
			
			// Options apply in this order. "force_color" recolours every pixel to the parsed
			// colour and keeps its alpha, giving a flat silhouette. "round" then crops to a
			// circle, and "resize_to" caps the longer side of that result.
			if(bmp!=null && photoToLoad.parameter_image!=null){
				if(photoToLoad.parameter_image.get("force_color")!=null){
				    Paint paint = new Paint();
				   
				    paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(photoToLoad.parameter_image.get("force_color")), android.graphics.PorterDuff.Mode.SRC_IN));
				    
				    Bitmap bmpMonochrome = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
				    Canvas canvas = new Canvas(bmpMonochrome);
				    canvas.drawBitmap(bmp, 0, 0, paint);
				    bmp=bmpMonochrome;
				}
				if(photoToLoad.parameter_image.get("round")!=null) bmp=GetBitmapClippedCircle(bmp);
				if(photoToLoad.parameter_image.get("resize_to")!=null) bmp=resizeBitmapImageFn(bmp, Integer.valueOf(photoToLoad.parameter_image.get("resize_to")));
			}
			if(bmp!=null)  {
				// Only decoded bitmaps are cached, so a failed download leaves both caches
				// untouched.
				FastCacheManager.getInstance(main).WriteImage(photoToLoad.url, photoToLoad.parameter_image, bmp);
			
			    //scrivo l'immagine nella cache
			    if(photoToLoad.parameter_image.get("cache")!=null){
			    	  cache_file.write_image(photoToLoad.parameter_image.get("cache"), bmp);
			    }	
			}
			
			// A displayer is posted even when decoding failed; its null check makes that a no-op.
			BitmapDisplayer bd=new BitmapDisplayer(bmp, photoToLoad);
			main.runOnUiThread(bd);
		}
	}
	
	//used to display bitmap in the UI thread
		class BitmapDisplayer implements Runnable{
			Bitmap bitmap;
			PhotoToLoad photoToLoad;
			public BitmapDisplayer(Bitmap b, PhotoToLoad p){
				bitmap=b;
				photoToLoad=p;
			}
			public void run()
			{
				// The tag test guards reused views: the bitmap is dropped when the view now holds
				// a tag different from the trimmed "tag" option. Without an option map, a "tag"
				// option or a view tag, the bitmap is shown. The menu icon and the callback sit
				// inside this condition, so they are skipped whenever the bitmap is not shown.
				if(bitmap!=null && (photoToLoad.parameter_image==null || (photoToLoad.parameter_image.get("tag")==null || photoToLoad.imageView.getTag()==null || (photoToLoad.parameter_image.get("tag").trim().equals(photoToLoad.imageView.getTag()))))){
					
					if(photoToLoad.imageView!=null){
	                    // Both fade options start the same 700 ms fade-in. Exceptions are
	                    // swallowed here, so a null option map ends the animation checks without
	                    // blocking the menu icon or the callback.
	                    try {
	                    	photoToLoad.imageView.setImageBitmap(bitmap);
							if(photoToLoad.parameter_image.get("animation")!=null){
								  AlphaAnimation anim1 = new AlphaAnimation(0.0f, 1.0f);
	                    		  anim1.setInterpolator(new DecelerateInterpolator());
	  	                          anim1.setDuration(700);
	  	                          photoToLoad.imageView.startAnimation(anim1);
							}
	                        if(photoToLoad.parameter_image.get("animation_long")!=null){
							      AlphaAnimation anim1 = new AlphaAnimation(0.0f, 1.0f);
                   		          anim1.setInterpolator(new DecelerateInterpolator());
 	                              anim1.setDuration(700);
 	                              photoToLoad.imageView.startAnimation(anim1);
						   }
	                      

	                    }catch (Exception ex) {}
                    
					}
                    
                    if(photoToLoad.menuitem!=null) {
                    	BitmapDrawable d = new BitmapDrawable(main.getResources(), bitmap);
                    	if((photoToLoad.parameter_image!=null) && (photoToLoad.parameter_image.get("drawable_color")!=null)) d.setColorFilter(Color.parseColor(photoToLoad.parameter_image.get("drawable_color")),PorterDuff.Mode.SRC_ATOP);
                    	photoToLoad.menuitem.setIcon(d);                    	
                    }
                    if(photoToLoad.handler!=null) {
                    	try{
                    		photoToLoad.handler.onImageGet();
                    	}catch(Exception ex){}
                    }
                    
				}
						
			}
		}
	
}
