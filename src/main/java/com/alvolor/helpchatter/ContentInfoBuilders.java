package com.alvolor.helpchatter;

import android.content.ClipData;
import android.view.ContentInfo;

public abstract class ContentInfoBuilders {

	// 아무 작업도 하지 않음
	public static void noOp() {}

	// ClipData 와 출처 정보를 담아 새 ContentInfo.Builder 인스턴스를 만들어
	public static ContentInfo.Builder newBuilder(ClipData clip, int source) {
		// ContentInfo exists only from API 31, so callers on older devices must not reach this.
		return new ContentInfo.Builder(clip, source);
	}

	// 이미 존재하는 ContentInfo 객체의 설정을 그대로 복사해
	public static ContentInfo.Builder newBuilderFrom(ContentInfo contentInfo) {
		// The new builder starts from the given object's clip, source and other settings.
		return new ContentInfo.Builder(contentInfo);
	}
}
