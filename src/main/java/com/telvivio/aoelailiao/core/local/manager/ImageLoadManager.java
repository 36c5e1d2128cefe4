/*
 * Loads images into ImageViews with Glide through one shared RequestOptions that caches all data
 * on disk and, because of autoClone, copies itself on each change instead of being altered. Head
 * images show a default drawable at once and keep it as placeholder and error image. Picture
 * messages tag the view with their URL, load a local file derived from that URL when one exists
 * and is not empty, and otherwise load the network URL. A failed local load retries from the
 * network. Results reach the callback only while the view's tag still equals the requested URL, so
 * a reused view never gets another message's image. A Volley queue and a raw byte request type are
 * also kept here.
 */
package com.telvivio.aoelailiao.core.local.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.callback.PicMessageDisplayCallback;
import com.telvivio.aoelailiao.core.BaseManager;
import com.telvivio.aoelailiao.protobuf.ImageMsgInfo;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.FileUtil;
import com.telvivio.aoelailiao.util.PicUtil;
import com.telvivio.swapshop.library.log.Log;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import volley.NetworkResponse;
import volley.ParseError;
import volley.Request;
import volley.RequestQueue;
import volley.Response;
import volley.toolbox.HttpHeaderParser;
import volley.toolbox.Volley;

@SuppressLint("NewApi")
public class ImageLoadManager extends BaseManager {

	/**
	 * Created lazily on the first getInstant call and then reused for the life of the process.
	 */
	private static ImageLoadManager instance;
	/**
	 * Stays null until initVollyQueue runs, which needs the context inherited from BaseManager to
	 * be set.
	 */
	private RequestQueue requestQueue;
	private Bitmap bitmap;
	/**
	 * autoClone makes each later transform or placeholder call return a copy, so each request
	 * below starts from the same disk-cache-only base.
	 */
	private RequestOptions requestOptions =new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).autoClone();

	private ImageLoadManager(){

	}

	public static ImageLoadManager getInstant(){
		if(instance == null){
			instance = new ImageLoadManager();
		}
		return instance;
	}

	/**
	 * Builds the queue from the inherited context, so it must run after that context is assigned.
	 */
	public void initVollyQueue(){
		requestQueue = Volley.newRequestQueue(context);
	}

	@Override
	public void reset() {
	}

	public void displayHeadImageView( Context context, final ImageView imageView ,String imageUrl , int defaultImageRes , boolean isCircle ){

		// Zero means the caller has no preference, so the generic user drawable is used for the
		// default, placeholder and error images.
		if( defaultImageRes == 0 ){
			defaultImageRes = R.drawable.tt_default_user;
		}
		// The default is shown before any load, so the view never keeps a stale picture while a
		// request is pending.
		imageView.setImageResource(defaultImageRes);
		//如果是头像URL为空 则显示默认头像

		if(TextUtils.isEmpty(imageUrl)){
			// Clearing cancels any earlier Glide request into this view, so a late result for a
			// previous URL cannot replace the default. The default is then set again because
			// clearing may reset the drawable.
			Glide.with(context).clear(imageView);
			imageView.setImageResource( defaultImageRes );
		}else{

			// Center-crops and then rounds the corners with a 5dp radius, converted to pixels, and
			// a zero margin. The default image also stands in while loading and on failure.
			Glide.with(context)
					.load(imageUrl)
					.apply(requestOptions.transform(new MultiTransformation(new  CenterCrop(), new RoundedCornersTransformation( CommonUtil.dip2px(5, context),0)))
							.placeholder( defaultImageRes)
							.error( defaultImageRes))
					.into(imageView);

		}

	}
	/**
	 * Same flow as the variant above, but the caller's transformation runs after the center crop
	 * instead of the fixed 5dp rounding.
	 */
	public void displayHeadImageView( Context context, final ImageView imageView ,String imageUrl , int defaultImageRes , Transformation transformation ){

		// A zero resource falls back to the generic user drawable.
		if( defaultImageRes == 0 ){
			defaultImageRes = R.drawable.tt_default_user;
		}
		imageView.setImageResource(defaultImageRes);
		//如果是头像URL为空 则显示默认头像

		if(TextUtils.isEmpty(imageUrl)){
			// Cancels any pending request so an older URL cannot later overwrite the default.
			Glide.with(context).clear(imageView);
			imageView.setImageResource( defaultImageRes );
		}else{

			Glide.with(context)
					.load(imageUrl)
					.apply(requestOptions.transforms(new MultiTransformation(new  CenterCrop(), transformation))
							.placeholder( defaultImageRes)
							.error( defaultImageRes))
					.into(imageView);

		}

	}

	/**
	 * Makes no empty-URL check and sets no default up front. resId serves only as Glide's
	 * placeholder and error image, and the transformation runs after the center crop.
	 */
	public void loadBitmap(Context context,String pic_url,int resId, ImageView imageView, Transformation transformation) {
		Glide.with(context)
				.load(pic_url)
				.apply(requestOptions.transforms(new  CenterCrop(), transformation)
						.placeholder( resId)
						.error( resId))
				.into(imageView);
	}

	/**
	 * Plain load with the shared disk-cache options, no transformation, and resId as placeholder
	 * and error image.
	 */
	public void loadBitmap(Context context,String pic_url,int resId, ImageView imageView) {
		Glide.with(context)
				.load(pic_url)
				.apply(requestOptions
						.placeholder( resId)
						.error( resId))
				.into(imageView);
	}

	/**
	 * Hands a decoded Bitmap back to the caller.
	 */
	public interface GetBitmapCallback{
		void getBitmap(Bitmap bitmap);
	}

	/** 显示图片消息 */
	public void displayPictureMessageImageView(final Context context, final ImageView imageView , ImageMsgInfo imageMsgInfo ,
											   int defaultImageRes , final int imageWidth , final int imageHeight , int x , int y , final PicMessageDisplayCallback displayComplete  ){
		//1. 设置默认图片
		imageView.setImageResource( defaultImageRes );
		//2.重新设置图片大小
 		PicUtil.setImageLayoutParam(context, imageView, imageMsgInfo );
 		// Layout params are applied before this check. A missing message info ends with a null
 		// result and leaves the default image in place.
 		if(imageMsgInfo == null){
 			displayComplete.onDisplayComplete(null);
 			return;
 		}
		//3. 如果是图片url为空 则显示默认图片
		if(TextUtils.isEmpty(imageMsgInfo.image_url)){
			displayComplete.onDisplayComplete(null);
			return;
		}

		final String imageUrl = imageMsgInfo.image_url;
		com.telvivio.swapshop.library.utils.TextUtils.getTagMd5(imageUrl);
		// Local cache location derived from the message URL. The file at this path decides whether
		// the first attempt is local or network.
		final String image_path = FileUtil.getImagePath(context, imageUrl);
		// The tag marks which URL this view currently wants. Every listener below compares against
		// it so that results for a view already reused by another message are dropped.
		imageView.setTag(R.id.imageloader_uri, imageUrl);
		File file = new File(image_path);
		// Only an existing non-empty file is tried locally. A zero-length file goes straight to
		// the network branch.
		if (file.exists() && file.length() > 0) {
			Glide.with(context)
					.load(file)
					.apply(requestOptions.transforms(new CenterCrop(), new RoundedCornersTransformation( CommonUtil.dip2px(10, context),0)))
					.addListener(new RequestListener<Drawable>() {
						@Override
						public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
							//加载本地图片失败，则重新网络加载，防止本地图片失效
							if (imageView.getTag(R.id.imageloader_uri) != null && imageUrl
									.equals(imageView.getTag(R.id.imageloader_uri))) {
								// Network address for the same image, used as a second attempt
								// when the local file cannot be decoded.
								String real_img_url = FileUtil.getRealUrl(imageUrl);

								Glide.with(context)
										.load(real_img_url)
										.apply(requestOptions.transforms(new  CenterCrop(), new RoundedCornersTransformation( CommonUtil.dip2px(10, context),0)))
										.addListener(new RequestListener<Drawable>() {
											@Override
											public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
												//网络图片加载失败，回调空图片
												if (imageView.getTag(R.id.imageloader_uri) != null && imageUrl
														.equals(imageView.getTag(R.id.imageloader_uri))) {
													displayComplete.onDisplayComplete(null);
												}
												// Returning false leaves the failure for Glide to
												// finish handling on the view.
												return false;
											}

											@Override
											public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
												if (imageView.getTag(R.id.imageloader_uri) != null && imageUrl
														.equals(imageView.getTag(R.id.imageloader_uri)) ) {
													// An animated GIF has no single Bitmap to hand back,
													// so the caller gets null while Glide still shows
													// the animation. A drawable of any other type gets
													// no callback at all.
													if (resource instanceof GifDrawable) {
														displayComplete.onDisplayComplete(null);
													} else if (resource instanceof BitmapDrawable) {
														Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
														displayComplete.onDisplayComplete(bitmap);
													}
												}
												// Returning false lets Glide put the drawable into
												// the view as usual.
												return false;
											}
										})
										.into(imageView);
							}
							// Also returned when the tag no longer matches, in which case no retry
							// or callback happens.
							return false;
						}

						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
							// Same tag check as in the network listener, so only the still-wanted
							// URL reports a result.
							if (imageView.getTag(R.id.imageloader_uri) != null && imageUrl
									.equals(imageView.getTag(R.id.imageloader_uri))) {
								if (resource instanceof GifDrawable) {
									displayComplete.onDisplayComplete(null);
								} else if (resource instanceof BitmapDrawable) {
									Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
									displayComplete.onDisplayComplete(bitmap);
								}
							}
							return false;
						}
					})
					.into(imageView);

		} else {
			// No usable local copy, so the image is loaded from the network only, with no local
			// fallback.
			final String real_img_path = FileUtil.getRealUrl(imageUrl);

			Glide.with(context)
					.load(real_img_path)
					.apply(requestOptions.transforms(new  CenterCrop(), new RoundedCornersTransformation( CommonUtil.dip2px(10, context),0)))
					.addListener(new RequestListener<Drawable>() {
						@Override
						public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
							//网络图片加载失败，回调空图片
							if (imageView.getTag(R.id.imageloader_uri) != null && imageUrl
									.equals(imageView.getTag(R.id.imageloader_uri))) {
								// Network failure reports null only if the view still wants this
								// URL.
								displayComplete.onDisplayComplete(null);
							}
							return false;
						}

						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
							// Delivers the Bitmap for static images and null for GIFs, as in the
							// local branch.
							if (imageView.getTag(R.id.imageloader_uri) != null && imageUrl
									.equals(imageView.getTag(R.id.imageloader_uri))) {
								if (resource instanceof GifDrawable) {
									displayComplete.onDisplayComplete(null);
								} else if (resource instanceof BitmapDrawable) {
									Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
									displayComplete.onDisplayComplete(bitmap);
								}
							}
							return false;
						}
					})
					.into(imageView);
		}
 	}


	/** 显示阅后即焚 图片消息 */
	public void displayPictureBurnMessageImageView(final Context context, final ImageView imageView , String imageUrl ,
												   int defaultImageRes , final int imageWidth , final int imageHeight , int x , int y , final PicMessageDisplayCallback displayComplete  ){
		//1. 设置默认图片
		imageView.setImageResource( defaultImageRes );

		//2. 如果是图片url为空 则显示默认图片
		if(TextUtils.isEmpty(imageUrl)){
			// An empty URL reports null and leaves the default image.
			displayComplete.onDisplayComplete(null);
			return;
		}

		final String imageUrl1 = imageUrl;
		// The local file name is the MD5 tag of the URL inside the picture directory, rather than
		// the path helper used for normal picture messages.
		String tagurl = com.telvivio.swapshop.library.utils.TextUtils.getTagMd5(imageUrl1);
		final String image_path = FileUtil.getPicFilePath(context) + tagurl;
		imageView.setTag(R.id.imageloader_uri, imageUrl1);
		File file = new File(image_path);
		// Unlike normal picture messages, these loads apply neither the shared options nor any
		// crop or corner transformation.
		if (file.exists() && file.length() > 0) {
			Glide.with(context)
					.load(file)
					.addListener(new RequestListener<Drawable>() {
						@Override
						public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
							//加载本地图片失败，则重新网络加载，防止本地图片失效
							if (imageView.getTag(R.id.imageloader_uri) != null && imageUrl1
									.equals(imageView.getTag(R.id.imageloader_uri))) {
								// Retries from the network address when the local file fails to
								// load, provided the view still wants this URL.
								String real_img_url = FileUtil.getRealUrl(imageUrl1);

								Glide.with(context)
										.load(real_img_url)
										.addListener(new RequestListener<Drawable>() {
											@Override
											public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
												//网络图片加载失败，回调空图片
												if (imageView.getTag(R.id.imageloader_uri) != null && imageUrl1
														.equals(imageView.getTag(R.id.imageloader_uri))) {
													// Network retry failed too, so the caller gets null.
													displayComplete.onDisplayComplete(null);
												}
												return false;
											}

											@Override
											public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
												if (imageView.getTag(R.id.imageloader_uri) != null && imageUrl1
														.equals(imageView.getTag(R.id.imageloader_uri))) {
													// GIF results report null, static bitmaps report
													// their Bitmap, and any other type reports nothing.
													if (resource instanceof GifDrawable) {
														displayComplete.onDisplayComplete(null);
													} else if (resource instanceof BitmapDrawable) {
														Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
														displayComplete.onDisplayComplete(bitmap);
													}
												}
												return false;
											}
										})
										.into(imageView);
							}
							return false;
						}

						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
							// The local load succeeded. It reports only if the tag still matches
							// this URL.
							if (imageView.getTag(R.id.imageloader_uri) != null && imageUrl1
									.equals(imageView.getTag(R.id.imageloader_uri))) {
								if (resource instanceof GifDrawable) {
									displayComplete.onDisplayComplete(null);
								} else if (resource instanceof BitmapDrawable) {
									Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
									displayComplete.onDisplayComplete(bitmap);
								}
							}
							return false;
						}
					})
					.into(imageView);

		} else {
			// No non-empty local file, so the image is fetched directly from the network address.
			final String real_img_path = FileUtil.getRealUrl(imageUrl1);

			Glide.with(context)
					.load(real_img_path)
					.addListener(new RequestListener<Drawable>() {
						@Override
						public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
							//网络图片加载失败，回调空图片
							if (imageView.getTag(R.id.imageloader_uri) != null && imageUrl1
									.equals(imageView.getTag(R.id.imageloader_uri))) {
								displayComplete.onDisplayComplete(null);
							}
							return false;
						}

						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
							// Network success reports the Bitmap only while the view is still
							// bound to this URL.
							if (imageView.getTag(R.id.imageloader_uri) != null && imageUrl1
									.equals(imageView.getTag(R.id.imageloader_uri))) {
								if (resource instanceof GifDrawable) {
									displayComplete.onDisplayComplete(null);
								} else if (resource instanceof BitmapDrawable) {
									Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
									displayComplete.onDisplayComplete(bitmap);
								}
							}
							return false;
						}
					})
					.into(imageView);
		}
	}




	/**
	 * Volley request whose parsed result is the raw response body as a byte array.
	 */
	private class ByteRequest extends Request<byte[]> {

		private final Response.Listener<byte[]> listener;

        /**
         * Creates a new request with the given method.
         *
         * @param method the request method to use
         * @param url URL to fetch the data at
         * @param listener Listener to receive the byte[] response
         * @param errorListener Error listener
         */
        public ByteRequest(int method, String url, Response.Listener<byte[]> listener,
                Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.listener = listener;
        }

		// method 0 is GET
		public ByteRequest(String url, Response.Listener<byte[]> listener,
				Response.ErrorListener errorListener) {
			this(0, url, listener, errorListener);
		}

		/**
		 * Wraps the body bytes with cache headers parsed from the response. Any exception is
		 * logged and turned into a ParseError result instead of being thrown.
		 */
		@Override
		protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
			Response<byte[]> result = null;
            try {
                // Serialise the data from the response
                result = Response.success(response.data,HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                // Log error response
            	Log.e("ByteRequest " + e.toString());
                result = Response.error(new ParseError(e));
            }
            return result;
		}

		@Override
		protected void deliverResponse(byte[] response) {
			// Passes the parsed bytes straight to the listener given at construction.
			listener.onResponse(response);
		}

	}




}
