package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzagh;
import com.google.android.gms.internal.ads.zzgxm;

import java.util.List;

// zzagh 값을 그대로 돌려주거나 빈 목록을 돌려주는 유틸 클래스
public abstract class ResponseListHelper
{

	// 받은 값을 그대로 반환
	public static zzagh passThrough(zzagh value)
	{
		// Returns the same reference without copying, so null comes back as null.
		return value;
	}

	// 파라미터는 무시하고 빈 목록을 반환
	public static List emptyResponseList(zzagh value)
	{
		// 구글 광고 SDK 내부용 "빈 목록"을 반환
		return zzgxm.zzi();
	}
}
