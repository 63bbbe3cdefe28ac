package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzifx;
import com.google.android.gms.internal.ads.zzify;

public abstract class ZzifxEntryAccessor {

	// 지정한 인덱스의 zzify 항목을 꺼내서 돌려주는 함수
	public static zzify getEntry(zzifx source, int index)
	{
		// Nothing is bounds-checked here; handling of the index is left to zzf_3.
		return source.zzf_3(index);
	}
}
