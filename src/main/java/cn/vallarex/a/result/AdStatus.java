package cn.vallarex.a.result;

/** Possible states for your app's ads. */
public enum AdStatus {
	/** 内部错误 */
	INTERNAL_ERROR,
	
	/** 内部错误, 本地找不到图片 */
	INTERNAL_ERROR_IMG_NOT_FOUND,
	
	/** 内部错误, 图片解码失败  */
	INTERNAL_ERROR_IMG_DECODE_FAILED,

	/** 内部错误, 请求的时候超时 */
	INTERNAL_ERROR_SPLASH_TIMEOUT,
	
	/** 网络错误 */
	NETWORK_ERROR,

	/** 无广告, 当此应用没有找到可以填充的广告. */
	NO_FILL,

	/** 成功, 成功填充广告. */
	SUCCESS;
}
