package pt.welberen.pepe;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class ImageAdapter extends BaseAdapter
{
	private Context mContext;
	/**
	 * Reused for every cell: the overlay drawable shows while loading, for an empty URI and on
	 * failure. RGB_565 keeps two bytes per pixel instead of four.
	 */
	DisplayImageOptions options;
	/**
	 * Assigned once in the constructor; getCount, getView and the click listener all index into
	 * it, so a grid position is an array slot.
	 */
	private Integer[] mImagesList;
	GridView gridView;
	LayoutInflater inflater = null;
	/**
	 * Overwritten with a new timestamped name on each shareImage call.
	 */
	String imageName = "";

	/**
	 * The constructor registers the click listener on gview but does not call setAdapter; the grid
	 * still has to be given this adapter.
	 */
	public ImageAdapter(Context c,int ind,GridView gview) {
		mContext = c;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		gridView=gview;
		
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_overlay)
		.showImageForEmptyUri(R.drawable.ic_overlay)
		.showImageOnFail(R.drawable.ic_overlay)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		// The loader is one instance for the whole process and is initialized here with default
		// settings; getView's displayImage relies on that initialization having happened.
		ImageLoaderConfiguration config= ImageLoaderConfiguration.createDefault(mContext);
        ImageLoader.getInstance().init(config);
		
		// Field initializers run before the constructor body, so every array below is already
		// filled here. ind 0 picks mThumbIds1 and ind 9 picks mThumbIds10; any other value matches
		// no branch and leaves mImagesList null.
		if(ind==0)
			mImagesList=mThumbIds1;
		else if(ind==1)
			mImagesList=mThumbIds2;
		else if(ind==2)
			mImagesList=mThumbIds3;
		else if(ind==3)
			mImagesList=mThumbIds4;
		else if(ind==4)
			mImagesList=mThumbIds5;
		else if(ind==5)
			mImagesList=mThumbIds6;
		else if(ind==6)
			mImagesList=mThumbIds7;
		else if(ind==7)
			mImagesList=mThumbIds8;
		else if(ind==8)
			mImagesList=mThumbIds9;
		else if(ind==9)
			mImagesList=mThumbIds10;
		
		// Registered after mImagesList is set, because the listener reads that array on every tap.
		gridView.setOnItemClickListener(gridItemClick);
	}
	
	/**
	 * A field initializer, so it exists before the constructor registers it. pos is the tapped
	 * cell's position, the same index getView used to load that cell, so the shared image matches
	 * the one shown.
	 */
	public AdapterView.OnItemClickListener gridItemClick = new AdapterView.OnItemClickListener() 
	{
        public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        	shareImage(mImagesList[pos]);
        }
	};
	
	//save image to sdcard and share it
	public void shareImage(int image)
	{
		// The time in milliseconds names the file, so a time of 123456789 gives image123456789.png
		// and shares at different milliseconds do not overwrite each other.
		Calendar now = Calendar.getInstance();
		// If decoding fails, bmp is null and compress throws; the outer catch prints it and shows a toast.
		Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), image);

		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		File myDir = new File(root + "/Sticker_App/");
		// Creates Sticker_App and any missing parents. Its result is not checked; if the folder is
		// missing, the FileOutputStream below throws and the catch shows the toast.
		myDir.mkdirs();
	    imageName = "image" + now.getTimeInMillis() + ".png";
	    
		File file = new File (myDir, imageName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			// Flushed and closed before the URI is handed out, so the receiving app reads the
			// whole file.
			out.flush();
			out.close();
			Uri finalUri=Uri.fromFile(file);
			
			Log.e("WhatsappSmiley", "ShareUsing:"+ SettingPreferenceActivity.getShareUsing(mContext));
			
			
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM, finalUri);
			shareIntent.setType("image/*");
			
			 
			// The stored value is either the share_default string, which opens the system chooser,
			// or a package name, which aims the intent at that one app.
			if (SettingPreferenceActivity.getShareUsing(mContext).equals(mContext.getString(R.string.share_default))) 
				mContext.startActivity(Intent.createChooser(shareIntent,"Share Using"));
			else
			{
				try 
				{
					// setPackage limits resolution to that package; if no matching activity is
					// installed, startActivity throws ActivityNotFoundException.
					shareIntent.setPackage(SettingPreferenceActivity.getShareUsing(mContext));
					mContext.startActivity(shareIntent);
				} catch (ActivityNotFoundException e) 
				{
					// Rebuilt without a package, so any app that accepts image sends can take it.
					// If none exists, this throws again and the outer catch shows the toast.
					Intent shareIntent1 = new Intent();
					shareIntent1.setAction(Intent.ACTION_SEND);
					shareIntent1.putExtra(Intent.EXTRA_STREAM, finalUri);
					shareIntent1.setType("image/*");
					mContext.startActivity(shareIntent1);
				}
			}
			
		} catch (Exception e) {
			// Any failure from decoding through starting the activity ends here, and the PNG may
			// already have been written.
			e.printStackTrace();
			Toast.makeText(mContext, "Could not share the image", Toast.LENGTH_SHORT).show();
		}
	}
	
	public int getCount() {
		// One cell per id in the chosen array, e.g. 31 cells for index 0.
		return mImagesList.length;
	}

	public Object getItem(int position) {
		// The click path needs only the position, so no item object is returned.
		return null;
	}

	public long getItemId(int position) {
		// Every position reports id 0; the click listener ignores the id.
		return 0;
	}
	
	/**
	 * Attached to each inflated cell with setTag, so a recycled cell skips findViewById.
	 */
	public class Holder
	{
		ImageView img;
	}

	// inflate or reuse a grid cell and load the image into it
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		View vi=convertView;
		// A null convertView means the grid has no cell to recycle; a non-null one was inflated
		// here earlier and already carries a Holder tag.
		if (convertView == null)
		{
			// attachToRoot is false because the grid adds the returned view itself.
			vi = inflater.inflate(R.layout.grid_single, parent, false);
			holder=new Holder();
			holder.img = (ImageView)vi.findViewById(R.id.img_overlay);
			vi.setTag(holder);
		}
		else
			holder=(Holder)vi.getTag();			
		
		ImageLoader.getInstance().displayImage("drawable://"+mImagesList[position], holder.img, options, new SimpleImageLoadingListener() {
	        @Override
	        public void onLoadingStarted(String imageUri, View view) {

	        }
	        @Override
	        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	        }
	        @Override
	        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

	        }
	    });
		
		return vi;
	}
	
	// Image ids List
	public Integer[] mThumbIds1 = {R.drawable.bad_1,R.drawable.bad_2,R.drawable.bad_3,R.drawable.bad_4,
			R.drawable.bad_5,R.drawable.bad_6,R.drawable.bad_7,R.drawable.bad_8,R.drawable.bad_9,R.drawable.bad_10,
			R.drawable.bad_11,R.drawable.bad_12,R.drawable.bad_13,R.drawable.bad_14,R.drawable.bad_15,R.drawable.bad_16,
			R.drawable.bad_17,R.drawable.bad_18,R.drawable.bad_19,R.drawable.bad_20,R.drawable.bad_21,R.drawable.bad_22,
			R.drawable.bad_23,R.drawable.bad_24,R.drawable.bad_25,R.drawable.bad_26,R.drawable.bad_27,R.drawable.bad_28,
			R.drawable.bad_29,R.drawable.bad_30,R.drawable.bad_31};
	
	/**
	 * Index 1, with 46 ids.
	 */
	public Integer[] mThumbIds2 = {R.drawable.good_1,R.drawable.good_2,R.drawable.good_3,R.drawable.good_4,
			R.drawable.good_5,R.drawable.good_6,R.drawable.good_7,R.drawable.good_8,R.drawable.good_9,R.drawable.good_10,
			R.drawable.good_11,R.drawable.good_12,R.drawable.good_13,R.drawable.good_14,R.drawable.good_15,R.drawable.good_16,
			R.drawable.good_17,R.drawable.good_18,R.drawable.good_19,R.drawable.good_20,R.drawable.good_21,R.drawable.good_22,
			R.drawable.good_23,R.drawable.good_24,R.drawable.good_25,R.drawable.good_26,R.drawable.good_27,R.drawable.good_28,
			R.drawable.good_29,R.drawable.good_30,R.drawable.good_31,R.drawable.good_32,R.drawable.good_33,R.drawable.good_34,
			R.drawable.good_35,R.drawable.good_36,R.drawable.good_37,R.drawable.good_38,R.drawable.good_39,R.drawable.good_40,
			R.drawable.good_41,R.drawable.good_42,R.drawable.good_43,R.drawable.good_44,R.drawable.good_45,R.drawable.good_46};

	/**
	 * Index 2, with 28 ids.
	 */
	public Integer[] mThumbIds3 = {R.drawable.mad_1,R.drawable.mad_2,R.drawable.mad_3,R.drawable.mad_4,
			R.drawable.mad_5,R.drawable.mad_6,R.drawable.mad_7,R.drawable.mad_8,R.drawable.mad_9,R.drawable.mad_10,
			R.drawable.mad_11,R.drawable.mad_12,R.drawable.mad_13,R.drawable.mad_14,R.drawable.mad_15,R.drawable.mad_16,
			R.drawable.mad_17,R.drawable.mad_18,R.drawable.mad_19,R.drawable.mad_20,R.drawable.mad_21,R.drawable.mad_22,
			R.drawable.mad_23,R.drawable.mad_24,R.drawable.mad_25,R.drawable.mad_26,R.drawable.mad_27,R.drawable.mad_28};
	
	/**
	 * Index 3, with 32 ids.
	 */
	public Integer[] mThumbIds4 = {R.drawable.memes_1,R.drawable.memes_2,R.drawable.memes_3,R.drawable.memes_4,
			R.drawable.memes_5,R.drawable.memes_6,R.drawable.memes_7,R.drawable.memes_8,R.drawable.memes_9,R.drawable.memes_10,
			R.drawable.memes_11,R.drawable.memes_12,R.drawable.memes_13,R.drawable.memes_14,R.drawable.memes_15,R.drawable.memes_16,
			R.drawable.memes_17,R.drawable.memes_18,R.drawable.memes_19,R.drawable.memes_20,R.drawable.memes_21,R.drawable.memes_22,
			R.drawable.memes_23,R.drawable.memes_24,R.drawable.memes_25,R.drawable.memes_26,R.drawable.memes_27,R.drawable.memes_28,
			R.drawable.memes_29,R.drawable.memes_30,R.drawable.memes_31,R.drawable.memes_32};
	
	/**
	 * Index 4, with 120 ids that are not numbered in order. The list starts at smileys_2, jumps
	 * from smileys_80 to smileys_90 and skips smileys_122, so position 0 is smileys_2 and position
	 * 79 is smileys_90.
	 */
	public Integer[] mThumbIds5 = {R.drawable.smileys_2,R.drawable.smileys_3,R.drawable.smileys_4,R.drawable.smileys_5,
			R.drawable.smileys_6,R.drawable.smileys_7,R.drawable.smileys_8,R.drawable.smileys_9,R.drawable.smileys_10,R.drawable.smileys_11,
			R.drawable.smileys_12,R.drawable.smileys_13,R.drawable.smileys_14,R.drawable.smileys_15,R.drawable.smileys_16,R.drawable.smileys_17,
			R.drawable.smileys_18,R.drawable.smileys_19,R.drawable.smileys_20,R.drawable.smileys_21,R.drawable.smileys_22,R.drawable.smileys_23,
			R.drawable.smileys_24,R.drawable.smileys_25,R.drawable.smileys_26,R.drawable.smileys_27,R.drawable.smileys_28,R.drawable.smileys_29,
			R.drawable.smileys_30,R.drawable.smileys_31,R.drawable.smileys_32,R.drawable.smileys_33,R.drawable.smileys_34,R.drawable.smileys_35,
			R.drawable.smileys_36,R.drawable.smileys_37,R.drawable.smileys_38,R.drawable.smileys_39,R.drawable.smileys_40,R.drawable.smileys_41,
			R.drawable.smileys_42,R.drawable.smileys_43,R.drawable.smileys_44,R.drawable.smileys_45,R.drawable.smileys_46,R.drawable.smileys_47,
			R.drawable.smileys_48,R.drawable.smileys_49,R.drawable.smileys_50,R.drawable.smileys_51,R.drawable.smileys_52,R.drawable.smileys_53,
			R.drawable.smileys_54,R.drawable.smileys_55,R.drawable.smileys_56,R.drawable.smileys_57,R.drawable.smileys_58,R.drawable.smileys_59,
			R.drawable.smileys_60,R.drawable.smileys_61,R.drawable.smileys_62,R.drawable.smileys_63,R.drawable.smileys_64,R.drawable.smileys_65,
			R.drawable.smileys_66,R.drawable.smileys_67,R.drawable.smileys_68,R.drawable.smileys_69,R.drawable.smileys_70,R.drawable.smileys_71,
			R.drawable.smileys_72,R.drawable.smileys_73,R.drawable.smileys_74,R.drawable.smileys_75,R.drawable.smileys_76,R.drawable.smileys_77,
			R.drawable.smileys_78,R.drawable.smileys_79,R.drawable.smileys_80,R.drawable.smileys_90,R.drawable.smileys_91,R.drawable.smileys_92,
			R.drawable.smileys_93,R.drawable.smileys_94,R.drawable.smileys_95,R.drawable.smileys_96,R.drawable.smileys_97,R.drawable.smileys_98,
			R.drawable.smileys_99,R.drawable.smileys_100,R.drawable.smileys_101,R.drawable.smileys_102,
			R.drawable.smileys_103,R.drawable.smileys_104,R.drawable.smileys_105,R.drawable.smileys_106,
			R.drawable.smileys_107,R.drawable.smileys_108,R.drawable.smileys_109,R.drawable.smileys_110
			,R.drawable.smileys_111,R.drawable.smileys_112,R.drawable.smileys_113,R.drawable.smileys_114
			,R.drawable.smileys_115,R.drawable.smileys_116,R.drawable.smileys_117,R.drawable.smileys_118
			,R.drawable.smileys_119,R.drawable.smileys_120,R.drawable.smileys_121,
			R.drawable.smileys_123,R.drawable.smileys_124,R.drawable.smileys_125,R.drawable.smileys_126
			,R.drawable.smileys_127,R.drawable.smileys_128,R.drawable.smileys_129,R.drawable.smileys_130,R.drawable.smileys_131};
	
	/**
	 * Index 5, with 16 ids.
	 */
	public Integer[] mThumbIds6 = {R.drawable.stickers_1,R.drawable.stickers_2,R.drawable.stickers_3,
			R.drawable.stickers_4,R.drawable.stickers_5,R.drawable.stickers_6,R.drawable.stickers_7,R.drawable.stickers_8,R.drawable.stickers_9,
			R.drawable.stickers_10,R.drawable.stickers_11,R.drawable.stickers_12,R.drawable.stickers_13,R.drawable.stickers_14,R.drawable.stickers_15,
			R.drawable.stickers_16};
	
	/**
	 * Index 6, with 44 ids.
	 */
	public Integer[] mThumbIds7 = {R.drawable.text_1,R.drawable.text_2,R.drawable.text_3,
			R.drawable.text_4,R.drawable.text_5,R.drawable.text_6,R.drawable.text_7,R.drawable.text_8,R.drawable.text_9,
			R.drawable.text_10,R.drawable.text_11,R.drawable.text_12,R.drawable.text_13,R.drawable.text_14,R.drawable.text_15,
			R.drawable.text_16,R.drawable.text_17,R.drawable.text_18,R.drawable.text_19,
			R.drawable.text_20,R.drawable.text_21,R.drawable.text_22,R.drawable.text_23,R.drawable.text_24,
			R.drawable.text_25,R.drawable.text_26,R.drawable.text_27,R.drawable.text_28,R.drawable.text_29,
			R.drawable.text_30,R.drawable.text_31,R.drawable.text_32,R.drawable.text_33,R.drawable.text_34,
			R.drawable.text_35,R.drawable.text_36,R.drawable.text_37,R.drawable.text_38,R.drawable.text_39,
			R.drawable.text_40,R.drawable.text_41,R.drawable.text_42,R.drawable.text_43,R.drawable.text_44};
	
	/**
	 * Index 7, with 21 ids.
	 */
	public Integer[] mThumbIds8 = {R.drawable.anim_1,R.drawable.anim_2,R.drawable.anim_3,
			R.drawable.anim_4,R.drawable.anim_5,R.drawable.anim_6,R.drawable.anim_7,R.drawable.anim_8,R.drawable.anim_9,
			R.drawable.anim_10,R.drawable.anim_11,
			R.drawable.anim_12,R.drawable.anim_13,R.drawable.anim_14,R.drawable.anim_15,
			R.drawable.anim_16,R.drawable.anim_17,R.drawable.anim_18,R.drawable.anim_19,
			R.drawable.anim_20,R.drawable.anim_21};
	
	/**
	 * Index 8, with 27 ids.
	 */
	public Integer[] mThumbIds9 = {R.drawable.love_1,R.drawable.love_2,R.drawable.love_3,R.drawable.love_4,
			R.drawable.love_5,R.drawable.love_6,R.drawable.love_7,R.drawable.love_8,R.drawable.love_9,R.drawable.love_10,
			R.drawable.love_11,R.drawable.love_12,R.drawable.love_13,R.drawable.love_14,R.drawable.love_15,R.drawable.love_16,
			R.drawable.love_17,R.drawable.love_18,R.drawable.love_19,R.drawable.love_20,R.drawable.love_21,R.drawable.love_22,
			R.drawable.love_23,R.drawable.love_24,R.drawable.love_25,R.drawable.love_26,R.drawable.love_27};
	
	/**
	 * Index 9, with 48 ids.
	 */
	public Integer[] mThumbIds10 = {R.drawable.face_1,R.drawable.face_2,R.drawable.face_3,R.drawable.face_4,
			R.drawable.face_5,R.drawable.face_6,R.drawable.face_7,R.drawable.face_8,R.drawable.face_9,R.drawable.face_10,
			R.drawable.face_11,R.drawable.face_12,R.drawable.face_13,R.drawable.face_14,R.drawable.face_15,R.drawable.face_16,
			R.drawable.face_17,R.drawable.face_18,R.drawable.face_19,R.drawable.face_20,R.drawable.face_21,R.drawable.face_22,
			R.drawable.face_23,R.drawable.face_24,R.drawable.face_25,R.drawable.face_26,R.drawable.face_27,R.drawable.face_28,
			R.drawable.face_29,R.drawable.face_30,R.drawable.face_31,R.drawable.face_32,R.drawable.face_33,R.drawable.face_34,
			R.drawable.face_35,R.drawable.face_36,R.drawable.face_37,R.drawable.face_38,R.drawable.face_39,R.drawable.face_40,
			R.drawable.face_41,R.drawable.face_42,R.drawable.face_43,R.drawable.face_44,R.drawable.face_45,R.drawable.face_46,
			R.drawable.face_47,R.drawable.face_48};
}
