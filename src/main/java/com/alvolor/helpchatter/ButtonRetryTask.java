/*
 * Action that repeats an ImageUtilities.loadThumbnail request with the same context, message and
 * button but an index one lower.
 */
package com.alvolor.helpchatter;

import android.content.Context;
import android.widget.ImageButton;

// 인덱스를 하나 줄여 썸네일 로드를 다시 요청하는 작업
public final class ButtonRetryTask implements Action
{
	public final ImageUtilities owner;
	public final Context context;
	public final ChatMessage state;
	public final ImageButton button;
	public final int index;

	public ButtonRetryTask(ImageUtilities owner, Context context, ChatMessage state, ImageButton button, int index)
	{
		this.owner = owner;
		this.context = context;
		this.state = state;
		this.button = button;
		this.index = index;
	}

	@Override
	public final void perform()
	{
		// Index 3 retries at 2, and index 0 would pass -1.
		owner.loadThumbnail(context, state, button, index - 1);
	}
}
