/*
 * Holds the settings that a photo crop request reads: crop shape and output size, a switch for
 * whether cropping happens at all, and optional compression of the result. The constructor fills
 * every field with defaults (a 1:1 aspect, 300 by 300 output, JPEG format, compression off with
 * quality 90 at 640 by 854) and then calls refreshUri to set the output Uri. All fields are public
 * and mutable, so callers adjust them after construction.
 */
package com.renvivex.lucheren_coach.util.photocrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class CropParams {
	// 输出格式
	public static final String OUTPUT_FORMAT = Bitmap.CompressFormat.JPEG.toString();
	
	//调用系统裁剪的时候的type
	public static final String CROP_TYPE = "image/*";

	public static final int DEFAULT_ASPECT = 1;

	public static final int DEFAULT_OUTPUT = 300;

	public static final int DEFAULT_COMPRESS_QUALITY = 90;
	public static final int DEFAULT_COMPRESS_WIDTH = 640;
	public static final int DEFAULT_COMPRESS_HEIGHT = 854;

	public Context context;

	/*
	 * 调用系统裁剪的时候需要的参数:
	 */
	public String type;
	public Uri uri;
	public int aspectX;
	public int aspectY;
	
	//裁剪的X和Y的输出宽高
	public int outputX;
	public int outputY;
	
	public String crop;
	public boolean scale;
	public boolean returnData;
	public boolean noFaceDetection;
	public boolean scaleUpIfNeeded;

	/*
	 * 控制本库中拍摄照片，从库中取出照片时候是不是需要裁剪的开关，false为不需要裁剪
	 */
	public boolean enable;

	
	public boolean rotateToCorrectDirection;
	
	/*
	 * 返回的图片是否需要压缩
	 */
	public boolean compress;
	public String outputFormat;
	public int compressQuality;
	public int compressWidth;
	public int compressHeight;

	public CropParams(Context context) {
		this.context = context;

		type = CROP_TYPE;
		outputFormat = OUTPUT_FORMAT;//输出格式
		aspectX = DEFAULT_ASPECT;
		aspectY = DEFAULT_ASPECT;
		outputX = DEFAULT_OUTPUT;
		outputY = DEFAULT_OUTPUT;
		
		
		
		
		
		crop = "true";
		scale = true;
		returnData = false;
		noFaceDetection = true;//是否关闭默认的人像识别
		scaleUpIfNeeded = true;

		//本库的开关控制很多功能的支持
		enable = true;

		rotateToCorrectDirection = false;
		compress = false;
		compressQuality = DEFAULT_COMPRESS_QUALITY;
		compressWidth = DEFAULT_COMPRESS_WIDTH;
		compressHeight = DEFAULT_COMPRESS_HEIGHT;

		refreshUri();

	}

	/**
	 * Replaces uri with whatever CropHelper.generateUri returns; because the constructor calls it,
	 * uri is set from construction on.
	 */
	public void refreshUri() {
		//调用系统裁剪的时候的图片输出的uri
		uri = CropHelper.generateUri();
	}

}
