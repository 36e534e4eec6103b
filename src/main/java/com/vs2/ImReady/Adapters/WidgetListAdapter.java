/*
 * Supplies icon cells for the widgets in the shared Globals.sWidgetList and keeps no item list of
 * its own. Each icon comes from the first source that has it: the bundled WidgetImages matched by
 * display name, then bitmaps already downloaded into Globals.sWidgetBitmapList, and otherwise a
 * background download of a normal and a selected PNG. A downloaded pair is added to that cache. An
 * item's isClick flag picks the selected or the normal image.
 */
package com.vs2.ImReady.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.WidgetBitmapImage;
import com.vs2.ImReady.Objects.WidgetImages;
import com.vs2.ImReady.R;
import com.vs2.ImReady.Utilities.Logcat;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class WidgetListAdapter extends BaseAdapter {

	Context mContext;
	LayoutInflater mInflater;
	
	public WidgetListAdapter(Context aContext) {
		mContext = aContext;
		mInflater = LayoutInflater.from(mContext);
		
	}
	
	@Override
	public int getCount() {
		
		// Count and items are read from the shared list on each call, so the adapter shows
		// whatever that list holds when redrawn.
		return Globals.sWidgetList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return Globals.sWidgetList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.widget_icon, null);
			
			holder = new ViewHolder();
			holder.imageViewIcon = (ImageView) convertView.findViewById(R.id.imageViewWidgetIcon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The category is stored as the ImageView's tag before loading, so a download that
		// finishes after the view is recycled can tell the view no longer shows this row.
		holder.imageViewIcon.setTag(Globals.sWidgetList.get(position).getCategory());
		
		WidgetImages widgetimage = getWidgetImageFromWidgetName(Globals.sWidgetList.get(position).getCategory());
		if(widgetimage == null){
			WidgetBitmapImage widgetBitmap = getWidgetBitmapFromWidgetName(Globals.sWidgetList.get(position).getCategory());
			if(widgetBitmap == null){
				// icon URLs are built from the category name without spaces, in lower case
				String newFileName = Globals.sWidgetList.get(position).getCategory().replace(" ", "");
				final String imageUrl1 = "http://images.news.example/imready/mobile_ios/widgeticons/"+newFileName.toLowerCase()+"_1.png";
				final String imageUrl2 = "http://images.news.example/imready/mobile_ios/widgeticons/"+newFileName.toLowerCase()+"_2.png";
				final String widgetCategory = Globals.sWidgetList.get(position).getCategory();
				// Params go in order normal URL, selected URL, category, and doInBackground reads
				// them by those indexes.
				new AsyncTask<String, Void, WidgetBitmapImage>(){
					AnimationDrawable imageAnimation;
					@Override
					protected void onPreExecute() {
						// A loading animation is shown as the background until the download ends;
						// onPostExecute stops it in both outcomes.
						holder.imageViewIcon.setBackgroundResource(R.drawable.image_loading_animation);
						imageAnimation=(AnimationDrawable) holder.imageViewIcon.getBackground();
						imageAnimation.start();
					}
					@Override
					protected WidgetBitmapImage doInBackground(String... params) {
						WidgetBitmapImage widget = null;
						try {
							widget = new WidgetBitmapImage();
							// DownloadImage logs failures and returns null instead of throwing, so
							// a failed image leaves that bitmap null while the object is still
							// returned.
							Bitmap normal = DownloadImage(params[0]);
							Bitmap select = DownloadImage(params[1]);
							widget.setmCategory(params[2]);
							widget.setNormalBitmap(normal);
							widget.setSelectBitmap(select);
						} catch (Exception e) {
							Logcat.e("inBackground",""+e.toString());
							widget = null;
						}
						
						return widget;
					}
					@Override
					protected void onPostExecute(WidgetBitmapImage result) {
						try{
							Drawable d = null;
							if(result != null){
								imageAnimation.stop();
								// The result is cached before the tag check, so a later getView
								// for this category finds it and skips the download even when this
								// view has moved on.
								Globals.sWidgetBitmapList.add(result);
								if(!widgetCategory.equals(holder.imageViewIcon.getTag())){
									return;
								}
								holder.imageViewIcon.setBackgroundResource(0);
								// isClick is read at completion, so a selection made during the
								// download decides which bitmap is shown.
								if(Globals.sWidgetList.get(position).isClick()){
									d = new BitmapDrawable(result.getSelectBitmap());
									holder.imageViewIcon.setBackgroundDrawable(d);
								}else{
									d = new BitmapDrawable(result.getNormalBitmap());
									holder.imageViewIcon.setBackgroundDrawable(d);
								}
							}else{
								imageAnimation.stop();
							}
						}catch(Exception e){
							Logcat.e("onPostExecute error",""+e.toString());
						}
					}
				}.execute(imageUrl1,imageUrl2,widgetCategory);
				
	
			}else{
				Drawable d = null;
				if(Globals.sWidgetList.get(position).isClick()){
					d = new BitmapDrawable(widgetBitmap.getSelectBitmap());
					holder.imageViewIcon.setBackgroundDrawable(d);
				}else{
					d = new BitmapDrawable(widgetBitmap.getNormalBitmap());
					holder.imageViewIcon.setBackgroundDrawable(d);
				}
			}
		}else{
			if(Globals.sWidgetList.get(position).isClick()){
				holder.imageViewIcon.setBackgroundDrawable(widgetimage.getDrawableSelect());
			}else{
				holder.imageViewIcon.setBackgroundDrawable(widgetimage.getDrawableNormal());
			}
		}
		return convertView;
	}

	public class ViewHolder {
		ImageView imageViewIcon;
	};
	
	private WidgetImages getWidgetImageFromWidgetName(String widgetname){
		// The bundled image list is loaded on the first lookup and kept in Globals for later
		// calls.
		if(Globals.sWidgetImages == null){
			Globals.sWidgetImages = WidgetImages.getWidgetImageList(mContext);
		}
		
		for(int i = 0; i < Globals.sWidgetImages.size(); i++){
			// Names are compared trimmed and ignoring case, and the first match is returned; "
			// Weather " matches "weather".
			if(widgetname.toString().trim().equalsIgnoreCase(Globals.sWidgetImages.get(i).getWidgetDisplayName().toString().trim())){
				return Globals.sWidgetImages.get(i);
			}
		}
		return null;
	}
	
	private WidgetBitmapImage getWidgetBitmapFromWidgetName(String widgetname){
		if(Globals.sWidgetBitmapList!=null){
			for(int i = 0; i < Globals.sWidgetBitmapList.size(); i++){
				if(widgetname.toString().trim().equalsIgnoreCase(Globals.sWidgetBitmapList.get(i).getmCategory().toString().trim())){
					return Globals.sWidgetBitmapList.get(i);
				}
			}
		}else{
			return null;
		}
		return null;
	}
	
	private InputStream OpenHttpConnection(String urlString) 
			throws IOException
			{
			InputStream in = null;
			int response = -1;

			URL url = new URL(urlString); 
			URLConnection conn = url.openConnection();

			if (!(conn instanceof HttpURLConnection)) {
				throw new IOException("Not an HTTP connection");
			}

			// A failure inside this block is logged and rethrown as a generic IOException.
			try{
				HttpURLConnection httpConn = (HttpURLConnection) conn;
				httpConn.setAllowUserInteraction(false);
				// Redirects are followed, and a stream is returned only for a 200 response; any
				// other status gives null without an exception.
				httpConn.setInstanceFollowRedirects(true);
				httpConn.setRequestMethod("GET");
				httpConn.connect(); 
				response = httpConn.getResponseCode();                 
				if (response == HttpURLConnection.HTTP_OK) {
					in = httpConn.getInputStream();                                 
				}                     
			}catch (Exception ex){
				Logcat.e("OpenHttpConnection error ",""+ex.toString());
				throw new IOException("Error connecting");            
			}
			return in;    
			}


	private Bitmap DownloadImage(String URL)
	{  

		Bitmap bitmap = null; 
		InputStream in = null;

		try { 
			in = OpenHttpConnection(URL); 
			bitmap = BitmapFactory.decodeStream(in); 
			if (in != null) {
				in.close(); 
			}
		} catch (IOException e1) { 
			Logcat.e("downloadimage error ",""+e1.toString());
			e1.printStackTrace(); 
		} 
		return bitmap; 
	} 
	
}
