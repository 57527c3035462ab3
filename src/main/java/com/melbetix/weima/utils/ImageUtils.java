/*
 * Prepares images for upload and display: it compresses bitmaps or image files into JPEGs under
 * CommonConstant.imageDir, saves bitmaps to chosen files, rewrites stored URLs to the CDN prefix,
 * and builds the camera, gallery and crop intents. compressImageList calls compressImageFile for
 * each picked path. Both compression routes end in saveBitmapToCache, which names each file by the
 * current millisecond. displayImage goes through the Universal Image Loader singleton held in a
 * static field, and its options are rebuilt on every call. cropImage returns the output file the
 * cropper will write to, before the activity result arrives.
 */
package com.melbetix.weima.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImageUtils{
	

	private static DisplayImageOptions displayOptions;
	
    /**
     * Prefix that toCdnUrl swaps for cdnBaseUrl; both fields are public and non-final, so toCdnUrl
     * uses whatever values they hold at call time.
     */
    public static String ossBaseUrl="http://icons-oss.example/";
    public static String cdnBaseUrl="http://icons-cdn.example/";
    /**
	 * 压缩图片小于指定kb，返回压缩后的图片路径
	 */
	public static String compressBitmapToSize(Bitmap image, int size){
		// The first pass encodes at quality 90; if that output already fits, the loop below never
		// runs.
		ByteArrayOutputStream  stream = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 90, stream);      
		int options = 100;
	    // Size is compared in whole kilobytes by integer division, so with size 100 a 102,399-byte
	    // output counts as 99 KB and passes. Otherwise the image is re-encoded at 100, 90, 80 and
	    // so on down to 0; after quality 0 options becomes -10 and the loop stops even if the
	    // output is still too large.
	    while(stream.toByteArray().length / 1024 > size && options >= 0){
	    	stream.reset();//重置stream
	    	image.compress(Bitmap.CompressFormat.JPEG, options, stream);      
	    	options -= 10;//每次小10质量
	    }
	    // The JPEG bytes are decoded back into a Bitmap so they can go through saveBitmapToCache;
	    // a decode exception substitutes the default_share drawable.
	    ByteArrayInputStream compressedStream = new ByteArrayInputStream(stream.toByteArray());
	    Bitmap compressed = null;
        try {
        	compressed = BitmapFactory.decodeStream(compressedStream, null, null);
        } catch (Exception e) {
            	compressed =BitmapFactory.decodeResource(MelbeTixApplication.getInstance().getResources(), R.drawable.default_share);
        }
	  //保存到缓存目录
	   return saveBitmapToCache(compressed);
	}
	/**
	 * 保存图片到缓存目录
	 * 
	 * @param bitmap 要保存的图片
	 * @return 文件的完整路径
	 */
	private static String	saveBitmapToCache(Bitmap bitmap) {
		// Writes into CommonConstant.imageDir, creating the directory when it is missing.
		String path = CommonConstant.imageDir;

		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// Names come from the current millisecond, so two saves within one millisecond share a
		// name; an existing file of that name is deleted and rewritten.
		File jpgFile = new File(path, System.currentTimeMillis() + ".jpg");
		if (jpgFile.exists()) {
			jpgFile.delete();
		}
		try {
			FileOutputStream fOut = new FileOutputStream(jpgFile);
			// Re-encodes at quality 75 whatever quality the caller compressed with before.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fOut);
			fOut.flush();
			fOut.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return jpgFile.getAbsolutePath();
	}
	
	/**
	 * Compresses every picked path except the add placeholder and appends one "add" entry at the
	 * end. For example, ["a.jpg","add"] becomes [cache path of a.jpg, "add"], and null or empty
	 * input gives just ["add"].
	 */
	public static List<String> compressImageList(List<String> imageList){
		List<String> compressedPaths=new ArrayList<String>();
		try{
			if(imageList!=null&&imageList.size()>0){
				for (String imagePath : imageList) {
					// Any path containing the substring add is skipped, including real file paths
					// that contain it.
					if(!imagePath.contains("add")){
						try{
							compressedPaths.add(compressImageFile(imagePath));
						}catch(Exception ex){
							compressedPaths.add(imagePath);//压缩失败时用原图，不丢图片
						}
					}
				}
			}
			compressedPaths.add("add");
		}catch(Exception ex){}
		return compressedPaths;
	}
	
	/**
	 * Downsamples an image file by a power of two so both sides are at most 1000 pixels, then
	 * writes the result through saveBitmapToCache. The first decode reads only the dimensions,
	 * which is why the file is opened twice.
	 */
	public static String compressImageFile(String imagePath) throws IOException{
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(imagePath)));
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bis, null, opts);
		bis.close();
		
		// 计算缩放倍数，使宽高都不超过1000
		int i = 0;
		int reqHeight=1000;
		int reqWidth=1000;
		// Finds the smallest shift i that brings both sides within 1000. For 3000x2000, i=0 gives
		// 3000 and i=1 gives 1500 wide, still too wide; i=2 gives 750x500, so inSampleSize is 4.
		while (true) {
			if ((opts.outWidth >> i <= reqWidth) && (opts.outHeight >> i <= reqHeight)) {
				break;
			}
			i += 1;
		}
		bis= new BufferedInputStream(new FileInputStream(new File(imagePath)));
		opts.inSampleSize = (int) Math.pow(2.0, i);
		// inJustDecodeBounds must be cleared, otherwise this decode would again return no pixels.
		opts.inJustDecodeBounds = false;
		Bitmap image=BitmapFactory.decodeStream(bis, null, opts);
		//保存到缓存目录
		return saveBitmapToCache(image);
	}
	
	
	//将图片地址中的oss前缀替换为cdn前缀
	public static String toCdnUrl(String src) {
		// Null and empty input both give an empty string, not null.
		if (TextUtils.isEmpty(src)) {
			return "";
		}
		// replace swaps every occurrence of the prefix, not only a leading one.
		return src.replace(ossBaseUrl, cdnBaseUrl);
	}
	
	/**
	 * Fetches the loader singleton and builds the options: a placeholder for loading, empty and
	 * failed URIs, memory and disk caching, and corners rounded at radius 100. displayImage calls
	 * this every time, so both static fields are set before first use.
	 */
	public static void initDisplayOptions(){
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_male)
		.showImageForEmptyUri(R.drawable.default_male)
		.showImageOnFail(R.drawable.default_male)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)     
		.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(100))
		.build();
	}
	/**
	 * Assigned only in initDisplayOptions; null until the first displayImage call.
	 */
	private static ImageLoader imageLoader = null;
	
	public static void displayImage(String uri,ImageView imageView){
		initDisplayOptions();
		imageLoader.displayImage(uri, imageView, displayOptions);
	}
	
	/**
     * Constructs an intent for image cropping. 调用图片剪辑程序
     */
    public static File cropImage(Activity activity,Uri uri,String uuid) {
        // The output file exists before launch, so the caller can keep it and read the crop once
        // the activity returns with request code 3.
        File cropFile = createCropOutputFile(uuid);
        Uri imageCropUri = Uri.fromFile(cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("crop", "true");
        // 指定裁剪区,大小是根据图片的大小动态变化的,没有固定值
         intent.putExtra("aspectX", 1);
         intent.putExtra("aspectY", 1);
        intent.setDataAndType(uri, "image/*"); // uri是已经选择的图片Uri
        intent.putExtra("output", imageCropUri); // 定向输出到指定的Uri
        intent.putExtra("noFaceDetection", true); // no face detection
        // With return-data false, the cropper writes to the output URI instead of putting the
        // bitmap in the result intent.
        intent.putExtra("return-data", false);
        activity.startActivityForResult(intent, 3);
        return cropFile;
    }
	
	/**
     * Creates a new file for output image.
     */
    private static File createCropOutputFile(String uuid) {
    	// The path is external storage /ExampleApp/ followed by uuid and .jpg, so the same uuid
    	// always maps to the same file.
    	String filename = Environment.getExternalStorageDirectory().getAbsolutePath()+"/ExampleApp/"+uuid;
        String filePath = filename + ".jpg";
        File file = new File(filePath);
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/ExampleApp/");
        if (!dir.exists()) {
        	dir.mkdirs();
        }

        // An existing file at that path is deleted and recreated empty before the crop writes to
        // it.
        if (file.exists()) {
            try {
                file.delete();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
	
	/**
	 * 保存文件到指定目录
	 * 
	 * @param pathName 文件的完整路径名
	 * @param isFolder 是否是文件夹
	 * @param bitmap 要保存的图片
	 * @return 保存后文件的路径
	 * @throws IOException IO异常
	 * @throws FileNotFoundException 文件无法创建时
	 * @throws NullPointerException 如果参数isFolder为false，并且路径没有父目录时
	 */
	public static String saveBitmap(String pathName, boolean isFolder, Bitmap bitmap) throws FileNotFoundException, IOException, NullPointerException{
		File file;
		// In folder mode the name is a timestamp to the second, so two saves within one second to
		// the same folder write the same file.
		if(isFolder){
			File folder = new File(pathName);
			Date date = new Date();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			String fileName = simpleDateFormat.format(date) + ".jpg";  
			if(!folder.exists()){
				FileUtil.mkdirsRecursive(folder);
			}
			file = new File(folder, fileName);
		}else{
			file = new File(pathName);
			// getParentFile returns null for a bare file name, so parent.exists() throws the
			// NullPointerException declared above.
			File parent = file.getParentFile();
			if(!(parent.exists())){
				FileUtil.mkdirsRecursive(parent);
			}
		}
		FileOutputStream fop = new FileOutputStream(file);
		// Encodes at quality 70; closeSilently swallows any error on close.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fop);
		IoUtils.closeSilently(fop);
		return file.getPath();
	}
	
	/**
	 * 创建一个打开相机的Intent
	 * 
	 * @return 打开相机的Intent
	 */
	public static Intent createCameraIntent() {
		return new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
	}

	/**
	 * 创建一个新的获取图片的Intent
	 * 
	 * @return 获取图片的Intent
	 */
	public static Intent createPickImageIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		// setAction replaces ACTION_GET_CONTENT, so the intent sent is ACTION_PICK limited to
		// image types.
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		return intent;
	}
	
    /**
     * Saves the bitmap corresponding to a given image and compression format to
     * a file.
     * 
     * @param file The file to which the bitmap image is saved.
     * @param bitmap The source of the bitmap image to be saved.
     * @param format Format of the compressed image.
     * @param quality A value between 0 and 100. The definition of this value
     *            depends on the format argument.
     * @return True if the file was successfully saved, false if some failure
     *         occurred.
     */
    public static boolean saveBitmapToFile(File file, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        // Out-of-range quality falls back to 100, so both 0 and 150 become 100.
        if ((quality <= 0) || (quality > 100))
            quality = 100;

        boolean result = false;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole bitmap is encoded into memory first, then copied to the file in 1 KB chunks.
        bitmap.compress(format, quality, baos);
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int bytesRead = 0;
            while ((bytesRead = bais.read(buffer)) != -1)
                fos.write(buffer, 0, bytesRead);
            fos.flush();
            // result becomes true only after every byte is written and flushed; any failure leaves
            // it false, and the stream is closed in finally on both paths.
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Saves the bitmap corresponding to a given image to a file in JPEG
     * compressed format.
     * 
     * @param file The file to which the bitmap image is to be saved.
     * @param bitmap The source of the bitmap image to be saved.
     * @param quality A value between 0 and 100 indicating the image quality. A
     *            high value suggests better quality.
     * @return True if the file was successfully saved, false if some failure
     *         occurred.
     */
    public static boolean saveJpegToFile(File file, Bitmap bitmap, int quality) {
        return saveBitmapToFile(file, bitmap, Bitmap.CompressFormat.JPEG, quality);
    }
    /**
     * 根据Uri获取bitmap在文件系统下的真实路径
     * @param context 上下文
     * @param contentUri 文件的Uri
     * @return 真实路径，如果拿不到则为null
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
    	try{
    		String[] projection = { MediaStore.Images.Media.DATA };
            // A null cursor makes the next line throw a NullPointerException, which is caught
            // below and returned as null.
            Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
            // A Uri without the DATA column throws IllegalArgumentException here, which also maps
            // to null; only the first row is read.
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
    	}catch (IllegalArgumentException e){
    		e.printStackTrace();
    		return null;
    	}catch(NullPointerException e){
    		e.printStackTrace();
    		return null;
    	}
    }
}
