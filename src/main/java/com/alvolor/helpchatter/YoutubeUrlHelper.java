package com.alvolor.helpchatter;

import java.util.Locale;

import org.json.JSONObject;

public class YoutubeUrlHelper
{

	// 싱글턴 인스턴스를 보관하는 내부 홀더 클래스
	public static class InstanceHolder
	{

		public static final YoutubeUrlHelper INSTANCE = new YoutubeUrlHelper();
	}

	// 외부에서 호출하는 전역 접근 메서드
	public static YoutubeUrlHelper getInstance()
	{
		return InstanceHolder.INSTANCE;
	}

	// YouTube URL에서 고유 비디오 ID를 꺼내는 함수
	public String extractVideoId(String url)
	{
		final String WATCH_PARAM  = "watch?";
		final String VIDEO_PARAM  = "v=";
		final String EMBED_PATH   = "/embed/";
		final String SHORT_DOMAIN = "youtu.be/";

		int start = -1;

		// 1) 일반 시청 페이지 패턴: https://www.youtube.com/watch?v=VIDEO_ID
		if (url.contains(WATCH_PARAM) && url.contains(VIDEO_PARAM))
		{
			start = url.indexOf(VIDEO_PARAM) + VIDEO_PARAM.length();

			// 2) 임베드 페이지 패턴: /embed/VIDEO_ID
		}
		else if (url.contains(EMBED_PATH))
		{
			start = url.indexOf(EMBED_PATH) + EMBED_PATH.length();

			// 3) 단축 도메인: youtu.be/VIDEO_ID
		}
		else if (url.contains(SHORT_DOMAIN))
		{
			start = url.indexOf(SHORT_DOMAIN) + SHORT_DOMAIN.length();
		}

		// ID 시작 위치를 못 찾았으면 바로 빈 문자열 반환
		if (start == -1)
		{
			return "";
		}

		// ID 끝 위치(끝이 없으면 문자열 끝)
		int end = url.indexOf("&", start);
		// "#" is searched only when no "&" follows the ID, so "youtu.be/abc#t=5" yields "abc".
		if (end == -1)
		{
			end = url.indexOf("#", start);      // #timestamp 등이 붙은 경우 대비
		}
		if (end == -1)
		{
			end = url.length();
		}

		try
		{
			// A URL ending right at the marker, such as "youtu.be/", gives an empty ID.
			return url.substring(start, end);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return "";
		}
	}

	// 확장자로 동영상 파일인지 여부
	public boolean isVideoFile(String path)
	{
		// 경로를 "." 기준으로 잘라 확장자 추출
		String[] parts = path.split("\\.");

		// ".확장자" 패턴이 없으면 바로 false
		if (parts.length <= 1)
		{
			// split drops trailing empty pieces, so "clip." is false. "a.mp4?x=1" ends in
			// "mp4?x=1" and is false too.
			return false;
		}

		// 맨 끝 조각이 확장자, 소문자로 변환해 두어 대소문자 구분 제거
		String ext = parts[parts.length - 1].toLowerCase(Locale.ROOT);

		// .mp4 .3gp .ogg .webm .mkv 하나라도 일치하면 true
		return ext.equals("mp4") ||
		       ext.equals("3gp") ||
		       ext.equals("ogg") ||
		       ext.equals("webm") ||
		       ext.equals("mkv");
	}

	// oEmbed 응답에서 thumbnail_url 을 꺼내 콜백에 전달
	public static void parseThumbnail(ResultCallback callback, boolean success, String body)
	{
		if (success)
		{
			try
			{
				JSONObject json = new JSONObject(body);
				// A body with no thumbnail_url still reports success, with an empty string.
				callback.onResult(true, json.optString("thumbnail_url", ""));
			}
			catch (Exception e)
			{
				e.printStackTrace();
				callback.onResult(false, "");
			}
		}
		else
		{
			callback.onResult(false, "");
		}
	}

	// 유튜브 동영상 URL에서 썸네일 링크를 구해온다
	public void fetchThumbnail(String videoUrl, ResultCallback callback)
	{
		String videoId = extractVideoId(videoUrl);
		// When no ID is found, no request is made and failure is reported at once.
		if (videoId.isEmpty())
		{
			callback.onResult(false, "");
			return;
		}
		String infoUrl = TextBuildUtils.concatThree("https://www.youtube.com/oembed?url=www.youtube.com/watch?v=", videoId, "&format=json");
		ServerApiHelper.getInstance().httpGet(infoUrl, null, new FaqResponseCallback(callback, 3));
	}

	// 동영상 URL을 embed 형식으로 바꾸는 유틸 (iframe 삽입용)
	public String toEmbedUrl(String videoUrl) {
		String videoId = extractVideoId(videoUrl);
		// URLs without a recognizable ID are returned unchanged.
		return videoId.isEmpty()
			? videoUrl
			: TextBuildUtils.concatThree("http://www.youtube.com/embed/", videoId, "?autoplay=1&vq=auto");
	}

	// 유튜브 URL(전체 페이지·embed·youtu.be)인지 여부 판별
	public boolean isYoutubeUrl(String url) {
		// youtube-nocookie URLs count here, and extractVideoId handles them through its "/embed/"
		// branch.
		return url.contains("youtube.com/watch?") ||
			   url.contains("youtube.com/embed/") ||
			   url.contains("youtu.be/") ||
			   url.contains("youtube-nocookie.com/embed/");
	}
}
