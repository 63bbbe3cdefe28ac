package com.alvolor.helpchatter;

import android.content.Context;

/**
 * Both calls take a Context each time instead of holding one.
 */
public interface ContextValueStore
{

	// 지정한 키에 값 저장
	boolean writeValue(Context context, String key, Object value);

	// 지정한 키에서 값 읽기
	Object readValue(Context context, String key);
}
